/*
 * Picks the final player from the cards: the card left without a tick names the player, who is
 * looked up again in AllUsers by that card's userId.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossCardModel

internal class FinalPlayerSelector(
    private val finalPlayer: MutableState<PlayerUser>
) : (ArrayList<TikOrCrossCardModel>) -> Unit {
    override fun invoke(cards: ArrayList<TikOrCrossCardModel>) {
        // With several unticked cards the last one wins; with none, finalPlayer keeps its old
        // value.
        cards.forEach { cardModel ->
            if (!cardModel.tik.value) {
                finalPlayer.value =
                    AllUsers.instance.getPlayerByUserID(cardModel.playerUser.value.userId)
            }
        }
    }
}

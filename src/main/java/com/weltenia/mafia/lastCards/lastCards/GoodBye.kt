/*
 * A last card whose screen only asks for confirmation: confirming marks the card picked up and
 * done, records a GOODBYE action with no explanation in the game trace for the given player, then
 * calls onJobFinish with false.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable

import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.goodByeExplain

class GoodBye(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {
    /**
     * A getter, so the name is looked up again by card id on every read.
     */
    override val lastCardName: String get() = GetString.getLastCardName(lastCardId)

    override val lastCardExplain: String get() = goodByeExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // The content lambda is empty, so the template draws only its own layout and confirm
        // button; the flags are set before onJobFinish, so the caller sees the card already done.
        NewLastCardTempLate(lastCardId = lastCardId, false, confirmVisibility = true,
            onConfirm = {
                pickedUp = true
                jobDone = true
                CreateGameTrace.createLastCard(playerUser = playerUser,action = DayGameTrace.Action.GOODBYE,
                    explain = DayGameTrace.Explain.NONE
                )
                onJobFinish(false)
            }){

        }
    }
}

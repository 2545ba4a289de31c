/*
 * Implements a single-step last card: the template shows only a confirm button with no job area.
 * Confirming marks the card picked up, records an INSOMNIA trace entry for the holder and finishes
 * through onJobFinish(false).
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable

import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.insomniaExplain

class Insomnia(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {

    override val lastCardName: String get() {
        return GetString.getLastCardName(lastCardId)
    }

    override val lastCardExplain: String get() {
        return insomniaExplain
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // Confirming sets pickedUp true but leaves jobDone false, and the empty trailing lambda
        // gives the template no job content.
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = false,
            confirmVisibility = true,
            onConfirm = {
                pickedUp = true
                jobDone = false
                CreateGameTrace.createLastCard(
                    playerUser = playerUser,
                    action = DayGameTrace.Action.INSOMNIA,
                    explain = DayGameTrace.Explain.NONE
                )
                onJobFinish(false)
            }
        ) {
        }
    }
}

/*
 * Implements the second chance last card as a one-step screen with no selector content. Confirm
 * calls getAction, which at once invokes the listener's onStay with true. That callback marks the
 * card picked up and done, logs a SECOND_CHANCE trace for the holder and reports
 * onJobFinish(true).
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable

import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.secondChanceExplain

class SecondChance(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = secondChanceExplain

    /**
     * Ignores playerUser and always routes to onStay(true); onExit is never called from here.
     */
    fun getAction(playerUser: PlayerUser, listener: FinishListener) {
        listener.onStay(true)
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = false,
            confirmVisibility = true,
            onConfirm = {
                getAction(playerUser, object : FinishListener {
                    // The cardJobFinished argument is not read, so onJobFinish gets true whatever
                    // value getAction passes.
                    override fun onStay(cardJobFinished: Boolean) {
                        pickedUp = true
                        jobDone = true
                        // The trace is written after the card state flags are set and before
                        // control returns through onJobFinish.
                        CreateGameTrace.createLastCard(
                            playerUser,
                            DayGameTrace.Action.SECOND_CHANCE,
                            DayGameTrace.Explain.NONE
                        )
                        onJobFinish(true)
                    }

                    override fun onExit(cardJobFinished: Boolean) {
                        TODO("Not yet implemented")
                    }
                })
            },
            content = {}
        )
    }
}

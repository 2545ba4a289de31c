/*
 * Defines the card-exchange last card, whose id is passed in rather than fixed. Its screen shows
 * the shared template with a confirm button. Confirming runs getAction, which stores the player's
 * id in Status.instance.cardExchangerUserId and then calls the listener's onExit. In onExit the
 * card is marked used, an EXCHANGE_CARD trace is logged and the caller is told false.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.cardExchangeExplain

class CardExchange(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {
    override val lastCardName: String get() {
        return GetString.getLastCardName(lastCardId)
    }

    override val lastCardExplain: String get() {
        return cardExchangeExplain
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // Both flags are remembered but never reassigned, so the job area stays hidden and confirm
        // stays visible.
        val jobVisibility by remember { mutableStateOf(false) }
        val confirmVisibility by remember { mutableStateOf(true) }
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility,
            confirmVisibility = confirmVisibility,
            onConfirm = {
                getAction(playerUser, object : FinishListener {
                    // getAction never calls onStay, so this body is empty.
                    override fun onStay(cardJobFinished: Boolean) {}
                    override fun onExit(cardJobFinished: Boolean) {
                        pickedUp = true
                        jobDone = false
                        // Writes the same id that getAction stored just before calling onExit.
                        Status.instance.cardExchangerUserId = playerUser.userId
                        CreateGameTrace.createLastCard(
                            playerUser,
                            DayGameTrace.Action.EXCHANGE_CARD,
                            DayGameTrace.Explain.NONE
                        )
                        // The caller is notified only after the trace entry exists.
                        onJobFinish(false)
                    }
                })
            },
        ) {
        }
    }

    /**
     * Has no branch: it stores the exchanger id and then always calls onExit with false, so a
     * listener's onStay is never reached through this method.
     */
    fun getAction(
        playerUser: PlayerUser,
        listener: FinishListener
    ) {
        Status.instance.cardExchangerUserId = playerUser.userId
        listener.onExit(false)
    }

}

/*
 * Defines the black-night last card: its name is looked up from the card id, and its screen shows
 * the shared card template with only a confirm button. Confirming marks the card as used, reports
 * false to the caller and logs the action.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.blackNightExplain

class BlackNight() : LastCard(LastCard.LastCardId.BLACK_NIGHT) {
    override val lastCardName: String get() {
        return GetString.getLastCardName(lastCardId)
    }

    override val lastCardExplain: String get() {
        return blackNightExplain
    }

    @Composable
    fun BlackNightScreen(
        onFinish: () -> Unit
    ) {
        // The job area is hidden and the content slot is empty, so the confirm button is the only
        // interaction, and it calls onFinish directly.
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = false,
            confirmVisibility = true,
            onConfirm = { onFinish() },
        ) {
        }
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // On confirm, the card is flagged as picked up with jobDone false and false is reported to
        // the caller. A BLACK_NIGHT trace entry for the player is written only after onJobFinish
        // returns.
        BlackNightScreen {
            pickedUp = true
            jobDone = false
            onJobFinish(false)
            CreateGameTrace.createLastCard(
                playerUser,
                DayGameTrace.Action.BLACK_NIGHT,
                DayGameTrace.Explain.NONE
            )
        }
    }
}

/*
 * Implements a last card with no target selection. Its screen offers only the confirm button, and
 * confirming marks the card picked up and done, logs a THIRTEEN_LIE trace for the holder and
 * finishes at once with onJobFinish(false).
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable

import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.thirteenLieExplain

class ThirteenLie(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {
    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    /**
     * The explanation comes from a shared util constant, while the name is looked up by
     * lastCardId.
     */
    override val lastCardExplain: String
        get() = thirteenLieExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // jobVisibility is false and content is empty, so the template offers nothing beyond
        // confirm; jobDone is set true here, whereas SilenceOfTheLambs sets it false.
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = false,
            confirmVisibility = true,
            onConfirm = {
                pickedUp = true
                jobDone = true
                CreateGameTrace.createLastCard(
                    playerUser = playerUser,
                    action = DayGameTrace.Action.THIRTEEN_LIE,
                    DayGameTrace.Explain.NONE
                )
                onJobFinish(false)
            },
            content = {  },
        )
    }

}

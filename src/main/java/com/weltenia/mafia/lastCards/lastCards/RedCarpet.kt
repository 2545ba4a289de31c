/*
 * Implements the red carpet last card as a two-step Compose screen whose progress lives in
 * remembered state. The first confirm logs a RED_CARPET trace for the card holder, moves level to
 * 2 and reveals a selector listing every other player. Picking someone stores their id and shows
 * the confirm button again. The second confirm sets redCarpetEnable on the chosen player, logs a
 * RED_CARPET_SELECT trace under that player, marks the card picked up and done, and ends with
 * onJobFinish(false).
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.redCarpetExplain

class RedCarpet(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = redCarpetExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        // Level 1 means the card is not yet revealed, and level 2 means a target is being chosen;
        // any other value would make confirm do nothing.
        var level by remember { mutableIntStateOf(1) }
        var jobVisibility by remember { mutableStateOf(false) }
        var confirmVisibility by remember { mutableStateOf(true) }
        // -1 stands for no selection. At level 2 the confirm button stays hidden until onSelect
        // stores a real id, so the normal flow never confirms with -1.
        var selectedPlayerId by remember { mutableIntStateOf(-1) }

        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility,
            confirmVisibility = confirmVisibility,
            onConfirm = {
                // First confirm shows the player selector, second confirm applies the selection
                if (level == 1) {
                    level = 2
                    jobVisibility = true
                    // Hiding confirm here makes the player pick a target before the second confirm
                    // can run; onSelect turns it back on.
                    confirmVisibility = false
                    // This trace is recorded against the card holder, while the level 2 trace is
                    // recorded against the selected player.
                    CreateGameTrace.createLastCard(
                        playerUser,
                        DayGameTrace.Action.RED_CARPET,
                        DayGameTrace.Explain.NONE
                    )
                } else if (level == 2) {
                    pickedUp = true
                    jobDone = true
                    // The flag is set before the trace is written, and both look the player up by
                    // the same selectedPlayerId.
                    AllUsers.instance.getPlayerByUserID(selectedPlayerId).redCarpetEnable = true
                    CreateGameTrace.createLastCard(
                        AllUsers.instance.getPlayerByUserID(selectedPlayerId),
                        DayGameTrace.Action.RED_CARPET_SELECT,
                        DayGameTrace.Explain.NONE
                    )
                    // Finishes with false, whereas SecondChance finishes its job with true.
                    onJobFinish(false)
                }
            },
            content = {
                PlayerSelector(
                    players = AllUsers.instance.getExceptPlayer(playerUser.userId),
                    onSelect = {
                        selectedPlayerId = it.userId
                        confirmVisibility = true
                    }
                )
            }
        )
    }
}

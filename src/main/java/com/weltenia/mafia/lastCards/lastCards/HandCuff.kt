/*
 * Implements a last card that works in two confirm steps. The first confirm reveals a player
 * picker and records the card pick in the game trace. The second confirm stores the chosen player
 * and the current night in the Status singleton and records that selection. Screen keeps the step
 * number, the visibility flags and the selected id as remembered Compose state. The picker's
 * callback sets the id and shows the confirm button again, and onJobFinish(false) runs only at the
 * end of the second step.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.handCuffExplain

class HandCuff(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {


    override val lastCardName: String get() {
        return GetString.getLastCardName(lastCardId)
    }

    override val lastCardExplain: String get() {
        return handCuffExplain
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        // level 1: the card is confirmed, level 2: the selected player is confirmed
        var level by remember { mutableIntStateOf(1) }
        // The picker stays hidden until step one is confirmed. The confirm button starts visible,
        // is hidden after step one and reappears only once a player is picked.
        var jobVisibility by remember { mutableStateOf(false) }
        var confirmVisibility by remember { mutableStateOf(true) }

        // -1 means no player is picked yet, and confirm stays hidden until the selector replaces
        // it.
        var selectedPlayerId by remember { mutableIntStateOf(-1) }

        NewLastCardTempLate(lastCardId = lastCardId,
            jobVisibility = jobVisibility ,
            confirmVisibility = confirmVisibility ,
            onConfirm = {
                if (level == 1) {
                    confirmVisibility = false
                    jobVisibility = true
                    level = 2
                    // This first trace entry names the card holder.
                    CreateGameTrace.createLastCard(
                        playerUser = playerUser,
                        action = DayGameTrace.Action.HAND_CUFF,
                        explain = DayGameTrace.Explain.NONE
                    )

                } else if (level == 2) {
                    // Step two saves the selected id together with the night count current at that
                    // moment.
                    Status.getInstance().handCuffSelectedUserId = selectedPlayerId
                    Status.getInstance().handCuffedNight =
                        Status.getInstance().nightCount
                    // pickedUp and jobDone are inherited from LastCard, and both become true here.
                    pickedUp = true
                    jobDone = true
                    // This second trace entry names the selected player rather than the holder.
                    CreateGameTrace.createLastCard(
                        playerUser = AllUsers.getInstance()
                            .getPlayerByUserID(selectedPlayerId),
                        action = DayGameTrace.Action.HAND_CUFF_SELECT,
                        explain = DayGameTrace.Explain.NONE
                    )
                    onJobFinish(false)

                }
            }
        ) {
            // The holder's own userId is passed to getExceptPlayer when building the candidates.
            val players = AllUsers.getInstance().getExceptPlayer(playerUser.userId)
            PlayerSelector(players = players) {
                selectedPlayerId = it.userId
                confirmVisibility = true
            }
        }


    }
}

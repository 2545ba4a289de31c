/*
 * Runs a last card as a two-step Compose flow. The first confirm logs the card's use for its
 * holder and reveals a player selector. Picking a player re-enables confirm, and the second
 * confirm sets that player's greenwayEnable flag, logs the selection, marks the card picked up and
 * done, and calls onJobFinish(false). All step state lives in remembered Compose values, so it
 * survives recomposition but starts over if the screen leaves composition.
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
import com.weltenia.mafia.util.greenMileExplain

class GreenMile(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {
    /**
     * Looked up from lastCardId on every read, not stored.
     */
    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)

    @Composable
    override fun Screen(onJobFinish: (Boolean) -> Unit, onChangePlayer: (PlayerUser) -> Unit , onAddPlayer: (PlayerUser) -> Unit, playerUser: PlayerUser) {
        // Tracks which confirm step comes next; it starts at 1 and only ever moves to 2.
        var level by remember {
            mutableIntStateOf(1)
        }

        var jobVisibility by remember {
            mutableStateOf(false)
        }

        var confirmVisibility by remember {
            mutableStateOf(true)
        }

        // -1 means nothing is picked yet; the second confirm stays hidden until onSelect replaces
        // it.
        var selectedPlayerId by remember {
            mutableIntStateOf(-1)
        }



        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility,
            confirmVisibility = confirmVisibility,
            onConfirm = {
                // Level 1 opens the player picker; level 2 gives the picked player the green way
                if (level == 1) {
                    level = 2
                    // Hiding confirm here forces a pick first, so level 2 never runs with
                    // selectedPlayerId still at -1.
                    confirmVisibility = false
                    jobVisibility = true
                    CreateGameTrace.createLastCard(playerUser , DayGameTrace.Action.GREEN_MILE , DayGameTrace.Explain.NONE)
                    return@NewLastCardTempLate
                }
                if (level == 2) {

                    // Uses whichever id was selected last; picking again before confirming
                    // overwrites the earlier choice.
                    AllUsers.getInstance().getPlayerByUserID(selectedPlayerId).greenwayEnable = true

                    pickedUp = true
                    jobDone = true
                    CreateGameTrace.createLastCard(AllUsers.getInstance().getPlayerByUserID(selectedPlayerId) , DayGameTrace.Action.GREEN_MILE_SELECT , DayGameTrace.Explain.NONE)
                    onJobFinish(false)
                    return@NewLastCardTempLate
                }
            },
            content = {
                val exceptPlayer = AllUsers.getInstance().getExceptPlayer(playerUser.userId)
                PlayerSelector(
                    players = exceptPlayer,
                    onSelect = {
                        confirmVisibility = true
                        selectedPlayerId = it.userId
                    }
                )
            }
        )
    }

    override val lastCardExplain: String
        get() = greenMileExplain

}

/*
 * Implements a last card that lets its holder pick two other players and flags each of them with
 * silenceOfLambs. The screen runs in two confirm steps tracked by level. The first step logs the
 * card use and reveals the selector. The second applies the flags, records a selection trace and
 * ends with onJobFinish(false). Picks flow from the selector callback into selectedId, which the
 * second confirm reads.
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
import com.weltenia.mafia.customView.NewMultiplePlayerSelector
import com.weltenia.mafia.helper.exceptPlayers
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.PlayerSelectModel
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.silenceOfTheLambsExplain

class SilenceOfTheLambs(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {
    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // 1 means the card is not yet confirmed; 2 means the selector is open and the next confirm
        // applies the choice.
        var level by remember { mutableIntStateOf(1) }
        var confirmVisibility by remember { mutableStateOf(true) }
        var jobVisibility by remember { mutableStateOf(false) }
        // Remembered so picks survive recomposition; cleared and refilled on every selector
        // change, so it always mirrors the latest selection.
        val selectedId = remember {
            ArrayList<PlayerUser>()
        }
        val list = arrayListOf<PlayerSelectModel>()
        // Every player except the card holder becomes a selectable row, each starting unchecked
        // with its own remembered state.
        exceptPlayers(playerUser.userId).forEach {
            list.add(
                PlayerSelectModel(
                    remember { mutableStateOf(it) },
                    remember { mutableStateOf(false) })
            )
        }
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility,
            confirmVisibility = confirmVisibility,
            onConfirm = {
                if (level == 1) {
//                    1-> create last card trace and show the player selector
                    level = 2
                    jobVisibility = true
                    // Confirm stays hidden until the selector reports exactly two picks, so step 2
                    // is reached only with a full pair.
                    confirmVisibility = false
                    CreateGameTrace.createLastCard(
                        playerUser = playerUser,
                        action = DayGameTrace.Action.SILENCE_OF_LAMBS,
                        DayGameTrace.Explain.NONE
                    )
//                    2->create trace for users
                } else if (level == 2) {
                    // Flags are set on the AllUsers record looked up by userId, not on the
                    // selector's PlayerUser objects.
                    selectedId.forEach {
                        AllUsers.instance.getPlayerByUserID(it.userId).silenceOfLambs = true
                    }
                    pickedUp = true
                    jobDone = false
                    createGameTrace(selectedId)
                    onJobFinish(false)
                }
            },
            content = {
                NewMultiplePlayerSelector(
                    null,
                    list,
                    2, {
                        // For example, one pick keeps confirm hidden, a second pick shows it, and
                        // deselecting one hides it again.
                        confirmVisibility = it.size == 2
                        selectedId.clear()
                        it.forEach {
                            selectedId.add(it)
                        }
                    }
                )
            },
        )
    }

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = silenceOfTheLambsExplain

    /**
     * Adds one day trace for the current nightCount that pairs the chosen players: the first
     * becomes fromPlayer and the second toPlayer.
     */
    fun createGameTrace(playerUsers: ArrayList<PlayerUser>) {
        // The defaults remain when the list is short: with one entry, toPlayer is a blank
        // PlayerUser(), and with none, both are.
        var firstPlayer = PlayerUser()
        var secondPlayer = PlayerUser()
        //select the two silenced players
        if (playerUsers.size >= 1) {
            firstPlayer = CreateGameTrace.setPlayer(playerUsers[0])
        }
        if (playerUsers.size >= 2) {
            secondPlayer = CreateGameTrace.setPlayer(playerUsers[1])
        }

        GameTrace.instance.dayGameTraces.add(
            DayGameTrace(
                dayCount = Status.instance.nightCount,
                fromPlayer = firstPlayer,
                action = DayGameTrace.Action.SILENCE_OF_LAMBS_SELECT,
                explain = DayGameTrace.Explain.NONE
            ).apply { toPlayer = secondPlayer }
        )
    }
}

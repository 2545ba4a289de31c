/*
 * Runs the day-time shake-hand step: the screen lets the moderator pick a citizen from
 * playerUserArray, then a second player other than that citizen, and shows a confirm button once
 * both picks are set. Confirming calls finishJob, which logs both picks to the game trace, marks
 * the step done in DayStatus and removes at most one other player. It then reports this job's id
 * through onJobFinish. hideButton and jobDoneStatus tell the caller when the step is offered and
 * whether it has already run.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.Status

class ShakeHand : DayJob(DayJobID.SHAKE_HAND) {
    @Composable
    override fun Screen(
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {
        var citizenPlayer: PlayerUser by remember { mutableStateOf(PlayerUser()) }
        // -1 means no second player is chosen yet.
        var selectedPlayerId: Int by remember { mutableIntStateOf(-1) }
        var selectedPlayerArray = remember {
            mutableStateListOf<PlayerUser>()
        }
        var finishButtonVisible by remember {
            mutableStateOf(false)
        }
        // Keyed only on the second pick, but picking a citizen resets that pick to -1, so both
        // picks are needed before the button shows.
        LaunchedEffect(selectedPlayerId) {
            finishButtonVisible = selectedPlayerId != -1 && playerUserArray.any { it === citizenPlayer }
        }

        // Rebuilds the second list whenever the citizen changes, leaving out the citizen by userId
        // so the same player cannot be picked twice.
        LaunchedEffect(citizenPlayer) {
            selectedPlayerArray.clear()
            playerUserArray.forEach {
                if (it.userId != citizenPlayer.userId)
                    selectedPlayerArray.add(it)
            }
        }


        BackGroundScaffold(
            alpha = 0.8f,
            bottomBar = {
                if (finishButtonVisible) {
                    // finishJob runs before onJobFinish, so the game state is already updated when
                    // the caller moves on.
                    BottomBarButton(text = "تایید",
                        onClick = {
                            finishJob(
                                citizenPlayerId = citizenPlayer.userId,
                                selectedPlayerId = selectedPlayerId
                            )
                            onJobFinish(this.dayJobID)
                        })
                }
            },
            content = {
                // First list picks the citizen, second the player shaking hands with them
                Column {
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        items(playerUserArray) { player ->
                            Text(
                                text = player.userId.toString(),
                                modifier = Modifier.clickable {
                                    citizenPlayer = player
                                    // Clears the old second pick, since it was made from the list
                                    // built for the previous citizen.
                                    selectedPlayerId = -1
                                })
                        }
                    }
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        items(selectedPlayerArray) { player ->
                            Text(
                                text = player.userId.toString(),
                                modifier = Modifier.clickable {
                                    selectedPlayerId = player.userId
                                })
                        }
                    }
                }
            }
        )
    }

    override fun hideButton(): Boolean {
        // The button stays hidden while more than three players remain or while either listed last
        // card can act. For example, with three players and neither card usable, this returns
        // false.
        return playerUserArray.size > 3 || AllLastCards.instance.canLastCardDo(
            LastCard.LastCardId.CARD_EXCHANGE
        ) || AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FACE_OFF)
    }

    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }


    /**
     * Reads the flag that finishJob sets.
     */
    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isShakeHandDone
    }

    // Removes the first player other than the two chosen ones from the game
    fun finishJob(citizenPlayerId: Int, selectedPlayerId: Int) {
        // Both players are looked up by userId and logged in order, citizen first and then the
        // selected player.
        val selectFrom = AllUsers.instance.getPlayerByUserID(citizenPlayerId)
        CreateGameTrace.createCitizenChose(CreateGameTrace.setPlayer(selectFrom))

        val selectedTo = AllUsers.instance.getPlayerByUserID(selectedPlayerId)
        CreateGameTrace.createSelectedByCitizen(CreateGameTrace.setPlayer(selectedTo))

        DayStatus.instance.isShakeHandDone = true
        // With players 1, 2 and 3, citizen 1 and selected 3, player 2 is the one removed. If no
        // third player exists, nothing is removed and the Status ids are left unchanged.
        for (player in AllUsers.instance.playerUsersArray) {
            if (player.userId != selectedPlayerId && player.userId != citizenPlayerId) {
                Status.instance.shakeHandPlayerId = citizenPlayerId
                Status.instance.shakeHandExitPlayerId = player.userId
                player.dead = true
                player.nightKill = 1000
                // The player is added to deletedUsersArray before being taken off the live list.
                AllUsers.instance.deletedUsersArray.add(player)
                AllUsers.instance.playerUsersArray.remove(player)
                // Stops right after the list is changed, so only one player is removed and the
                // loop never steps over the modified list.
                break
            }
        }
    }

}

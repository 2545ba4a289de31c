/*
 * Runs a day-phase round of Russian roulette. A holder preselected in Status aims at another
 * player and confirms one chamber at a time. Each empty chamber hands the gun to the target and
 * raises the counter. When the counter equals Status.instance.russianRouletteNumber, the target
 * goes through ExitProgressScreen and is moved from the living players to the deleted ones. Local
 * Compose state (holder, counter, target, confirmation flag) drives both the target list and which
 * buttons show, and the job ends through onJobFinish either after the shot or when a holder
 * presses OK after an empty chamber.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

/**
 * Day job whose availability depends on two Status values, the holder id and the loaded chamber
 * number, each -1 when unset.
 */
class RussianRouletteGun : DayJob(DayJobID.RUSSIAN_ROULETTE_GUN) {
    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit,
    ) {
        // The Boolean from the screen tells whether someone was shot, but it is ignored here, so
        // both outcomes finish the job the same way.
        RussianRouletteGunScreen(exitProgressViewmodel) {
            onJobFinish(dayJobID)
        }

    }

    @Composable
    fun RussianRouletteGunScreen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onExit: (Boolean) -> Unit
    ) {
        var confirmVisibility by remember { mutableStateOf(true) }
        // gunLevel is the chamber about to be fired, starting at 1. For example, with
        // russianRouletteNumber 3 the first two confirmations are empty and the third removes its
        // target.
        var gunLevel by remember { mutableIntStateOf(1) }
        // Stays 0 until the first confirmation and then records the chamber just fired, which is
        // what unlocks the OK button.
        var level by remember { mutableIntStateOf(0) }
        // -1 means no target is chosen, and a row click stores that row's userId.
        var selectedUser by remember { mutableIntStateOf(-1) }
        // Starts as the player whose id Status holds and is replaced by each target that survives
        // an empty chamber.
        var player by remember {
            mutableStateOf(
                AllUsers.instance.getPlayerByUserID(
                    Status.instance.russianRouletteSelectedUserId
                )
            )
        }
        var selector = remember { mutableStateListOf<PlayerUser>() }
        var exitProgress by remember { mutableStateOf(false) }

        LaunchedEffect(key1 = player) {
            // players the gun holder can aim at
            selector.clear()
            // Recomputed whenever the holder changes, so the previous holder becomes a valid
            // target again and the new holder drops out of the list.
            selector.addAll(AllUsers.instance.playerUsersArray.filter { it != player })
        }
        LaunchedEffect(key1 = selectedUser) {
            // a newly chosen target needs a fresh confirmation
            if (selectedUser != -1 && gunLevel > 0) {
                confirmVisibility = true
            }
        }
        LaunchedEffect(key1 = exitProgress) {
            if (exitProgress) {
                // Runs once exitProgress turns true and hands the viewmodel a single-entry list
                // for the target still held in selectedUser, which the loaded path does not reset.
                exitProgressViewmodel.prepare(
                    mutableStateListOf(
                        ExitPlayerModel(
                            AllUsers.instance.getPlayerByUserID(
                                selectedUser
                            ),
                            false,
                            false,
                            false
                        )
                    ), dayJobID, true, selectedUser
                )
            }
        }
        if (!exitProgress) {
            BackGroundScaffold(
                backGroundImage = R.drawable.citizen_background,
                topBar = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "$gunLevel")
                        // OK only appears after at least one empty chamber and before the new
                        // holder picks a target. It lets the round end without another shot and
                        // reports false because nobody died.
                        if (!confirmVisibility && level != 0 && selectedUser == -1) {
                            Button(onClick = { onExit(false) }) {
                                Text(text = "OK")
                            }
                        }
                    }
                },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = player?.userName ?: "")
                        LazyColumn(modifier = Modifier.weight(1f)) {
                            items(selector) { item ->
                                Text(
                                    text = item.userName,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            selectedUser = item.userId
                                        }
                                        .padding(12.dp),
                                    color = if (item.userId == selectedUser) Color.Red else Color.White
                                )
                            }
                        }
                        // Hidden after an empty chamber until a row click changes selectedUser and
                        // the effect above shows it again.
                        if (confirmVisibility && selectedUser != -1) {
                            Button(onClick = {
                                level = gunLevel
                                // the loaded chamber removes the chosen target
                                if (gunLevel == Status.instance.russianRouletteNumber) {
                                    exitProgress = true
                                } else {
                                    // An empty chamber passes the gun to the target and advances
                                    // the counter; the new holder picks the next target (or OK
                                    // ends the job).
                                    player = AllUsers.instance.getPlayerByUserID(selectedUser)
                                    gunLevel++
                                    confirmVisibility = false
                                    selectedUser = -1
                                }
                            }) {
                                Text(text = "$gunLevel")
                            }
                        }
                    }
                },
            )
        }
        if (exitProgress) {
            ExitProgressScreen(exitProgressViewmodel) { exitPlayers ->
                // the shot player leaves the game as a day kill, and the gun is spent
                exitPlayers.forEach {
                    // The player is looked up again from AllUsers, so the flags are set on the
                    // stored instance that is then moved between arrays. nightKill takes the
                    // current night counter and the death type is recorded as VOTE.
                    val shot = AllUsers.instance.getPlayerByUserID(it.playerUser.userId).apply {
                        isDead = true
                        nightKill = Status.instance.nightCount
                        deathType = DeathType.VOTE
                    }
                    AllUsers.instance.playerUsersArray.remove(shot)
                    AllUsers.instance.deletedUsersArray.add(shot)
                    CreateGameTrace.createDayKill(shot)
                }
                // Clearing the holder id makes hideButton return true until a new holder is stored
                // in Status.
                Status.instance.russianRouletteSelectedUserId = -1
                onExit(true)
            }
        }

    }

    override fun hideButton(): Boolean {
        // Hidden while either Status value is still -1, meaning no holder or no loaded chamber has
        // been set.
        return Status.instance.russianRouletteSelectedUserId == -1||Status.instance.russianRouletteNumber==-1
    }


    override fun onFinishClicked()
    {
        TODO("Not yet implemented")
    }

    override fun jobDoneStatus(): Boolean {
        // Always reports the job as not done, whatever happened on the screen.
        return false;
    }

}

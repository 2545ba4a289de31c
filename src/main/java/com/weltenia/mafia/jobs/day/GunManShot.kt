/*
 * Runs the day-phase step in which the gunman's chosen shot is resolved on screen.
 * GunManShot.Screen first shows a target picker, then a bottom sheet whose message depends on the
 * shooter's gun kind. For a war gun, it swaps the picker for an exit screen driven by
 * ExitProgressViewmodel. Three remembered states link these stages: gunKind picks the sheet
 * message, lastCardUserId holds the player who will leave, and lastCardLoad, once true, both
 * prepares the viewmodel and replaces the picker. The private composables below only render the
 * sheet messages.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen.GunManShotScreen
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.Results
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

import kotlinx.coroutines.launch

/**
 * Constructed with DayJobID.GUNMAN_SHOT; Screen reports completion through onJobFinish(dayJobID)
 * and also hands dayJobID to the viewmodel.
 */
class GunManShot : DayJob(DayJobID.GUNMAN_SHOT) {

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (jobId: DayJobID) -> Unit,
        onStartAnotherJob: (jobId: DayJobID) -> Unit
    ) {
        // Becomes true only after a war-gun sheet is confirmed and hidden; it keys the
        // LaunchedEffect and switches content to the exit screen, and nothing here resets it.
        var lastCardLoad by remember {
            mutableStateOf(false)
        }
        // Stays -1 until a war-gun target is picked. In the wrecker case it is overwritten with
        // the shooter's id before lastCardLoad flips, so the shooter, not the target, goes to the
        // exit screen.
        var lastCardUserId by remember {
            mutableIntStateOf(-1)
        }
        // Local copy used only to choose the sheet message; the shooter's stored gunKind is
        // cleared separately.
        var gunKind: Gun by remember {
            mutableStateOf(Gun.NO_GUN)
        }
        val scope = rememberCoroutineScope()
        // The sheet starts Hidden, and skipHiddenState = false lets hide() return it there; with
        // sheetPeekHeight 0.dp nothing shows until expand() is called.
        val scaffoldState = rememberBottomSheetScaffoldState(
            bottomSheetState = rememberStandardBottomSheetState(
                initialValue = SheetValue.Hidden,
                skipHiddenState = false,
            )
        )

        // Keyed on lastCardLoad, so it reruns on each change but acts only when true. It reads
        // lastCardUserId, which is why the callbacks set that id before setting the flag.
        LaunchedEffect(lastCardLoad) {
            if (lastCardLoad) {
                val player = AllUsers.instance.getPlayerByUserID(lastCardUserId)
                val players = mutableStateListOf<ExitPlayerModel>()
                players.add(
                    ExitPlayerModel(player, false, false, false)
                )

                // Hands the viewmodel a single-entry list holding only the leaving player,
                // together with this job's id and lastCardUserId.
                exitProgressViewmodel.prepare(players, dayJobID, true, lastCardUserId)
            }
        }

        BottomSheetScaffold(
            sheetContent = {
                if (gunKind == Gun.WAR_GUN && Results.getWreckerResult(Status.instance.gunmanShooterUserId)) {
                    // This branch is tested before the plain war-gun one, so when
                    // Results.getWreckerResult is true for the shooter's id, the wrecker message
                    // wins and the shooter leaves instead of the target.
                    WreckerWarGunShotMessage {
                        scope.launch {
                            lastCardUserId = Status.instance.gunmanShooterUserId
                            // hide() suspends until the sheet is gone, so the content switches to
                            // the exit screen only after the sheet has closed.
                            scaffoldState.bottomSheetState.hide()
                            lastCardLoad = true
                        }

                    }

                } else if (gunKind == Gun.EXERCISE_GUN) {
                    ExerciseGunShotMessage {
                        scope.launch {
                            // Exercise shot: both the local and the stored gun are cleared so the
                            // shooter cannot fire again, and the job ends without any exit screen.
                            gunKind = Gun.NO_GUN
                            AllUsers.instance.getPlayerByUserID(Status.instance.gunmanShooterUserId).gunKind =
                                Gun.NO_GUN
                            onJobFinish(dayJobID)
                        }
                    }
                } else if (gunKind == Gun.WAR_GUN) {
                    WarGunShotMessage {
                        scope.launch {
                            scaffoldState.bottomSheetState.hide()
                            lastCardLoad = true
                        }
                    }
                }
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = 0.dp,
            content = {
                if (!lastCardLoad) {
                    GunManShotScreen { shooter, userId ->
                        // A war gun kills its target; an exercise gun does not.
                        val isKilled = shooter.gunKind == Gun.WAR_GUN
                        // A userId of -1 means no target was chosen, so the job finishes at once
                        // without opening the sheet.
                        if (userId != -1) {
                            // Any gun kind other than WAR_GUN, including NO_GUN, takes the
                            // exercise path.
                            if (!isKilled) {
                                scope.launch {
                                    gunKind = Gun.EXERCISE_GUN
                                    scaffoldState.bottomSheetState.expand()
                                }

                            } else {
                                scope.launch {
                                    gunKind = Gun.WAR_GUN
                                    scaffoldState.bottomSheetState.expand()
                                    // Set after expand() returns, so the target id is in place
                                    // before the confirm button can set lastCardLoad.
                                    lastCardUserId = userId
                                }
                            }

                        } else {
                            onJobFinish(dayJobID)
                        }
                    }
                } else {
                    // Runs when the exit screen reports its result. Each reported player is marked
                    // dead with the current night count and a VOTE death type, moved from
                    // playerUsersArray to deletedUsersArray, and recorded as a day kill.
                    ExitProgressScreen(exitProgressViewmodel = exitProgressViewmodel) { deadPlayers ->
                        deadPlayers.forEach { item ->
                            val temp = AllUsers.instance.getPlayerByUserID(item.playerUser.userId)
                            temp.isDead = true
                            temp.nightKill = Status.instance.nightCount
                            temp.deathType = DeathType.VOTE
                            AllUsers.instance.playerUsersArray.remove(temp)
                            AllUsers.instance.deletedUsersArray.add(temp)
                            CreateGameTrace.createDayKill(temp)
                        }
                        // Clearing the shooter's stored gunKind makes the gun single-use on both
                        // war paths, matching the exercise path.
                        gunKind = Gun.NO_GUN
                        AllUsers.instance.getPlayerByUserID(Status.instance.gunmanShooterUserId).gunKind =
                            Gun.NO_GUN
                        // If any entry in deadUserArray has the JACK_SPARROW role, that role's
                        // last card is marked picked up and done; the safe calls skip this when
                        // getLastCard returns null.
                        deadUserArray.forEach { item ->
                            if (item.userRoleId == RoleID.JACK_SPARROW) {
                                AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.pickedUp =
                                    true
                                AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.jobDone =
                                    true
                            }
                        }
                        onJobFinish(dayJobID)
                    }
                }

            },
        )
    }

    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    override fun jobDoneStatus(): Boolean {
        TODO("Not yet implemented")
    }
}

/**
 * Sheet message after an exercise gun shot: nobody leaves.
 */
@Composable
private fun ExerciseGunShotMessage(onConfirm: () -> Unit) =
    GunShotMessage("تیر مشقی بود و کسی از بازی خارج نمی شود", onConfirm)

/**
 * Sheet message after a war gun shot: the target leaves.
 */
@Composable
private fun WarGunShotMessage(onConfirm: () -> Unit) =
    GunShotMessage("تیر جنگی بود و بازیکن هدف از بازی خارج خواهد شد", onConfirm)

/**
 * Sheet message after a war gun shot at the wrecker: the shooter leaves instead.
 */
@Composable
private fun WreckerWarGunShotMessage(onConfirm: () -> Unit) =
    GunShotMessage("تیر جنگی به خرابکار خورد و شلیک کننده از بازی خارج خواهد شد", onConfirm)

/**
 * Shared layout for the three messages: the text centred at 20sp above a button whose click is
 * onConfirm itself, so the caller decides what confirming does.
 */
@Composable
private fun GunShotMessage(text: String, onConfirm: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = text, fontSize = 20.sp, textAlign = TextAlign.Center)
        Button(onClick = onConfirm) { Text(text = "تایید") }
    }
}

/*
 * Runs the terrorist's day action as a Compose screen: it checks whether the terrorist may act,
 * lets the moderator pick a target, and reports the resulting dead players through onFinish. The
 * level state drives the body: it starts at -1, and Terrorist().canDo moves it to 1 (select a
 * target) or 0 (denied, with the reason kept in currentDeny). The chosen target lives in the
 * shared Status.instance.terroristSelectedUserId, which the confirm button and the exit
 * preparation both read. The flag loadPlayerExit swaps the selection UI for ExitProgressScreen,
 * and loadTerroristExit hides both once that exit flow has finished.
 */
package com.weltenia.mafia.screens.voteResultAndExitScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.helper.addIfNotExist
import com.weltenia.mafia.helper.notExistAdd
import com.weltenia.mafia.jobs.day.DayJob
import com.weltenia.mafia.jobs.day.Terrorist
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.HandCuffBlockContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.IllusionistBlockContent
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

@Composable
public fun NewTerroristScreen(
    exitProgressViewmodel: ExitProgressViewmodel,
    checkForExit: Boolean = true,
    onFinish: (SnapshotStateList<PlayerUser>) -> Unit
) {
    var selectedId by remember { mutableIntStateOf(-1) }

    // While true, the exit-progress flow is shown instead of the selection UI.
    var loadPlayerExit by remember { mutableStateOf(false) }
    // Set once the exit flow completes, so neither branch renders again.
    var loadTerroristExit by remember { mutableStateOf(false) }

    // The same list instance is handed to onFinish on every path, so the caller receives whatever
    // it holds at that moment.
    val deadPlayer = remember { mutableStateListOf<PlayerUser>() }

    // -1: not checked yet, 0: job denied, 1: selecting a target
    var level by remember { mutableIntStateOf(-1) }

    // Read only while level is 0, to pick which block message to show.
    var currentDeny: DayJob.Deny by remember { mutableStateOf(DayJob.Deny.NULL) }

    // Keyed on loadPlayerExit, so it reruns whenever the flag flips, but it only does work when
    // the flag has become true.
    LaunchedEffect(loadPlayerExit) {
        if (loadPlayerExit) {
            val players = mutableStateListOf<ExitPlayerModel>()
            // The terrorist's entry is added first, with a fifth argument of true; the target is
            // added after it.
            players.notExistAdd(
                ExitPlayerModel(
                    AllUsers.instance.getPlayerByRoleId(RoleID.TERRORIST),
                    false, false, false, true
                )
            )
            players.notExistAdd(
                ExitPlayerModel(
                    AllUsers.instance.getPlayerByUserID(Status.instance.terroristSelectedUserId),
                    false, false, false
                )
            )
            // The selected target id is passed again alongside the list, under the TERRORIST day
            // job id.
            exitProgressViewmodel.prepare(players, DayJobID.TERRORIST, true, Status.instance.terroristSelectedUserId)
        }
    }

    if (loadPlayerExit) {
        // The completion callback gets the exit results; clearing first keeps a repeated
        // completion from stacking duplicates in deadPlayer.
        ExitProgressScreen(exitProgressViewmodel) {
            deadPlayer.clear()
            it.forEach { player -> deadPlayer.add(player.playerUser) }
            loadPlayerExit = false
            loadTerroristExit = true
            onFinish(deadPlayer)
        }
    }

    // Shown only before the exit flow starts and never after it ends.
    if (!loadPlayerExit && !loadTerroristExit) {

        BackGroundScaffold(
            R.drawable.mafia_background, bottomBar = {
                BottomBarButton(
                    "\u062a\u0627\u06cc\u06cc\u062f",
                    onClick = {
                        if (level == 0) {
                            // When denied, nothing has been added yet, so the caller gets an empty
                            // list. While level is still -1, the button does nothing.
                            onFinish(deadPlayer)
                        } else if (level == 1) {
                            // A value of -1 means no target was picked; the screen then finishes
                            // with an empty list and no trace.
                            if (Status.instance.terroristSelectedUserId != -1) {
                                // The trace is recorded before either branch, so it exists whether
                                // or not the exit check runs.
                                CreateGameTrace.createTerrorist()
                                if (checkForExit) {
                                    // This triggers the LaunchedEffect above and
                                    // ExitProgressScreen on the next recomposition.
                                    loadPlayerExit = true
                                } else {
                                    // Without the exit check, the target and then the terrorist
                                    // are put straight into the dead list.
                                    deadPlayer.addIfNotExist(AllUsers.instance.getPlayerByUserID(Status.instance.terroristSelectedUserId))
                                    deadPlayer.addIfNotExist(AllUsers.instance.getPlayerByRoleId(RoleID.TERRORIST))
                                    onFinish(deadPlayer)
                                }
                            } else {
                                onFinish(deadPlayer)
                            }
                        }
                    })
            }) { paddingValues ->

            if (level == -1) {
                // This runs on each composition while level stays -1; once a callback changes
                // level, the check is skipped.
                val terroristJob = Terrorist()
                terroristJob.canDo(object : DayJob.JobStartListener {
                    override fun onStart() {
                        level = 1
                    }

                    // The message text is dropped; only the deny reason is kept for the block
                    // view.
                    override fun onDeny(deny: DayJob.Deny, message: String) {
                        level = 0
                        currentDeny = deny
                    }
                })
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // A 120dp circular portrait with a 1dp white border.
                    Box(
                        modifier = Modifier
                            .size(120.dp)
                            .clip(CircleShape)
                            .border(1.dp, Color.White, CircleShape)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.terrorist_sample),
                            contentDescription = null
                        )
                    }

                    // The terrorist player's card, drawn at 80% scale beside the portrait.
                    NewSamplePlayerItem(
                        modifier = Modifier.scale(0.8f),
                        player = AllUsers.instance.getPlayerByRoleId(RoleID.TERRORIST),
                        color = Color.White
                    )

                }


                if (level == 0) {
                    // Deny reasons other than these two show nothing beyond the header row.
                    when (currentDeny) {
                        DayJob.Deny.HAND_CUFFED -> {
                            HandCuffBlockContent()
                        }

                        DayJob.Deny.ILLUSIONIST_BLOCK -> {
                            IllusionistBlockContent()
                        }

                        else -> {}
                    }
                }

                if (level == 1) {
                    // A fresh Terrorist is built on each composition just to read its selector
                    // list.
                    val terroristJob = Terrorist()


                    PlayerSelector(
                        players = terroristJob.terroristSelectorList
                    ) {
                        selectedId = it.userId
                        // Writing to Status is what the confirm button and the exit preparation
                        // read; selectedId only mirrors it locally.
                        Status.instance.terroristSelectedUserId = it.userId

                    }

                }

            }

        }

    }

}

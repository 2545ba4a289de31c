/*
 * Runs the suicide bomber's day action. A confirm/cancel question is shown first. Confirming
 * builds an exit list of the bomber plus every player in nearSuicideBomber and passes it to
 * ExitProgressViewmodel, which ExitProgressScreen then displays. The players that screen returns
 * are marked dead, moved from playerUserArray to deadUserArray and recorded as day kills. Two
 * remembered flags decide which of the two views is shown, and Cancel ends the job without killing
 * anyone.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.helper.addIfNotExist
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.nearSuicideBomber
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.koodak

class SuicideBomber() : DayJob(DayJobID.SUICIDE_BOMBER) {

    /**
     * With askQuestion false, loadPlayerExit starts true, so the question is skipped and the exit
     * screen opens at once. onFinish receives the remembered deaPlayers list itself, so it
     * reflects whatever the last exit callback put there.
     */
    @Composable
    fun SuicideBomberScreen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onCancel:()->Unit,
        askQuestion:Boolean = true,
        onFinish: (deadPlayers:SnapshotStateList<PlayerUser>) -> Unit,
    ) {
        // Remembered across recompositions, so the exit callback clears it before refilling to
        // avoid keeping entries from an earlier run.
        val deaPlayers = remember { mutableStateListOf<PlayerUser>() }
        var loadAskQuestion by remember { mutableStateOf(askQuestion) }
        var loadPlayerExit by remember { mutableStateOf(!askQuestion) }

        // Keyed on loadPlayerExit, so prepare runs on first composition even while the question is
        // showing. It runs again each time the flag flips, including when it drops back to false
        // after the exit screen finishes.
        LaunchedEffect(loadPlayerExit) {
            val players = mutableStateListOf<ExitPlayerModel>().apply {
                // The bomber's entry differs from the neighbours' entries only by the extra
                // trailing true argument.
                add(ExitPlayerModel(
                    AllUsers.instance.getPlayerByRoleId(RoleID.SUICIDE_BOMBER),
                    false,
                    false,
                    true,
                    true
                ))
                nearSuicideBomber.forEach {
                    add(
                        ExitPlayerModel(
                            it,
                            false,
                            false,
                            true
                        )
                    )
                }
            }

            // The list passed here is freshly built inside the effect, so each run hands the
            // viewmodel a new list rather than one shared with the composable.
            exitProgressViewmodel.prepare(players, dayJobID, false, -1)
        }

        if (loadPlayerExit) {
            // The trailing lambda receives the models the exit screen ends with, and their players
            // become the dead list.
            ExitProgressScreen(exitProgressViewmodel) {
                deaPlayers.clear()
                it.forEach { model ->
                    deaPlayers.addIfNotExist(model.playerUser)
                }
                // Hides the exit screen and, as the effect key, triggers one more prepare before
                // onFinish runs the caller's cleanup.
                loadPlayerExit = false
                onFinish(deaPlayers)
            }
        }

        if (loadAskQuestion) {
            BackGroundScaffold(backGroundImage = R.drawable.citizen_background) {
                Column {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Box(modifier = Modifier
                            .weight(1F)
                            .clip(CircleShape)
                            .border(1.dp, Color.White, CircleShape)
                            , contentAlignment = Alignment.TopStart){
                            Image(painterResource(id = Pictures.getSampleRolePicture(RoleID.SUICIDE_BOMBER)), null, modifier = Modifier
                                .aspectRatio(1f)
                            )
                        }
                        Text(
                            text = GetString.getRoleName(RoleID.SUICIDE_BOMBER),
                            color = Color.White,
                            fontSize = 35.sp,
                            fontFamily = koodak,
                            modifier = Modifier
                                .weight(2f)
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                        // The bomber is looked up by role the same way as in the exit list, so the
                        // header and the first exit entry show the same player.
                        NewSamplePlayerItem(Modifier.weight(1F),AllUsers.instance.getPlayerByRoleId(RoleID.SUICIDE_BOMBER), Color.White)
                    }

                    Box(modifier = Modifier.padding(top = 32.dp).padding(16.dp).border(1.dp, Color.White, RoundedCornerShape(5.dp)).padding(16.dp), contentAlignment = Alignment.TopStart){
                        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = "آیا بمبر میخواهد عملیاتش را انجام دهد",
                                color = Color.White,
                                fontSize = 25.sp,
                                fontFamily = koodak
                            )

                            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
                                Icon(
                                    imageVector = Icons.Rounded.Check,
                                    tint = Color.Green,
                                    contentDescription = null,
                                    modifier = Modifier.size(75.dp).clickable {
                                        // Both flags change in the same click, so the question
                                        // disappears and the exit screen appears in a single
                                        // recomposition.
                                        loadAskQuestion = false
                                        loadPlayerExit = true
                                    }
                                )

                                Icon(
                                    imageVector = Icons.Rounded.Cancel,
                                    tint = Color.Red,
                                    contentDescription = null,
                                    modifier = Modifier.size(75.dp).clickable { onCancel() }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (jobID: DayJobID) -> Unit,
        onStartAnotherJob: (nextJob: DayJobID) -> Unit
    ) {

         // askQuestion keeps its default of true here, so the job always opens on the question.
         SuicideBomberScreen(
             exitProgressViewmodel = exitProgressViewmodel,
             onCancel = { onJobFinish(DayJobID.SUICIDE_BOMBER) },
             onFinish = {
                 it.forEach { player ->
                     player.nightKill = Status.instance.nightCount
                     player.dead = true

                     // Only the bomber gets these extra flags (inquiry, show and backToGame
                     // false); neighbours caught in the blast are marked dead but keep their
                     // existing values for these fields.
                     if (player.userRoleId == RoleID.SUICIDE_BOMBER){
                         player.inquiry = true
                         player.show = true
                         player.backToGame = false
                     }
                     // The player is removed from the living array before being added to the dead
                     // array, so it appears in only one of them afterwards.
                     playerUserArray.remove(player)
                     deadUserArray.add(player)

                     // Each dead player gets a separate day-kill trace entry, in the order the
                     // exit screen returned them.
                     CreateGameTrace.createDayKill(player)

                 }
                 onJobFinish(DayJobID.SUICIDE_BOMBER)
             }
         )
    }

    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Returns false unconditionally, whether or not the bomber has acted.
     */
    override fun jobDoneStatus(): Boolean {
        return false
    }

}

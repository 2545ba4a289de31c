/*
 * Runs the voodoo exit day job, in which the voodoo's chosen player is asked about a forbidden
 * word and may be taken out. hideButton reads the chosen user id and the remaining uses from
 * Status, and Screen looks the player up and hands two callbacks to VoodooExitScreen. That
 * composable first asks whether the player used the word; on a yes it loads the exit view model
 * and shows ExitProgressScreen, whose result kills the listed players and spends one use.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

class VoodooExit : DayJob(DayJobID.VOODOO_EXIT) {
    /**
     * Shown only while a player is chosen and uses remain: with voodooSelectedUserId 4 and
     * voodooJobCount 1 the button shows, and once a finished exit lowers the count to 0 it hides.
     */
    override fun hideButton(): Boolean {
        if (Status.instance.voodooSelectedUserId == -1) return true
        if (Status.instance.voodooJobCount == 0) return true

        return false
    }

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {

        val allUsers = AllUsers.instance

        // The player is looked up by Status.voodooSelectedUserId on each composition, so the
        // screen follows whatever id Status holds at that time.
        val player = allUsers.getPlayerByUserID(Status.instance.voodooSelectedUserId)

        // Both callbacks are remembered against onJobFinish and this, so the same lambdas are kept
        // across recompositions until either changes; onDone also runs onFinishClicked after
        // closing the job.
        val onCancel = remember(onJobFinish, this) { { onJobFinish(dayJobID) } }
        val onDone = remember(onJobFinish, this) { { onJobFinish(dayJobID); onFinishClicked() } }

        VoodooExitScreen(exitProgressViewmodel, playerUser = player, onCancel, onDone)
    }

    override fun onFinishClicked() {

    }

    override fun jobDoneStatus(): Boolean {
        return false
    }

}

@Composable
fun VoodooExitScreen(exitProgressViewmodel: ExitProgressViewmodel, playerUser: PlayerUser, onCancel : () ->Unit, onFinish :() -> Unit) {
    // Holds the step of the flow, starting at 1 for the question and set to 2 only by the yes
    // button; as remembered state it resets if the composable leaves the composition.
    var level by remember { mutableIntStateOf(1) }

    if (level == 1){
        BackGroundScaffold(backGroundImage = R.drawable.citizen_background) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    PlayerSelectItem(
                        playerUser,
                        Modifier
                            .fillMaxWidth(0.3f)
                    )
                }
                Text(text = "کلمه ممنوعه : ${Status.getInstance().voodooSelectedWords}",
                    color = mafiaRed, fontSize = 20.sp, fontFamily = koodak)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(Color.White)
                ) {
                    Column {
                        Text(text = "آیا بازیکن از کلمه ممنوعه استفاده کرده ا ست؟", modifier = Modifier.padding(16.dp), fontFamily = koodak)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.Top
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.Check,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(50.dp)
                                    .clickable {
                                        // Builds a one-entry list holding just the chosen player
                                        // with all three flags false, and passes it to prepare
                                        // with the job id, true and the player's userId.
                                        val tt = mutableStateListOf<ExitPlayerModel>()
                                        tt.add(
                                            ExitPlayerModel(
                                                playerUser,
                                                false,
                                                false,
                                                false
                                            )
                                        )
                                        exitProgressViewmodel.prepare(tt, DayJobID.VOODOO_EXIT,
                                            true,
                                            playerUser.userId)
                                        // Switching to step 2 only after prepare means
                                        // ExitProgressScreen first composes with the view model
                                        // already loaded.
                                        level = 2
                                    },
                                tint = Color.Green
                            )
                            Icon(
                                imageVector = Icons.Rounded.Clear,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(50.dp)
                                    .clickable {
                                        // A no closes the job without touching the player or
                                        // voodooJobCount, so the use is not spent.
                                        onCancel()
                                    },
                                tint = Color.Red
                            )
                        }
                    }
                }

            }
        }

    }
    if (level == 2) {
        // Each entry is matched back to its AllUsers player by userId, so the objects held by
        // AllUsers are the ones marked dead and moved.
        ExitProgressScreen(exitProgressViewmodel ) { ll ->
            ll.forEach {
                val player = AllUsers.getInstance().getPlayerByUserID(it.playerUser.userId)
                // The death is stamped with the current night and typed VOTE, then the player
                // moves from playerUsersArray to deletedUsersArray and is logged as a day kill.
                player.dead = true
                player.nightKill = Status.getInstance().nightCount
                player.deathType = DeathType.VOTE
                AllUsers.getInstance().playerUsersArray.remove(player)
                AllUsers.getInstance().deletedUsersArray.add(player)
                CreateGameTrace.createDayKill(player)
            }
            // The use count drops by one per finished exit whatever the list size: 2 becomes 1 and
            // the button stays, 1 becomes 0 and hideButton hides it.
            Status.getInstance().voodooJobCount -= 1
            // onFinish is the onDone passed from Screen, so the job closes and onFinishClicked
            // runs only after the count is lowered.
            onFinish()
        }
    }
}

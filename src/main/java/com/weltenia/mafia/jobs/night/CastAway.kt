/*
 * Runs the cast away's night inquiry: the player picks someone else, and the job reports whether
 * that pick is a mafia member the cast away may join. The inherited NightJob screen handles the
 * picking step. A local level switches to a result screen only when a pick was stored in
 * Status.instance.castAwaySelectedUserId, where -1 means none. The same mafia, thief, Pablo and
 * vertigo tests decide both the result shown here and, in prepare, the castAwayDone flag, so the
 * two must be changed together. If the cast away has not joined by night three, prepare grants a
 * kill shot.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.CAST_AWAY

class CastAway : NightJob(RoleID.CAST_AWAY) {

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // 0: choose a player, 1: show the inquiry result
        var level by remember { mutableIntStateOf(0) }
        if (level == 0) {
            // When nothing is picked, the selection stays -1 and the job ends at once instead of
            // showing a result for nobody.
            super.Screen(
                onJobFinish = { if(Status.instance.castAwaySelectedUserId != -1) level = 1 else onJobFinish() } ,
                onCancelJob = onCancelJob
            )
        }
        if (level == 1) {
            // The inherited onFinishJob is called before the caller's onJobFinish, so this job's
            // own finishing runs before control goes back to the night flow.
            NightJobTemplate(
                roleID = roleId,
                onFinishJob = {
                    onFinishJob()
                    onJobFinish()
                },
                onCancelJob = onCancelJob
            ) {
                val selectedPlayer = getPlayerByUserId(Status.instance.castAwaySelectedUserId)
                // A thief blocks joining until its role is discovered. A Pablo blocks it whenever
                // pabloJobCount is not zero. For example, a mafia thief with isRoleDiscover false
                // makes canJoinByThief false, so the red result is shown.
                val canJoinByThief = selectedPlayer.userRoleId != RoleID.THIEF || selectedPlayer.userRoleId == RoleID.THIEF && selectedPlayer.isRoleDiscover
                val canJoinByPablo = selectedPlayer.userRoleId != RoleID.PABLO || selectedPlayer.userRoleId == RoleID.PABLO && Status.instance.pabloJobCount == 0
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()

                ) {
                    // The green result needs all four tests to pass. Under vertigo the inquiry
                    // always reads as wrong, even when the pick is mafia.
                    if (selectedPlayer.isMafia && canJoinByPablo && canJoinByThief && !isOnVertigo) {
                        Icon(
                            Icons.Rounded.ThumbUp,
                            null,
                            modifier = Modifier.size(100.dp),
                            tint = Color.Green
                        )
                        Text(
                            text = "شخص انتخابی مافیا است و " + CAST_AWAY + " با مافیا بیدار خواهد شد",
                            color = Color.White,
                            fontSize = 25.sp
                        )
                    } else {
                        Icon(
                            Icons.Rounded.ThumbDownAlt,
                            null,
                            modifier = Modifier.size(100.dp),
                            tint = Color.Red
                        )
                        Text(
                            text = "استعلام " +  CAST_AWAY + " نادرست است",
                            color = Color.White,
                            fontSize = 25.sp
                        )
                    }
                }
            }
        }

    }

    override fun hideButton(): Boolean {
        // The job is hidden from the fourth night on, which matches the three-night limit stated
        // in remainingAbility.
        return super.hideButton() || nightCount > 3
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.CAST_AWAY
    }

    override fun getExplain(): NightGameTrace.Explain {
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(player)
    }

    override fun getToPlayer(): PlayerUser {
        // The target is resolved from the stored selection id, so it is only meaningful after
        // setSelected has run.
        return setPlayer(getPlayerByUserId(Status.instance.castAwaySelectedUserId))
    }
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        // The cast away's own user id is left out, so a player cannot make an inquiry about
        // themself.
        return AllUsers.instance.getExceptPlayer(player.userId)
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        // The pick is kept in shared Status rather than on this object. The screen, prepare,
        // getToPlayer and gameTracePrepare all read it from there.
        Status.instance.castAwaySelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return CAST_AWAY + " در سه شب اول بازی یک استعلام دارد"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isCastAwayJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Clearing both the done flag and the selection puts the job back into its not-yet-asked
        // state.
        NightStatus.instance.isCastAwayJobDone = false
        Status.instance.castAwaySelectedUserId = -1
        return ""
    }
    override fun prepare() {
        // A correct inquiry on a mafia member lets the cast away join the mafia
        if (Status.instance.castAwaySelectedUserId != -1 && !isOnVertigo) {
            // This is reached only with a pick and no vertigo, the same tests the result screen
            // applies.
            val selectedPlayer = getPlayerByUserId(Status.instance.castAwaySelectedUserId)
            val canJoinByThief = selectedPlayer.userRoleId != RoleID.THIEF || selectedPlayer.userRoleId == RoleID.THIEF && selectedPlayer.isRoleDiscover
            val canJoinByPablo = selectedPlayer.userRoleId != RoleID.PABLO || selectedPlayer.userRoleId == RoleID.PABLO && Status.instance.pabloJobCount == 0
            if (selectedPlayer.isMafia && canJoinByPablo && canJoinByThief) {
                // Nothing here resets castAwayDone, unlike the selection, which
                // resetJobWithNoQuestion clears.
                Status.instance.castAwayDone = true
            }
        }
        // Still not joined by the third night: the cast away gets a kill shot
        if (!Status.instance.castAwayDone && nightCount == 3)
            // The kill shot goes to whoever holds this role, looked up by roleId, and is granted
            // only when nightCount is exactly 3. For example, if no join happens on nights 1 to 3,
            // killShot becomes true on night 3.
            getPlayerByRoleId(this.roleId).killShot = true
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // A null result means this night adds no trace entry for the cast away.
        if (Status.instance.castAwaySelectedUserId != -1)
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        return null
    }

}

/*
 * Runs the snowman's night turn, in which a chosen player's id is stored as the snowball owner and
 * that owner can later fire it at a target. Screen moves through two steps kept in a remembered
 * level state, and each pick is written into Status.instance.snowmanSelectedUserId. prepare then
 * copies that selection into snowballOwner and marks the ball melted if the owner is mafia.
 * getFromPlayer, getToPlayer and gameTracePrepare read the same shared Status fields to build the
 * night log entry, and resetJobWithNoQuestion clears the selection and the done flag.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Snowman : NightJob(RoleID.SNOWMAN) {
    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // 0: show the snowball owner message, 1: pick the target
        val level = remember { mutableIntStateOf(0) }
        NightJobTemplate(
            roleID = roleId,
            onFinishJob = {
                if (level.intValue == 0) {
                    // At step 0 the finish button moves on to target picking only if the owner id
                    // is still found in playerUserArray; otherwise, for example when the owner id
                    // is -1 or that player has left, the job ends at once.
                    if (playerUserArray.any { it.userId == Status.instance.snowballOwner }) {
                        level.intValue = 1
                    } else {
                        onFinishJob()
                        onJobFinish()
                    }
                }
                else{
                    onFinishJob()
                    onJobFinish()
                }
            },
            onCancelJob = onCancelJob
        ) {
            if (level.intValue == 0){
                // An owner id of -1 means there is no owner to announce, so step 0 is skipped and
                // picking starts directly.
                if (Status.instance.snowballOwner == -1){
                    level.intValue = 1
                }
                else{
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(Color.Black.copy(0.6f))
                        .padding(16.dp), contentAlignment = Alignment.Center) {

                        // The owner id can be set while that player is no longer in
                        // playerUserArray, and then the second message is shown instead.
                        if (playerUserArray.any { it.userId == Status.instance.snowballOwner }) {
                            Text(text = "بازیکن بالا را بیدار کنید تا گلوله برفی را شلیک کند", color = Color.White , fontSize = 18.sp)
                        }else{
                            Text(text = "بازیکن صاحب گلوله برفی از بازی بیرون رفته است", color = Color.White , fontSize = 18.sp)
                        }

                    }
                }
            }
            if (level.intValue == 1){
                // Each tap overwrites the stored id, so only the last player picked counts as the
                // target.
                PlayerSelector(players = getSelector()) {
                    Status.instance.snowmanSelectedUserId = it.userId
                }
            }

        }

    }
    override fun isScreenCustomized(): Boolean =true

    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.SNOW_BULLET_SHOT

    /**
     * The explain can differ from NONE only on night 1, and vertigo is checked before the saba
     * case.
     */
    override fun getExplain(): NightGameTrace.Explain = if (nightCount == 1) {
            if (isOnVertigo()) {
                NightGameTrace.Explain.ON_VERTIGO
            }
            else{
                if (sabaTakeRole()) NightGameTrace.Explain.INS_SNOWMAN
                else NightGameTrace.Explain.NONE
            }
        } else NightGameTrace.Explain.NONE




    // return the roles that this role depend on them
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        // On night 1 this turn depends on MATADOR and ILLUSIONIST; on later nights the list is
        // empty.
        if (nightCount == 1){
            dep.add(RoleID.MATADOR)
            dep.add(RoleID.ILLUSIONIST)
        }
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        // Any player except the role holder can be picked.
        return AllUsers.instance.getExceptPlayer(player.userId)
    }

    override fun getFirstNightMaxSelect(): Int  = 1

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.snowmanSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "?"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isSnowmanJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.snowmanSelectedUserId = -1
        NightStatus.instance.isSnowmanJobDone = false
        return  ""
    }

    override fun roleOwnersList(): ArrayList<PlayerUser>{
            return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
            // With no owner yet, saba acts if she took the role, and otherwise the role holder
            // acts; once an owner is set, the owner is the one who fires.
            return if (sabaTakeRole() && Status.instance.snowballOwner == -1) setPlayer(getPlayerByRoleId(RoleID.SABA))
            else if (Status.instance.snowballOwner == -1) setPlayer(player)
            else setPlayer(getPlayerByUserId(Status.instance.snowballOwner))
        }

    override fun getToPlayer(): PlayerUser {
            return setPlayer(getPlayerByUserId(Status.instance.snowmanSelectedUserId))
        }

    override fun hideButton(): Boolean {
        // The button is hidden once the ball has melted, when the role is not in the game at all,
        // or on night 0.
        if (Status.instance.isSnowballMelt) return true
        if (!AllUsers.instance.roleExistAtAll(roleId)) return true
        if (nightCount == 0) return true
        return false
    }

    override fun prepare() {
        // When there is no owner and the holder is on vertigo, the owner is left unchanged;
        // otherwise the selection becomes the owner, so a selected id of 4 gives snowballOwner 4.
        if (Status.instance.snowballOwner == -1 && isOnVertigo()){ }
        else Status.instance.snowballOwner = Status.instance.snowmanSelectedUserId

        // Giving the ball to a mafia player melts it and records that night, and from then on
        // hideButton returns true.
        if (getPlayerByUserId(Status.instance.snowballOwner).isMafia){
            Status.instance.isSnowballMelt = true
            Status.instance.snowBallMeltingNight = nightCount
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // No log entry is made while no target has been picked, which is shown by an id of -1.
        return if (Status.instance.snowmanSelectedUserId != -1) NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        else null
    }
}

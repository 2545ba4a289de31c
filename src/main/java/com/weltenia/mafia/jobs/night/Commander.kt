/*
 * Runs the Commander's night turn: the player either shoots in place of a dead sniper or confirms
 * or cancels the shot the sniper already aimed. Shared state lives in the Status and NightStatus
 * singletons, where -1 means "not set". Screen writes the substitute target
 * (commanderShotSelectedUserId) or the verdict (commanderStatus, 1 or 0). prepare then applies a
 * substitute shot, and gameTracePrepare builds the night's record from the getters.
 * resetJobWithNoQuestion puts these fields back to -1 so the turn can be replayed.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.ForbiddenShape
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.customView.TextInBox
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.COMMANDER
import com.weltenia.mafia.util.SNIPER

/**
 * The acting player is the SABA holder whenever sabaTakeRole() is true, otherwise the role's own
 * player; getFromPlayer and getSelector both depend on this choice.
 */
class Commander : NightJob(RoleID.COMMANDER) {
    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // Confirm starts visible when SABA has not taken the role, when the sniper aimed at no
        // one, or when the sniper aimed at this acting player; for example, with
        // sniperSelectedUserId 5 and fromPlayer.userId 5 the Commander has nothing to decide.
        var confirmVisibility by remember { mutableStateOf(
            !sabaTakeRole() || Status.instance.sniperSelectedUserId == -1 ||
            Status.instance.sniperSelectedUserId != -1 && Status.instance.sniperSelectedUserId == fromPlayer.userId
        ) }

        var selected by remember { mutableStateOf("") }
        // Substitute mode is fixed once per composition: the sniper role must exist, its player
        // must be dead, and Sniper's first ability counter must still be above zero.
        var doInsteadSniper by remember { mutableStateOf(
            AllUsers.instance.roleExistAtAll(RoleID.SNIPER) &&
            AllUsers.instance.userIsDead(RoleID.SNIPER) &&
            Sniper().firstAbilityCounter() > 0
        )}

        NightJobTemplate(
            confirmVisibility = confirmVisibility ,
            roleID = roleId,
            onFinishJob = { onFinishJob();onJobFinish() },
            onCancelJob = { onCancelJob() }
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Three modes follow: shoot instead of the sniper, judge the sniper's target, or
                // report that no shot was fired.
                if (doInsteadSniper){
                    Text(
                        text = "فرمانده میتواند به جای اسنایپر تیراندازی کند"
                    )
                    PlayerSelector(
                        players = AllUsers.instance.getExceptPlayer(fromPlayer.userId),
                    ) {
                       // The chosen target goes into commanderShotSelectedUserId, which prepare
                       // and getToPlayer read later.
                       setSelected(it)
                        confirmVisibility = true
                    }
                } else if (Status.instance.sniperSelectedUserId != -1){
                    // When the sniper aimed at the acting player, no choice is offered, and the
                    // initial confirmVisibility value already lets the turn end.
                    if (fromPlayer.userId == Status.instance.sniperSelectedUserId){
                        Text(
                            text = "$SNIPER به ${fromPlayer.userRoleName} شلیک کرده است\n${fromPlayer.userRoleName} قابلیت لغو و یا تایید را ندارد",
                            color = Color.White,
                            fontSize = 18.sp
                        )
                        ForbiddenShape()
                    } else {
                        Text(
                            text = "$SNIPER بازیکن زیر را هدف قرار داده است",
                            color = Color.White,
                            fontSize = 25.sp,

                            )
                        NewSamplePlayerItem(
                            player = getPlayerByUserId(Status.instance.sniperSelectedUserId),
                            color = Color.White,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            item {
                                TextInBox(
                                    selected = selected == "تایید شلیک",
                                    text = "تایید شلیک"
                                ) {
                                    selected = "تایید شلیک"
                                    // A value of 1 records the first option; getReallySelected
                                    // passes it on unless vertigo applies.
                                    Status.instance.commanderStatus = 1
                                    confirmVisibility = true
                                }
                            }
                            item {
                                TextInBox(
                                    selected = selected == "لغو شلیک",
                                    text = "لغو شلیک"
                                ) {
                                    selected = "لغو شلیک"
                                    // A value of 0 records the second option, so -1 stays reserved
                                    // for "no choice made".
                                    Status.instance.commanderStatus = 0
                                    confirmVisibility = true
                                }
                            }
                        }
                    }
                } else {
                    // With no sniper target there is nothing to judge, so confirm is shown
                    // straight away.
                    confirmVisibility = true
                    Text(
                        text = "$SNIPER به کسی شلیک نکرده است",
                        color = Color.White,
                        fontSize = 25.sp
                    )
                }
            }
        }
    }

    override fun getEndNightSound() = 0

    /**
     * The action is recorded as a shot only while the sniper is dead, which is the case in which
     * the Commander fires instead.
     */
    override fun getAction(): NightGameTrace.Action = if (AllUsers.instance.userIsDead(RoleID.SNIPER))
            NightGameTrace.Action.SHOT
        else
            NightGameTrace.Action.COMMANDER

    /**
     * The checks run in order, so vertigo hides the SABA and substitute explanations even when
     * they apply.
     */
    override fun getExplain(): NightGameTrace.Explain = if (isOnVertigo)
            NightGameTrace.Explain.ON_VERTIGO
        else if (sabaTakeRole())
            NightGameTrace.Explain.INS_COMMANDER
        else if (AllUsers.instance.userIsDead(RoleID.SNIPER))
            NightGameTrace.Explain.INS_SNIPER
        else NightGameTrace.Explain.NONE

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(fromPlayer)

    /**
     * The same sabaTakeRole test as getSelector, so the recorded shooter and the excluded player
     * always match.
     */
    override fun getFromPlayer(): PlayerUser = setPlayer(
            if (sabaTakeRole())
                getPlayerByRoleId(RoleID.SABA)
            else
                player
        )

    /**
     * A substitute target takes priority; for example, with commanderShotSelectedUserId 4 and
     * sniperSelectedUserId 7 the target is 4, and with -1 and 7 it is 7.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(
            getPlayerByUserId(
                if (Status.instance.commanderShotSelectedUserId != -1)
                    Status.instance.commanderShotSelectedUserId
                else Status.instance.sniperSelectedUserId
            )
        )

    /**
     * The Commander depends on MATADOR, ILLUSIONIST and SNIPER.
     */
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        dep.add(RoleID.SNIPER)
        return dep
    }

    /**
     * Everyone except the acting player can be chosen.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        return if (sabaTakeRole())
            AllUsers.instance.getExceptPlayer(
                getPlayerByRoleId(RoleID.SABA).userId
            )
        else AllUsers.instance.getExceptPlayer(player.userId)
    }

    override fun getFirstNightMaxSelect(): Int  {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.commanderShotSelectedUserId = player.userId
    }

    override fun remainingAbility() =
        "$COMMANDER " +
        "میتواند هر شب تیر شلیک شده از تفنگ $SNIPER را لغو و یا تایید کند"


    override fun jobDoneStatus() =
        NightStatus.instance.isCommanderJobDone

    override fun isScreenCustomized() = true

    /**
     * The sniper's target is cleared only when it was unset or pointed at the acting player; a
     * shot at anyone else is kept for the next attempt.
     */
    override fun resetJobWithNoQuestion(): String{
        if(Status.instance.sniperSelectedUserId == -1 ||
            Status.instance.sniperSelectedUserId != -1 &&
            Status.instance.sniperSelectedUserId == fromPlayer.userId
        )
            Status.instance.sniperSelectedUserId = -1

        // The Commander's own done flag, target and verdict are always cleared.
        NightStatus.instance.isCommanderJobDone = false
        Status.instance.commanderShotSelectedUserId = -1
        Status.instance.commanderStatus = -1
        return ""
    }

    /**
     * Under vertigo the verdict reads as -1, even if a box was tapped.
     */
    override fun getReallySelected() = if (isOnVertigo) -1 else Status.instance.commanderStatus

    override fun prepare(){
        // Only a substitute shot has effects here; a confirm or cancel verdict is only recorded in
        // commanderStatus.
        if (Status.instance.commanderShotSelectedUserId != -1) {
            // The use counter drops by one whenever a substitute shot is chosen, including under
            // vertigo.
            Status.instance.commandoJobCount -= 1
            if (!isOnVertigo) {
                // Shooting a citizen kills the shooter, who is the SABA holder if SABA took the
                // role and otherwise the Commander's player; a non-citizen target instead gets
                // roleId added to its shotList.
                if(getPlayerByUserId(
                    Status.instance.commanderShotSelectedUserId
                ).isCitizen) {
                    if (sabaTakeRole())
                        getPlayerByRoleId(RoleID.SABA).isDead = true
                    else player.isDead = true
                }else
                    getPlayerByUserId(Status.instance.commanderShotSelectedUserId).shotList.add(roleId)
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // Returns null when no substitute shot and no confirm or cancel choice was made and the
        // sniper is absent, alive, or chose no target.
        if (Status.instance.commanderShotSelectedUserId == -1 &&
            Status.instance.commanderStatus == -1 && (!AllUsers.instance.roleExistAtAll(RoleID.SNIPER) ||
                    !AllUsers.instance.userIsDead(RoleID.SNIPER) || Status.instance.sniperSelectedUserId == -1))
            return null
       // The record uses the current night and the results of getFromPlayer, getToPlayer,
       // getAction and getExplain.
       return  NightGameTrace(
           night = nightCount,
           fromPlayer = fromPlayer ,
           toPlayer = toPlayer,
           action = action,
           explain = explain
       )
    }
}

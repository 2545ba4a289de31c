/*
 * Implements the detective's night query as a two-step Compose screen. The first step is the base
 * selection screen, and when a player has been chosen (detectiveSelected is not -1) it moves on to
 * a second step. That step shows a green thumbs-up or a red thumbs-down, based on
 * Results.getDetectiveResult. The selection lives in Status.instance.detectiveSelected, with -1
 * meaning none, and resetJobWithNoQuestion clears it along with the done flag. prepare may lower
 * godfatherNegativeInquiry after a negative query on the GODFATHER. gameTracePrepare builds a
 * QUERY entry only when a selection exists.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Results
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Detective:NightJob(RoleID.DETECTIVE) {

    // Level 1 is the regular selection screen; level 2 follows once a player was selected
    @Composable
    override fun Screen(
        onJobFinish: () -> Unit,
        onCancelJob: () -> Unit
    ) {
        // The level is remembered across recompositions of this composable and starts at 1.
        var level by remember { mutableIntStateOf(1) }
        if (level == 1)
            super.Screen(
                onJobFinish = {
                    if (level == 1 && Status.instance.detectiveSelected != -1)
                        level = 2
                    else if (level == 1) {
                        onFinishJob()
                        onJobFinish()
                    }
                },
                onCancelJob = onCancelJob
            )
        else if (level == 2)
            NightJobTemplate(
                roleID = roleId,
                onFinishJob = { onFinishJob();onJobFinish() },
                onCancelJob = { onCancelJob() },
            ) {
                // The answer is negative under vertigo (Results.getDetectiveResult).
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    if (Results.getDetectiveResult(Status.instance.detectiveSelected))
                        Image(Icons.Filled.ThumbUp, null, Modifier.fillMaxSize(), colorFilter = ColorFilter.tint(Color.Green))
                    else
                        Image(Icons.Filled.ThumbDown, null, Modifier.fillMaxSize(), colorFilter = ColorFilter.tint(Color.Red))
                }
            }
    }


    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.QUERY
    }

    override fun getExplain(): NightGameTrace.Explain {
        // As in the other night roles, vertigo takes precedence, so INS_DETECTIVE appears only
        // when isOnVertigo is false and sabaTakeRole is true.
        var explain = NightGameTrace.Explain.NONE
        if (isOnVertigo())
            explain = NightGameTrace.Explain.ON_VERTIGO
        else if (sabaTakeRole()) {
            explain = NightGameTrace.Explain.INS_DETECTIVE
        }
        return explain
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
        val from: PlayerUser =
            if(sabaTakeRole())
                getPlayerByRoleId(RoleID.SABA)
            else
                player
        return setPlayer(from)
    }

    override fun getToPlayer(): PlayerUser {
        // The target is passed through setPlayer before it is returned.
        return setPlayer(getPlayerByUserId(Status.instance.detectiveSelected))
    }

    override fun firstAbilityCounter(): Int = Status.instance.detectiveJobCount
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.CHARLATAN)
        dep.add(RoleID.FRAUD)
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val selector = ArrayList<PlayerUser>()
        // Every player in playerUsersArray is offered except those holding this same role, so the
        // detective never gets to query a detective.
        for (player in AllUsers.instance.playerUsersArray) {
            if (player.userRoleId != roleId)
                selector.add(player)
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        // userId is force-unwrapped here, so a player whose userId is null throws at this point.
        Status.instance.detectiveSelected = player.userId!!
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" +
                "تعداد استعلام : ${getAbility(firstAbilityCounter())}"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isDetectiveJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.detectiveSelected = -1
        NightStatus.instance.isDetectiveJobDone = false
        return ""
    }

    override fun prepare() {
        val player = getPlayerByUserId(Status.instance.detectiveSelected)
        // The godfather's negative-inquiry count drops only when all four checks pass: the target
        // is the GODFATHER, the result is negative, the detective is not on vertigo, and the
        // fraud's selected player is not the detective. For example, if the godfather is queried
        // with a negative result, no vertigo and a fraud who chose someone else,
        // godfatherNegativeInquiry goes down by 1.
        if (player.userRoleId == RoleID.GODFATHER)
            if (!Results.getDetectiveResult(Status.instance.detectiveSelected))
                if (!isOnVertigo())
                    if (getPlayerByUserId(Status.instance.fraudSelectedUserId).userRoleId != RoleID.DETECTIVE)
                        Status.instance.godfatherNegativeInquiry--
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // A value of -1 means no query was made this night, so no trace entry is created.
        return if (Status.instance.detectiveSelected != -1)
            NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        else null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }
}

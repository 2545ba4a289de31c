/*
 * Defines the reporter's night job: the player picks a target, the choice is stored in the shared
 * Status singleton, and a trace entry is built from it. The selected user id lives in
 * Status.instance.reporterSelectedUserId, with -1 meaning no choice. setSelected writes it,
 * getToPlayer and gameTracePrepare read it, and resetJobWithNoQuestion puts it back to -1 along
 * with the NightStatus done flag. When sabaTakeRole() is true, the SABA role holder stands in as
 * the acting player and the explain value changes.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightGameTrace.Action
import com.weltenia.mafia.shared.NightGameTrace.Explain
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Reporter : NightJob(RoleID.REPORTER) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun getAction(): Action {
        return Action.REPORTER_QUERY
    }

    override fun getExplain(): Explain {
        return when {
            // Vertigo is checked first, so it wins over the SABA case when both hold.
            isOnVertigo -> Explain.ON_VERTIGO
            sabaTakeRole() -> Explain.INS_REPORTER
            else -> Explain.NONE
        }
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf()
    }

    override fun getFromPlayer(): PlayerUser {
        // When sabaTakeRole() is true, the trace records the SABA role holder as the actor instead
        // of this job's own player.
        return if (sabaTakeRole())  setPlayer(getPlayerByRoleId(RoleID.SABA))
        else setPlayer(player)
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.instance.reporterSelectedUserId))
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.getInstance().playerUsersArray
        val selector = ArrayList<PlayerUser>()

        // Filters by role, not by user id, so every player without the reporter role is offered,
        // and no check on death is made here.
        for (player in playerUsers) {
            if (player.userRoleId != roleId) selector.add(player)
        }
        return selector
    }

    // Level 1 picks a player; once one is picked, level 2 shows the template to finish the job.
    @Composable
    override fun Screen(onJobFinish: () -> Unit,onCancelJob:()->Unit) {
        var level by remember { mutableIntStateOf(1) }
        if (level == 1) {
            super.Screen(onJobFinish = {
                if (level == 1 && Status.instance.reporterSelectedUserId != -1) {
                    level = 2
                } else if (level == 1) {
                    onFinishJob()
                    onJobFinish()
                }
            },onCancelJob)
        }
        if (level == 2) {
            NightJobTemplate(
                roleID = roleId,
                onFinishJob = {
                    onFinishJob()
                    onJobFinish()
                    },
                onCancelJob = onCancelJob,
                content = { ReporterSticker() })
        }
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.reporterSelectedUserId = player.userId
    }

    override fun hideButton(): Boolean {
        // Besides whatever the base class hides it for, the button is also hidden while no
        // negotiator is set (-1).
        return super.hideButton() || Status.instance.negotiatorUserId == -1
    }

    override fun remainingAbility(): String {
        return """
            خبرنگار پس از اعلام گرداننده مبنی بر مذاکره برای خرید میتواند استعلام شخص خربداری شده را از گرداننده بگیرد
        """.trimIndent()
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isReporterJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Clearing to -1 makes gameTracePrepare return null until a new player is selected.
        Status.instance.reporterSelectedUserId = -1
        NightStatus.instance.isReporterJobDone = false
        return ""
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // No trace is made for a night with no selection: for example, a reporterSelectedUserId of
        // -1 gives null.
        return if (Status.instance.reporterSelectedUserId != -1)
            NightGameTrace(
                nightCount,
                fromPlayer,
                toPlayer,
                action,
                explain
            )
        else null
    }
}

/*
 * Runs the psychologist's night role. The chosen player id is stored in
 * Status.psychologistSelected, with -1 meaning none. prepare spends one use and silences that
 * player unless vertigo is active. The acting player is Saba when Saba holds the role.
 * gameTracePrepare emits a SILENT trace only when there is a target.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Psychologist : NightJob(roleId = RoleID.PSYCHOLOGIST) {

    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.SILENT

    /**
     * Vertigo wins over Saba holding the role when the trace explanation is chosen.
     */
    override fun getExplain(): NightGameTrace.Explain {
            return when {
                isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
                sabaTakeRole() -> NightGameTrace.Explain.INS_PSYCHOLOGIST
                else -> NightGameTrace.Explain.NONE
            }
        }

    override fun roleOwnersList() = arrayListOf(fromPlayer)

    override fun getFromPlayer(): PlayerUser = setPlayer(if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else player)

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.psychologistSelected))

    override fun firstAbilityCounter() = Status.instance.psychologistJobCount

    override fun dependencyRoles() = arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)

    /**
     * Excludes every player with this role id. Saba is offered only while Saba has not taken the
     * role, so a Saba acting as psychologist cannot pick themself.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.playerUsersArray
        return ArrayList<PlayerUser>().apply {
            playerUsers.forEach {
                if (it.userRoleId != roleId && it.userRoleId != RoleID.SABA) add(it)
                if (it.userRoleId == RoleID.SABA && !sabaTakeRole()) add(it)
            }
        }
    }

    override fun getFirstNightMaxSelect() = 0

    override fun setSelected(player: PlayerUser) {
        Status.instance.psychologistSelected = player.userId
    }

    override fun remainingAbility(): String =
        "تعداد قابلیت های باقیمانده : \n" +
                "تعداد سکوت : ${getAbility(firstAbilityCounter())}"


    override fun jobDoneStatus() = NightStatus.instance.isPsychologistJobDone

    /**
     * Puts back the -1 marker, so prepare and gameTracePrepare treat the night as having no
     * target.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.psychologistSelected = -1
        NightStatus.instance.isPsychologistJobDone = false
        return ""
    }

    override fun prepare() {
        // The count drops only when a target was picked; vertigo blocks the silence but still
        // spends the use.
        if (Status.instance.psychologistSelected != -1) {
            Status.instance.psychologistJobCount--
            if (!isOnVertigo())
                getPlayerByUserId(Status.instance.psychologistSelected).silence = true
        }
    }

    override fun gameTracePrepare(): NightGameTrace? =
        if (Status.instance.psychologistSelected != -1) NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        else null

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

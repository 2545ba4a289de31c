/*
 * Runs the professional's night role. The single shot target id is kept in
 * Status.professionalShotUserID, with -1 meaning no shot. prepare spends a shot and resolves it by
 * the target's side: a mafia or independent target gets this role id added to its shotList, while
 * a citizen target kills the shooter. The shooter is Saba when Saba holds the role.
 * resetJobWithNoQuestion puts back -1 and clears the done flag.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Professional :
    NightJob(roleId = RoleID.PROFESSIONAL) {

    override fun getEndNightSound(): Int = R.raw.shot_sound

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.SHOT

    /**
     * Vertigo is checked before Saba, so a Saba-held shot under vertigo is traced as ON_VERTIGO.
     */
    override fun getExplain(): NightGameTrace.Explain {
            if (isOnVertigo())
                return NightGameTrace.Explain.ON_VERTIGO
            if (sabaTakeRole())
                return NightGameTrace.Explain.INS_PROFESSIONAL
            return NightGameTrace.Explain.NONE

        }

    override fun roleOwnersList() = arrayListOf(fromPlayer)

    override fun getFromPlayer(): PlayerUser = setPlayer(if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else player)

    /**
     * Reads the stored id as it is, so it only has meaning after setSelected; gameTracePrepare
     * calls it only when the id is not -1.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.professionalShotUserID))

    override fun firstAbilityCounter() = Status.instance.professionalJobCount

    override fun dependencyRoles() = arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)

    /**
     * The shooter (Saba when holding the role) is looked up by role id and excluded from the targets.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val professionalPlayer = getPlayerByRoleId(if (sabaTakeRole()) RoleID.SABA else RoleID.PROFESSIONAL)
        return AllUsers.instance.getExceptPlayer(professionalPlayer.userId)
    }

    override fun getFirstNightMaxSelect() = 0

    override fun setSelected(player: PlayerUser) {
        Status.instance.professionalShotUserID = player.userId
    }

    override fun remainingAbility(): String =
        "تعداد قابلیت باقیمانده : \n" +
                "تعداد شلیک : ${getAbility(firstAbilityCounter())}"


    override fun jobDoneStatus() = NightStatus.instance.isProfessionalJobDone

    override fun resetJobWithNoQuestion(): String {
        Status.instance.professionalShotUserID = -1
        NightStatus.instance.isProfessionalJobDone = false
        return ""
    }

    override fun prepare() {
        // The shot is spent even under vertigo, because this runs before the vertigo check below.
        if (Status.instance.professionalShotUserID != -1)
            Status.instance.professionalJobCount--
        if (!isOnVertigo()) {
            if (Status.instance.professionalShotUserID != -1)
                // The branches are tried in the order mafia, independent, citizen; a target with
                // none of those flags is left untouched.
                when {
                    // The hit is only recorded in shotList here; this method sets no death for a
                    // mafia or independent target.
                    getPlayerByUserId(Status.instance.professionalShotUserID).isMafia ->
                        getPlayerByUserId(Status.instance.professionalShotUserID).shotList.add(roleId)
                    getPlayerByUserId(Status.instance.professionalShotUserID).isIndependent ->
                        getPlayerByUserId(Status.instance.professionalShotUserID).shotList.add(roleId)
                    // Shooting a citizen kills the shooter instead
                    getPlayerByUserId(Status.instance.professionalShotUserID).isCitizen ->
                        if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA).isDead = true else player.isDead = true
                }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? =
        if (Status.instance.professionalShotUserID != -1) NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        else null

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

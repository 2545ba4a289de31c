/*
 * Runs the doctor lector's night save using one user id in Status.instance.doctorLectorSaveUserID,
 * with -1 meaning no choice. setSelected writes that id, and resetJobWithNoQuestion puts back -1
 * and clears the done flag in NightStatus. getToPlayer, prepare and gameTracePrepare all read that
 * id. prepare spends the save counters and applies doctorSave unless on vertigo, then may cancel
 * it because of the trader mafia's or yakuza's choices.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class DoctorLector : NightJob(RoleID.DOCTOR_LECTOR) {

    override fun getEndNightSound(): Int {
        return R.raw.heart_sound
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SAVE
    }

    override fun getExplain(): NightGameTrace.Explain {
        if (isOnVertigo()) return NightGameTrace.Explain.ON_VERTIGO
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
            return setPlayer(player)
        }

    override fun getToPlayer(): PlayerUser {
            return setPlayer(getPlayerByUserId(Status.instance.doctorLectorSaveUserID))
        }

    override fun firstAbilityCounter(): Int {
        return Status.instance.doctorLectorSaveItSelfCount
    }

    override fun secondAbilityCounter(): Int {
        return Status.instance.doctorLectorAllSavesCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf(RoleID.SLEEP_WALKER)
        return dep
    }


    /**
     * when takes only the first matching branch. A THIEF whose role is not discovered fails the
     * second branch and is excluded by the third, and players who are not mafia are never offered
     * unless they hold this role.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.playerUsersArray
        val selector = arrayListOf<PlayerUser>()
        for (player in playerUsers) {
            when {
                player.userRoleId == roleId && firstAbilityCounter() > 0 -> selector.add(player)
                player.userRoleId == RoleID.THIEF && player.isRoleDiscover -> selector.add(player)
                player.isMafia && player.userRoleId != roleId && player.userRoleId != RoleID.THIEF -> selector.add(
                    player
                )
            }
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.doctorLectorSaveUserID = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" + "تعداد نجات خود : " + getAbility(firstAbilityCounter()) +
                "\n" + "تعداد کل نجات : " + getAbility(secondAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isDoctorLectorJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.doctorLectorSaveUserID = -1
        NightStatus.instance.isDoctorLectorJobDone = false
        return ""
    }

    override fun prepare() {
        // The all-saves counter drops on every save, and the self-save counter only when the
        // target holds DOCTOR_LECTOR; both drop even on vertigo.
        if (Status.instance.doctorLectorSaveUserID != -1) {
            Status.instance.doctorLectorAllSavesCount =
                Status.instance.doctorLectorAllSavesCount - 1
            if (AllUsers.instance.getPlayerByUserID(Status.instance.doctorLectorSaveUserID).userRoleId == RoleID.DOCTOR_LECTOR)
                Status.instance.doctorLectorSaveItSelfCount =
                    Status.instance.doctorLectorSaveItSelfCount - 1

            // doctorSave is set here before the checks below so they can clear it again. A target
            // equal to the trader mafia's selection, or a YAKUZA target while the yakuza has a
            // selection other than -1, ends without the save. toPlayer resolves the same id as
            // doctorLectorSaveUserID.
            if (!isOnVertigo())
                AllUsers.instance.getPlayerByUserID(Status.instance.doctorLectorSaveUserID).doctorSave =
                    true

            //check traderMafia
            if (toPlayer.userId == Status.instance.traderMafiaSelectedUserId) {
                getPlayerByUserId(Status.instance.doctorLectorSaveUserID).doctorSave =
                    false
            }
            //check yakuza
            if (toPlayer.userRoleId == RoleID.YAKUZA && Status.instance.yakuzaSelectedUserId != -1) {
                getPlayerByUserId(Status.instance.doctorLectorSaveUserID).doctorSave =
                    false
            }
        }

    }

    override fun gameTracePrepare(): NightGameTrace? {
        var nightGameTrace: NightGameTrace? = null
        // A trace is written whenever a target was chosen, including on vertigo, where getExplain
        // marks it ON_VERTIGO.
        if (Status.instance.doctorLectorSaveUserID != -1) {
            nightGameTrace =
                NightGameTrace(nightCount, fromPlayer, toPlayer, getAction(), getExplain())
        }
        return nightGameTrace
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

}

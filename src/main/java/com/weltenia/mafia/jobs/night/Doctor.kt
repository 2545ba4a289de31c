/*
 * Runs the doctor's night save, reading and writing the shared Status and NightStatus singletons
 * instead of fields of its own. setSelected and setAllSelected fill
 * Status.instance.doctorSaveUsersId with the chosen user ids, and resetJobWithNoQuestion clears
 * it. The to, second and third player getters read its first three slots. prepare spends the
 * self-save and total-save counters and, unless vertigo is active, flags the chosen players with
 * doctorSave. gameTracePrepare turns the same list into a trace entry, and when sabaTakeRole() is
 * true the SABA player acts as the doctor.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Doctor : NightJob(RoleID.DOCTOR) {

    override fun getEndNightSound(): Int {
        return R.raw.heart_sound
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SAVE
    }

    override fun getExplain(): NightGameTrace.Explain {
        when {
            // Vertigo is checked first, so a SABA acting as doctor while on vertigo is traced as
            // ON_VERTIGO, not INS_DOCTOR.
            isOnVertigo() -> return NightGameTrace.Explain.ON_VERTIGO
            sabaTakeRole() -> return NightGameTrace.Explain.INS_DOCTOR
        }
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
            val from = if (sabaTakeRole()) {
                getPlayerByRoleId(RoleID.SABA)
            } else {
                player
            }
            return setPlayer(from)
        }

    override fun getToPlayer(): PlayerUser {
            // With an empty selection list this returns a freshly built PlayerUser passed through
            // setPlayer; the second and third getters do the same for indices 1 and 2.
            var player = PlayerUser()
            if (Status.instance.doctorSaveUsersId.size >= 1) player =
                getPlayerByUserId(Status.instance.doctorSaveUsersId[0])
            return setPlayer(player)
        }

    override fun getSecondPlayer(): PlayerUser {
            var player = PlayerUser()
            if (Status.instance.doctorSaveUsersId.size >= 2) {
                player = getPlayerByUserId(Status.instance.doctorSaveUsersId[1])
            }
            return setPlayer(player)
        }
    override fun getThirdPlayer(): PlayerUser {
            var player = PlayerUser()
            if (Status.instance.doctorSaveUsersId.size >= 3) {
                player = getPlayerByUserId(Status.instance.doctorSaveUsersId[2])
            }
            return setPlayer(player)
        }

    override fun firstAbilityCounter(): Int {
        return Status.instance.doctorSaveItSelfCount
    }

    override fun secondAbilityCounter(): Int {
        return Status.instance.doctorAllSavesCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)
        return dep
    }


    /**
     * The doctor is offered only while self-saves remain, and the SABA player only while it has
     * not taken the doctor's role; every other player is always offered. For example, with
     * doctorSaveItSelfCount at 0 the doctor is left out.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.playerUsersArray
        val selector = arrayListOf<PlayerUser>()
        for (player in playerUsers) {
            if (player.userRoleId != roleId && player.userRoleId != RoleID.SABA) selector.add(player)
            if (player.userRoleId == roleId && firstAbilityCounter() > 0) selector.add(player)
            if (player.userRoleId == RoleID.SABA && !sabaTakeRole()) selector.add(player)
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return Status.instance.doctorMaxSave
    }

    /**
     * Replaces the whole list with one id, so an earlier multi-select is discarded.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.doctorSaveUsersId.clear()
        Status.instance.doctorSaveUsersId.add(player.userId)
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" + "تعداد نجات خود : " + getAbility(firstAbilityCounter()) +
                "\n" + "تعداد کل نجات : " + getAbility(secondAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isDoctorJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.doctorSaveUsersId.clear()
        NightStatus.instance.isDoctorJobDone = false
        return ""
    }

    override fun prepare() {
        // Counters are spent per selected id: picking the doctor and one other player lowers
        // doctorSaveItSelfCount by 1 and doctorAllSavesCount by 2. They are spent even on vertigo,
        // when the saves themselves are not applied.
        val doctorSelected: ArrayList<Int> = Status.instance.doctorSaveUsersId
        for (player in doctorSelected) {
            if (AllUsers.instance.getPlayerByUserID(player).userRoleId == roleId) {
                Status.instance.doctorSaveItSelfCount = Status.instance.doctorSaveItSelfCount - 1
            }

            Status.instance.doctorAllSavesCount = Status.instance.doctorAllSavesCount - 1
        }

        if (!isOnVertigo()) {
            for (player in doctorSelected) {
                AllUsers.instance.getPlayerByUserID(player).doctorSave = true
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        var nightGameTrace: NightGameTrace? = null
        // No trace is made for an empty selection; with fewer than three ids the second and third
        // entries get the empty PlayerUser from their getters.
        if (Status.instance.doctorSaveUsersId.size != 0)
            nightGameTrace = NightGameTrace(nightCount, fromPlayer, toPlayer, getAction(), getExplain()).apply {
                secondToPlayer = secondPlayer
                thirdToPlayer = thirdPlayer
            }
        return nightGameTrace
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.instance.doctorSaveUsersId.clear()
        for (item in selected) {
            Status.instance.doctorSaveUsersId.add(item.userId)
        }
    }


}

/*
 * Defines the guard's night job on top of NightJob and keeps its picks as user ids in the shared
 * Status singleton's guardSelectedUsersId. setSelected or setAllSelected fill that list, and the
 * three target getters read it back by index. gameTracePrepare then packs those targets and the
 * acting player into a NightGameTrace. prepare spends one use from guardJobCount whenever any pick
 * exists. resetJobWithNoQuestion clears the picks and the NightStatus done flag. When
 * sabaTakeRole() is true, the saba player acts in place of the role owner.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Guard: NightJob(RoleID.GUARD) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.GUARD
    }

    override fun getExplain(): NightGameTrace.Explain {
        return when {
            // Vertigo is checked first, so a saba on vertigo that is acting as guard is still
            // traced as ON_VERTIGO.
            isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
            sabaTakeRole() -> NightGameTrace.Explain.INS_GUARD
            else -> NightGameTrace.Explain.NONE
        }
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return if (sabaTakeRole()) {
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        } else {
            setPlayer(getPlayer())
        }
    }

    override fun getToPlayer(): PlayerUser {
        // Each target getter reads one index of the shared list and falls back to an empty
        // PlayerUser when the list is shorter; for example, two picks leave the third target
        // blank.
        if (Status.getInstance().guardSelectedUsersId.size >= 1) {
            return setPlayer(getPlayerByUserId(Status.getInstance().guardSelectedUsersId[0]))
        }
        return PlayerUser()
    }

    override fun getSecondPlayer(): PlayerUser {
        if (Status.getInstance().guardSelectedUsersId.size >= 2) {
            return setPlayer(getPlayerByUserId(Status.getInstance().guardSelectedUsersId[1]))
        }
        return PlayerUser()
    }

    override fun getThirdPlayer(): PlayerUser {
        if (Status.getInstance().guardSelectedUsersId.size >= 3) {
            return setPlayer(getPlayerByUserId(Status.getInstance().guardSelectedUsersId[2]))
        }
        return PlayerUser()
    }

    override fun firstAbilityCounter(): Int {
        return Status.getInstance().guardJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        return if (sabaTakeRole()) {
            // Whoever is acting, the saba or the role owner, is left out of the candidates.
            AllUsers.getInstance().getExceptPlayer(AllUsers.getInstance().getPlayerByRoleId(RoleID.SABA).userId)
        } else {
            AllUsers.getInstance().getExceptPlayer(
                AllUsers.getInstance().getPlayerByRoleId(roleId).userId
            )
        }

    }

    override fun getFirstNightMaxSelect(): Int {
        return Status.getInstance().guardFirstNightSelect
    }

    override fun setSelected(player: PlayerUser) {
        // Clearing first keeps exactly one pick and replaces any earlier selection.
        Status.getInstance().guardSelectedUsersId.clear()
        Status.getInstance().guardSelectedUsersId.add(player.userId)
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \nتعداد مراقبت : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isGuardJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().guardSelectedUsersId.clear()
        NightStatus.getInstance().isGuardJobDone = false
        return ""
    }

    override fun prepare() {
            if (Status.getInstance().guardSelectedUsersId.size != 0) {
                // One use is spent per night however many players are picked: a count of 2 with
                // three picks becomes 1.
                Status.getInstance().guardJobCount = Status.getInstance().guardJobCount - 1
            }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // A trace is built only when something was picked; otherwise null means there is no trace
        // for this night.
        if (Status.getInstance().guardSelectedUsersId.size != 0) {
            val gameTrace = NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
            gameTrace.secondToPlayer = getSecondPlayer()
            gameTrace.thirdToPlayer = getThirdPlayer()
            return  gameTrace
        }
        return  null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.getInstance().guardSelectedUsersId.clear()
        for (i in selected){
            Status.getInstance().guardSelectedUsersId.add(i.userId)
        }
    }

}

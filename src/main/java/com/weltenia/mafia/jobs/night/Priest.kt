/*
 * Runs the priest's night role. The chosen player ids live in Status.priestSelectedUsersId, filled
 * by setSelected or setAllSelected. prepare spends one use and gives each of those players an
 * extra timer. The acting player is Saba when Saba holds the role. gameTracePrepare records up to
 * four targets from the same list.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Priest : NightJob(roleId = RoleID.PRIEST) {

    override fun getEndNightSound(): Int = 0

    override fun getFromPlayer(): PlayerUser {
            return setPlayer(if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else player)
        }

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.PRIEST


    /**
     * Saba holding the role is checked before vertigo, so a Saba-held priest under vertigo is
     * traced as INS_PRIEST.
     */
    override fun getExplain(): NightGameTrace.Explain = when {
            sabaTakeRole() -> NightGameTrace.Explain.INS_PRIEST
            isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
            else -> NightGameTrace.Explain.NONE

        }


    /**
     * The target slots read the list by position, and a missing position yields a blank
     * PlayerUser() instead of an error.
     */
    override fun getToPlayer(): PlayerUser = if (Status.instance.priestSelectedUsersId.isNotEmpty()) setPlayer(getPlayerByUserId(Status.instance.priestSelectedUsersId[0]))
        else PlayerUser()

    override fun getSecondPlayer(): PlayerUser = if (Status.instance.priestSelectedUsersId.size >= 2) setPlayer(getPlayerByUserId(Status.instance.priestSelectedUsersId[1])) else PlayerUser()

    override fun getThirdPlayer(): PlayerUser = if (Status.instance.priestSelectedUsersId.size >= 3) setPlayer(getPlayerByUserId(Status.instance.priestSelectedUsersId[2])) else PlayerUser()

    val forthPlayer: PlayerUser
        get() = if (Status.instance.priestSelectedUsersId.size >= 4) setPlayer(getPlayerByUserId(Status.instance.priestSelectedUsersId[3])) else PlayerUser()


    override fun roleOwnersList() = arrayListOf(fromPlayer)

    override fun firstAbilityCounter() = Status.instance.priestJobCount

    override fun secondAbilityCounter() = Status.instance.priestMaxSelect

    override fun dependencyRoles() = arrayListOf(RoleID.ILLUSIONIST, RoleID.MATADOR)

    /**
     * Excludes the id of the role's own player, and that player stays the priest's player even
     * when Saba acts for the role.
     */
    override fun getSelector() = AllUsers.instance.getExceptPlayer(player.userId)

    override fun getFirstNightMaxSelect(): Int = TODO("Not yet implemented")

    override fun getThisNightSelect() = Status.instance.priestMaxSelect

    /**
     * Replaces the list instead of adding to it, so this path leaves exactly one target; picks of
     * several targets go through setAllSelected.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.priestSelectedUsersId.clear()
        Status.instance.priestSelectedUsersId.add(player.userId)
    }

    override fun remainingAbility(): String =
            "تعداد قابلیت های باقیمانده : \n" +
                    "تعداد دفعات سکوت : ${getAbility(firstAbilityCounter())}\n" +
                    "تعداد انتخاب هر شب : ${getAbility(secondAbilityCounter())}"

    override fun jobDoneStatus() = NightStatus.instance.isPriestJobDone

    override fun resetJobWithNoQuestion(): String {
        Status.instance.priestSelectedUsersId.clear()
        NightStatus.instance.isPriestJobDone = false
        return ""
    }

    /**
     * One use is spent per night that has any selection, however many targets it holds: three
     * targets still take only one from priestJobCount.
     */
    override fun prepare() {
        if (Status.instance.priestSelectedUsersId.isNotEmpty())
            Status.instance.priestJobCount--
        if (!isOnVertigo())
            Status.instance.priestSelectedUsersId.forEach {
                getPlayerByUserId(it).hasExtraTimer = true
            }
    }

    /**
     * Returns null when nothing was chosen; otherwise the slots past the list size are filled with
     * blank players.
     */
    override fun gameTracePrepare(): NightGameTrace? =
            if (Status.instance.priestSelectedUsersId.isNotEmpty())
                NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain).apply {
                    secondToPlayer = secondPlayer
                    thirdToPlayer = thirdPlayer
                    forthToPlayer = forthPlayer
                }
            else null


    /**
     * Clears first, so the stored ids match the given list exactly and keep its order.
     */
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.instance.priestSelectedUsersId.clear()
        selected.forEach {
            Status.instance.priestSelectedUsersId.add(it.userId)
        }
    }

}

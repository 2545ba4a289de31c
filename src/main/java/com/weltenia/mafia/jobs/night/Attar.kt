/*
 * Runs the poisoning night job, keeping its chosen target id in the shared Status singleton, where
 * -1 means no target. setSelected stores the id, and prepare spends one poison charge for a chosen
 * target. gameTracePrepare then records a trace entry only while a target is still set.
 * resetJobWithNoQuestion clears both the target and the night's done flag. When sabaTakeRole
 * holds, the acting player, the selectable list and the explanation all switch to the Saba holder.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Attar : NightJob(RoleID.ATTAR) {

    override fun getEndNightSound(): Int= -1

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.POISONED

    /**
     * The Saba check comes first, so when Saba holds the role and vertigo also applies, the trace
     * explains the takeover rather than vertigo.
     */
    override fun getExplain(): NightGameTrace.Explain = when {
            sabaTakeRole() -> NightGameTrace.Explain.INS_ATTAR
            isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
            else -> NightGameTrace.Explain.NONE
        }

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(fromPlayer)

    /**
     * This actor feeds roleOwnersList and the trace; it is the Saba holder while Saba has the
     * role, otherwise this job's own player.
     */
    override fun getFromPlayer(): PlayerUser = setPlayer(
            if (sabaTakeRole())
                getPlayerByRoleId(RoleID.SABA)
            else
                player
        )

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().attarSelectedUserId))

    override fun firstAbilityCounter(): Int = Status.getInstance().attarJobCount

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.ILLUSIONIST)
        dep.add(RoleID.MATADOR)
        return dep
    }


    /**
     * Anyone but the actor can be picked: the exclusion looks up the Saba holder or this role's
     * holder, matching getFromPlayer.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
            val selector: ArrayList<PlayerUser> = if (sabaTakeRole()) {
                AllUsers.getInstance().getExceptPlayer(AllUsers.getInstance().getPlayerByRoleId(RoleID.SABA).userId)
            } else {
                AllUsers.getInstance().getExceptPlayer(AllUsers.getInstance().getPlayerByRoleId(roleId).userId)
            }
            return selector
        }

    override fun getFirstNightMaxSelect(): Int = 0

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().attarSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \nتعداد زهر : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean = NightStatus.getInstance().isAttarJobDone

    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().attarSelectedUserId = -1
        NightStatus.getInstance().isAttarJobDone = false
        return ""
    }

    /**
     * A charge is spent even under vertigo, but the target is then reset to -1, so a later
     * gameTracePrepare returns null. Example: count 2, target 5, on vertigo gives count 1 and
     * target -1.
     */
    override fun prepare() {
        if (Status.getInstance().attarSelectedUserId != -1) {
            Status.getInstance().attarJobCount = Status.getInstance().attarJobCount - 1
            if (isOnVertigo()) {
                Status.getInstance().attarSelectedUserId = -1
            }

        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.getInstance().attarSelectedUserId != -1) {
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        }
        return null
    }


}

/*
 * Handles the Jupiter night role. setSelected stores the chosen target's user id in shared Status,
 * NightStatus holds the done flag, and resetJobWithNoQuestion clears both. When sabaTakeRole() is
 * true, the SABA role holder acts in place of the usual owner, and the explanation says so.
 * prepare spends one use from Status.jupiterJobCount only when a target was set, and
 * gameTracePrepare builds its trace entry from that same selection.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.RoleID

// الهه مشتری
class Jupiter : NightJob(RoleID.JUPITER) {

    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction() = NightGameTrace.Action.JUPITER

    /**
     * Vertigo is checked first, so a player on vertigo is reported as ON_VERTIGO even when SABA
     * has taken the role.
     */
    override fun getExplain() = when {
        isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
        sabaTakeRole() -> NightGameTrace.Explain.INS_JUPITER
        else -> NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    /**
     * The owner list and the trace both use this, so while SABA holds the role the trace names the
     * SABA player as the actor.
     */
    override fun getFromPlayer(): PlayerUser {
        return if (sabaTakeRole()) setPlayer(
            getPlayerByRoleId(
                RoleID.SABA
            )
        ) else setPlayer(getPlayer())
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(com.weltenia.mafia.shared.Status.instance.jupiterSelectedUserId))
    }

    override fun firstAbilityCounter(): Int {
        return com.weltenia.mafia.shared.Status.instance.jupiterJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    /**
     * Holders of the Jupiter role are never offered. SABA is offered only while sabaTakeRole() is
     * false, so once SABA takes the role neither of them appears.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val selector = arrayListOf<PlayerUser>()
        val playerUsers = AllUsers.getInstance().playerUsersArray
        playerUsers.forEach {
            if (it.userRoleId != roleId && it.userRoleId != RoleID.SABA) {
                selector.add(it)
            } else {
                if (it.userRoleId == RoleID.SABA && !sabaTakeRole()) {
                    selector.add(it)
                }
            }
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        com.weltenia.mafia.shared.Status.instance.jupiterSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \n" +
                "تعداد مقابله با یاکوزا : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean {
        return com.weltenia.mafia.shared.NightStatus.instance.isJupiterJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        com.weltenia.mafia.shared.Status.instance.jupiterSelectedUserId = -1
        com.weltenia.mafia.shared.NightStatus.instance.isJupiterJobDone = false
        return ""
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


    override fun prepare() {
        // A value of -1 means no pick was made, so a night without a choice keeps the count; with
        // a pick, a count of 2 becomes 1.
        if (com.weltenia.mafia.shared.Status.instance.jupiterSelectedUserId != -1) {
            com.weltenia.mafia.shared.Status.instance.jupiterJobCount = com.weltenia.mafia.shared.Status.instance.jupiterJobCount - 1
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // No selection yields null, so a night with no choice adds no trace entry.
        if (com.weltenia.mafia.shared.Status.instance.jupiterSelectedUserId != -1)
            return NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        else return null
    }
}

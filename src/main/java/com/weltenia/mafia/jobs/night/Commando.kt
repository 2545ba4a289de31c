/*
 * Runs a shooting job whose outcome depends on the target's side. prepare spends a charge for any
 * chosen target, and unless vertigo applies, shooting a citizen kills the shooter. Shooting a
 * mafia target instead records the COMMANDO role id in shot lists. The shooter is the Saba holder
 * when Saba has the role. Selectable players come from AllUsers.commandoSelectorList, and the
 * target id lives in Status, with -1 meaning none.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Commando : NightJob(RoleID.COMMANDO) {

    override fun getEndNightSound(): Int= R.raw.shot_sound

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.COMMANDO

    /**
     * Vertigo takes precedence over a Saba takeover in the explanation.
     */
    override fun getExplain(): NightGameTrace.Explain {
            var explain = NightGameTrace.Explain.NONE
            if (isOnVertigo()) {
                explain = NightGameTrace.Explain.ON_VERTIGO
            } else if (sabaTakeRole()) {
                explain = NightGameTrace.Explain.INS_COMMANDO
            }
            return explain
        }

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(fromPlayer)

    /**
     * The actor is the Saba holder while Saba has the role, otherwise this job's own player;
     * prepare uses the same rule to pick who dies or is marked.
     */
    override fun getFromPlayer(): PlayerUser {
            val from: PlayerUser
            from = if (sabaTakeRole()) {
                getPlayerByRoleId(RoleID.SABA)
            } else {
                player
            }

            return setPlayer(from)
        }

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().commandoSelectedUserId))

    override fun firstAbilityCounter(): Int = Status.getInstance().commandoJobCount

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MAFIA_GROUP)
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }


    override fun getSelector(): ArrayList<PlayerUser> {

            return AllUsers.getInstance().commandoSelectorList
        }

    override fun getFirstNightMaxSelect(): Int = 0

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().commandoSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \nتعداد شلیک : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean = NightStatus.getInstance().isCommandoJobDone

    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().commandoSelectedUserId = -1
        NightStatus.getInstance().isCommandoJobDone = false
        return ""
    }

    /**
     * The charge is spent before the vertigo check, so a dizzy shot still costs one. The target
     * also stays set, so the trace is still written, this time with the ON_VERTIGO explanation.
     * Example: count 3 with a citizen target and no Saba makes the count 2 and marks the COMMANDO
     * holder dead. A target that is neither citizen nor mafia only costs the charge.
     */
    override fun prepare() {
        if (Status.getInstance().commandoSelectedUserId != -1 ) {

            Status.getInstance().commandoJobCount = Status.getInstance().commandoJobCount - 1
            if (!isOnVertigo()) {
                val playerUser = AllUsers.getInstance().getPlayerByUserID(Status.getInstance().commandoSelectedUserId)
                if (playerUser.isCitizen) {
                    if (sabaTakeRole()) {
                        getPlayerByRoleId(RoleID.SABA).isDead = true
                    } else {
                        getPlayerByRoleId(roleId).isDead = true
                    }
                } else if (playerUser.isMafia) {
                    if (sabaTakeRole()) {
                        // The entry added is this role's id even when it goes on the Saba holder,
                        // so the list names the role, not who held it.
                        getPlayerByRoleId(RoleID.SABA).shotList.add(roleId)
                    } else {
                        getPlayerByRoleId(roleId).shotList.add(roleId)
                    }
                    // A Godfather target gets no entry, but the shooter's list is still updated
                    // above.
                    if (playerUser.userRoleId != RoleID.GODFATHER) {
                        AllUsers.getInstance().getPlayerByUserID(Status.getInstance().commandoSelectedUserId).shotList.add(roleId)
                    }
                }
            }

        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.getInstance().commandoSelectedUserId != -1) {
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        }
        return null
    }
}

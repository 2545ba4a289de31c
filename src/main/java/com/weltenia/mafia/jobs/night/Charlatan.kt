/*
 * Runs a reversal-query job with two charge pools: the second counter for mafia targets and the
 * first for citizen targets. getSelector offers a player only while the pool matching that
 * player's side has charges left. prepare then takes one charge from the pool matching the chosen
 * target. A Thief draws on the mafia pool only once its role is discovered. The target id lives in
 * Status, and -1 means none.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Charlatan : NightJob(RoleID.CHARLATAN) {

    override fun getEndNightSound(): Int= R.raw.joker_laugh

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.REVERSE_QUERY

    /**
     * Only vertigo changes the explanation; no Saba case applies to this role.
     */
    override fun getExplain(): NightGameTrace.Explain {
            var explain = NightGameTrace.Explain.NONE
            if (isOnVertigo()) {
                explain = NightGameTrace.Explain.ON_VERTIGO
            }
            return explain
        }

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(fromPlayer)

    /**
     * The actor is this job's own player in every case, with no Saba substitution.
     */
    override fun getFromPlayer(): PlayerUser {
            val from = player
            return setPlayer(from)
        }

    override fun getToPlayer(): PlayerUser {
            val to = getPlayerByUserId(Status.getInstance().charlatanSelectedUserId)
            return setPlayer(to)
        }


    override fun firstAbilityCounter(): Int = Status.getInstance().charlatanCitizenJobCount

    override fun secondAbilityCounter(): Int = Status.getInstance().charlatanMafiaJobCount

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)
        return dep
    }


    /**
     * The four checks cannot both hold for one player, so each player is added at most once. Mafia
     * non-Thieves and discovered Thieves need a mafia charge. Non-mafia players and undiscovered
     * mafia Thieves need a citizen charge. Example: mafia counter 0 and citizen counter 1 list
     * only non-mafia players and undiscovered Thieves.
     */
    override fun getSelector(): ArrayList<PlayerUser> {

            val playerUsers = AllUsers.getInstance().playerUsersArray
            val selector = ArrayList<PlayerUser>()
            for (player in playerUsers) {
                if (player.isMafia && player.userRoleId != RoleID.THIEF) {
                    if (secondAbilityCounter() > 0) {
                        selector.add(player)
                    }
                }
                if (player.isMafia && player.userRoleId == RoleID.THIEF) {
                    if (secondAbilityCounter() > 0 && player.isRoleDiscover) {
                        selector.add(player)
                    }
                }
                if (!player.isMafia) {
                    if (firstAbilityCounter() > 0) {
                        selector.add(player)
                    }
                }

                if (player.isMafia && player.userRoleId == RoleID.THIEF) {
                    if (firstAbilityCounter() > 0 && !player.isRoleDiscover) {
                        selector.add(player)
                    }
                }
            }
            return selector
        }

    override fun getFirstNightMaxSelect(): Int = 0

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().charlatanSelectedUserId = player.userId
    }

    /**
     * The mafia pool is shown first and the citizen pool second, while the counters are numbered
     * the other way round.
     */
    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \nتعداد معکوس مافیایی : " +
                getAbility(secondAbilityCounter()) +
                "\nتعداد معکوس شهروندی : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean = NightStatus.getInstance().isCharlatanJobDone

    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().charlatanSelectedUserId = -1
        NightStatus.getInstance().isCharlatanJobDone = false
        return ""
    }

    /**
     * A mafia non-Thief or a discovered Thief costs a mafia charge; any other target, including an
     * undiscovered Thief, costs a citizen charge. Example: mafia 1, citizen 2 and an undiscovered
     * Thief target give citizen 1. Vertigo neither blocks the spend nor clears the target.
     */
    override fun prepare() {
        if (Status.getInstance().charlatanSelectedUserId != -1) {
            val playerUser = AllUsers.getInstance().getPlayerByUserID(Status.getInstance().charlatanSelectedUserId)
            if (playerUser.isMafia && playerUser.userRoleId != RoleID.THIEF ||
                playerUser.userRoleId == RoleID.THIEF && playerUser.isRoleDiscover
            ) {
                Status.getInstance().charlatanMafiaJobCount = Status.getInstance().charlatanMafiaJobCount - 1
            } else {
                Status.getInstance().charlatanCitizenJobCount = Status.getInstance().charlatanCitizenJobCount - 1
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.getInstance().charlatanSelectedUserId != -1) {
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        }
        return null
    }
}

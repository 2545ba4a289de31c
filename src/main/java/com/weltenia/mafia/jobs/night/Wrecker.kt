/*
 * Runs the Wrecker's night action: the Wrecker picks up to two other players, whose user ids are
 * kept in Status.wreckerSelectedUserId, with a remaining-use count in Status.wreckerJobCount.
 * setSelected or setAllSelected fill the list. prepare then spends one use and drops the targets
 * when isOnVertigo is set, and gameTracePrepare turns whatever targets remain into a trace entry.
 * A missing target resolves to an empty PlayerUser rather than null.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Wrecker : NightJob(RoleID.WRECKER)  {

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getEndNightSound(): Int = 0
    override fun getFromPlayer(): PlayerUser = setPlayer(player)

    /**
     * The first stored id is the main target; with an empty list a blank PlayerUser is returned.
     */
    override fun getToPlayer(): PlayerUser = if (Status.getInstance().wreckerSelectedUserId.size>=1) setPlayer(
            Status.getInstance().wreckerSelectedUserId[0]
        )
        else PlayerUser()

    override fun getSecondPlayer(): PlayerUser = if (Status.getInstance().wreckerSelectedUserId.size>=2) setPlayer(
            Status.getInstance().wreckerSelectedUserId[1]
        )
        else PlayerUser()

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.WRECKED
    /**
     * Marks the trace ON_VERTIGO when isOnVertigo holds, otherwise NONE.
     */
    override fun getExplain(): NightGameTrace.Explain = if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE

    override fun firstAbilityCounter(): Int {
        return Status.getInstance().wreckerJobCount
    }


    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep: ArrayList<RoleID> = arrayListOf()
        dep.add(RoleID.SLEEP_WALKER)
        return dep
    }

    /**
     * Copies the player list and removes everyone whose role is this job's role, so no Wrecker is
     * offered as a target. Walking indices from the end keeps removeAt from shifting entries not
     * yet checked.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
            val selector: ArrayList<PlayerUser> = ArrayList()
            selector.addAll(AllUsers.getInstance().playerUsersArray)
                for (i in selector.indices.reversed()) {
                    if (selector[i].userRoleId == roleId) {
                        selector.removeAt(i)
                    }
                }
            return selector

        }

    override fun getFirstNightMaxSelect(): Int = 0

    /**
     * Up to two targets per night, and none on the first night.
     */
    override fun getThisNightSelect(): Int = 2

    /**
     * Replaces any earlier choice with this one player, leaving exactly one target.
     */
    override fun setSelected(player: PlayerUser) {
        Status.getInstance().wreckerSelectedUserId.clear()
        Status.getInstance().wreckerSelectedUserId.add(player.userId)
    }

    /**
     * Builds a two-line label whose count is getAbility applied to wreckerJobCount.
     */
    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : " +
                "\n" + "تعداد خرابکاری : ${getAbility(firstAbilityCounter())}"
    }


    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isWreckerJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().wreckerSelectedUserId.clear()
        NightStatus.getInstance().isWreckerJobDone = false
        return ""
    }

    override fun prepare() {
        // A use is spent whenever at least one target is set, and this happens before the Vertigo
        // check, so a wreck cancelled by Vertigo still costs a use. With a count of 2 and one
        // target, the count drops to 1 and then the list is emptied.
        if (Status.getInstance().wreckerSelectedUserId.size>=1) Status.getInstance().wreckerJobCount -= 1
        if (isOnVertigo) Status.getInstance().wreckerSelectedUserId.clear()
    }

    override fun gameTracePrepare(): NightGameTrace? {
        var nightGameTrace: NightGameTrace? = null
        // No trace without a target; the second target is attached as secondToPlayer only when two
        // ids are stored.
        if (Status.getInstance().wreckerSelectedUserId.size>=1) {
            nightGameTrace = NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
            if (Status.getInstance().wreckerSelectedUserId.size>=2){
                nightGameTrace.secondToPlayer = secondPlayer
            }
        }
        return nightGameTrace
    }

    /**
     * Replaces the stored targets with every given player, in order; an empty list leaves no
     * target.
     */
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.getInstance().wreckerSelectedUserId.clear()
        for (player in selected)
        {
            Status.getInstance().wreckerSelectedUserId.add(player.userId)
        }
    }
}

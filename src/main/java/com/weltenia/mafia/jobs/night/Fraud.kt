/*
 * Defines the night role that picks one target and records the choice in the shared Status
 * singleton, with completion tracked in NightStatus. getSelector builds the candidate list and
 * setSelected stores the chosen user id. getToPlayer, getReallySelected and gameTracePrepare all
 * read that stored id, with -1 meaning no choice. prepare decrements the remaining-use counter,
 * and resetJobWithNoQuestion clears both the selection and the done flag.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Fraud : NightJob(RoleID.FRAUD) {

    override fun getEndNightSound(): Int {
        return R.raw.joker_laugh
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.FRAUD
    }

    /**
     * Returns ON_VERTIGO when isOnVertigo holds, and NONE otherwise.
     */
    override fun getExplain(): NightGameTrace.Explain {
        if (isOnVertigo()) {
            return NightGameTrace.Explain.ON_VERTIGO
        }
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(getPlayer())
    }

    /**
     * Looks up the id stored by setSelected; gameTracePrepare calls this only when that id is not
     * -1.
     */
    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.instance.fraudSelectedUserId))
    }

    override fun firstAbilityCounter(): Int {
        return Status.instance.fraudJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep: ArrayList<RoleID> = ArrayList()
        dep.add(RoleID.SLEEP_WALKER)
        return dep
    }

    /**
     * Keeps every non-mafia player, plus a mafia player whose role is THIEF and is not yet
     * discovered; all other mafia are left out. For example, a citizen, a plain mafia and an
     * undiscovered thief yield the citizen and the thief.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.getPlayerUsersArray()
        val selector: ArrayList<PlayerUser> = ArrayList()
        for (player in playerUsers) {
            if (!player.isMafia()) {
                selector.add(player)
            } else if (player.isMafia() && player.userRoleId == RoleID.THIEF && !player.isRoleDiscover) {
                selector.add(player)
            }
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.fraudSelectedUserId = player.userId
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : " +
                "\n" +
                "تعداد انتخاب : ${getAbility(firstAbilityCounter())}"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isFraudJobDone
    }

    /**
     * Restores the -1 "no selection" id and the not-done flag, returning an empty message.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.fraudSelectedUserId = -1
        NightStatus.instance.isFraudJobDone = false
        return ""
    }

    /**
     * Under vertigo this reports -1, so the stored id has no effect even though it stays set.
     */
    override fun getReallySelected(): Int {
        if (isOnVertigo()) return -1
        return Status.instance.fraudSelectedUserId
    }

    /**
     * A count of -1 is left untouched: 2 becomes 1, but -1 stays -1.
     */
    override fun prepare() {
        if (Status.instance.fraudJobCount != -1) {
            Status.instance.fraudJobCount -= 1
        }
    }

    /**
     * With no selection (-1) no trace entry is produced.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.instance.fraudSelectedUserId != -1) {
            return NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        }
        return null
    }
}

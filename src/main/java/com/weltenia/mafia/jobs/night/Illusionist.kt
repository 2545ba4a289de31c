/*
 * Records the Illusionist's nightly target in the shared Status singleton and turns that choice
 * into a night trace entry. getSelector builds the list of players who may be picked, and
 * setSelected stores the chosen user id. prepare copies that id into the previous-selection slot,
 * so the next night's selector leaves that player out. resetJobWithNoQuestion clears the pick and
 * the done flag, and gameTracePrepare builds a trace only when a pick exists.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Illusionist : NightJob(RoleID.ILLUSIONIST) {
    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.ILLUSIONIST
    }

    override fun getExplain(): NightGameTrace.Explain {
        // The explanation is ON_VERTIGO while isOnVertigo() is true, and NONE otherwise.
        if (isOnVertigo())
            return NightGameTrace.Explain.ON_VERTIGO

        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(getPlayer())
    }

    override fun getToPlayer(): PlayerUser {
        // The target is looked up by the stored id, where -1 means nothing has been picked yet.
        return setPlayer(getPlayerByUserId(Status.instance.illusionistSelectedUserId))
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)
        dep.add(RoleID.GUARDIAN)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.playerUsersArray
        val selector = ArrayList<PlayerUser>()
        playerUsers.forEach {
            // Any non-mafia player qualifies, except the one picked on the previous night.
            if (!it.isMafia() && (it.userId != Status.instance.illusionistPrevSelectedUserId))
                selector.add(it)

            // A Thief whose role has not been discovered is also offered, under the same
            // previous-night exclusion.
            if (it.userRoleId == RoleID.THIEF && !it.isRoleDiscover
                && (it.userId != Status.instance.illusionistPrevSelectedUserId))
                selector.add(it)
        }

        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.illusionistSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "شعبده باز هر شب میتواند یکی را انتخاب کند و آن شخص 24 ساعت نمیتواند از قابلیت خود استفاده کند"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isIllusionistJobDone
    }

    override fun resetJobWithNoQuestion() :String {
        // -1 is the "no selection" marker that prepare and gameTracePrepare both check.
        Status.instance.illusionistSelectedUserId = -1
        NightStatus.instance.isIllusionistJobDone = false
        return ""
    }

    override fun prepare() {
        // Only a real pick overwrites the previous selection, so after a night with no pick the
        // older exclusion stays. For example, picking user 5 sets prev to 5, and if the next night
        // has no pick, prev is still 5.
        if (Status.instance.illusionistSelectedUserId != -1)
            Status.instance.illusionistPrevSelectedUserId = Status.instance.illusionistSelectedUserId
    }

    override fun gameTracePrepare(): NightGameTrace? {
        return if (Status.instance.illusionistSelectedUserId != -1)
            NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        else
            null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

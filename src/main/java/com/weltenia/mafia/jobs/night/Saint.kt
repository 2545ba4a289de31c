/*
 * Runs the Saint night action, which protects up to two chosen players from the voodoo selection.
 * The chosen ids live in the shared saintSelectedUserId list in Status. setAllSelected fills that
 * list from a multi-select, while setSelected replaces it with a single id. prepare reads the list
 * against voodooSelectedUserId and sets that id to -1 when it hits the saint or a protected
 * player. gameTracePrepare reports up to two targets.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Saint : NightJob(RoleID.SAINT) {
    override fun hideButton(): Boolean {
        // Besides the base conditions, the button is also hidden once voodooJobCount in Status
        // reaches zero.
        return super.hideButton() || Status.getInstance().voodooJobCount==0
    }

    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SAINT
    }

    override fun getExplain(): NightGameTrace.Explain {
        // Vertigo is checked before Saba, so a vertigo night always reports ON_VERTIGO.
        return if (isOnVertigo())
            NightGameTrace.Explain.ON_VERTIGO
        else if (sabaTakeRole())
            NightGameTrace.Explain.INS_SAINT
        else
            NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else player)
    }

    override fun getToPlayer(): PlayerUser {
        // The first target is entry 0 of the list. An empty list yields a blank PlayerUser()
        // instead of an index error.
        if (Status.getInstance().saintSelectedUserId.size > 0) {
            return setPlayer(getPlayerByUserId(Status.getInstance().saintSelectedUserId[0]))
        }
        return PlayerUser()
    }

    override fun getSecondPlayer(): PlayerUser {
        // The second target needs at least two entries, so it stays blank after setSelected, which
        // stores only one id.
        if (Status.getInstance().saintSelectedUserId.size > 1) {
            return setPlayer(getPlayerByUserId(Status.getInstance().saintSelectedUserId[1]))
        }
        return PlayerUser()
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.ILLUSIONIST)
        dep.add(RoleID.MATADOR)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        return AllUsers.getInstance().getExceptPlayer(player.userId)
    }

    override fun getFirstNightMaxSelect(): Int {
        return 2
    }

    override fun setSelected(player: PlayerUser) {
        // Clearing first keeps the list at exactly one id, so an earlier multi-select does not
        // linger.
        Status.getInstance().saintSelectedUserId.clear()
        Status.getInstance().saintSelectedUserId.add(player.userId)
    }

    override fun remainingAbility(): String {
        return ""
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isSaintJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        NightStatus.getInstance().isSaintJobDone = false
        Status.getInstance().saintSelectedUserId.clear()
        return ""
    }

    override fun prepare() {
        val voodooSelect = getPlayerByUserId(Status.getInstance().voodooSelectedUserId)
        // On a vertigo night nothing is cancelled, and the voodoo target stands.
        if (!isOnVertigo()) {
            // Whoever currently acts as the saint is shielded: the own player normally, or the
            // SABA holder when Saba has taken the role.
            if (!sabaTakeRole()) {
                if (voodooSelect.userId == player.userId)
                    Status.getInstance().voodooSelectedUserId = -1
            } else {
                if (voodooSelect.userId == getPlayerByRoleId(RoleID.SABA).userId)
                    Status.getInstance().voodooSelectedUserId = -1
            }
            // A protected id equal to the voodoo target cancels the voodoo choice. For example,
            // with list [4, 7] and voodoo on 7, the voodoo id becomes -1.
            for (item in Status.getInstance().saintSelectedUserId) {
                if (item == Status.getInstance().voodooSelectedUserId) {
                    Status.getInstance().voodooSelectedUserId = -1
                }
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.getInstance().saintSelectedUserId.size != 0) {
            val g = NightGameTrace(
                nightCount,
                getFromPlayer(),
                getToPlayer(),
                getAction(),
                getExplain()
            )
            // The constructor takes only one target, so the second one is attached afterwards.
            g.secondToPlayer = getSecondPlayer()
            return g
        }
        return null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.getInstance().saintSelectedUserId.clear()
        for (player in selected) {
            Status.getInstance().saintSelectedUserId.add(player.userId)
        }
    }


}

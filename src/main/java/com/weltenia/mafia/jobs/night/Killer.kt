/*
 * Handles the Killer night role. setSelected stores the target's user id in shared Status, and
 * prepare turns that selection into a kill flag on the target, unless the killer is on vertigo. A
 * target with smithProtectedEnable set is not flagged; that protection is spent instead.
 * resetJobWithNoQuestion sets the selection back to -1 and clears the done flag, and
 * gameTracePrepare records the night only while a target is set.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.RoleID

// کشنده
class Killer : NightJob(RoleID.KILLER) {

    /**
     * Returns a real sound resource, the shot sound, where Jupiter and LastVenom return 0.
     */
    override fun getEndNightSound(): Int {
        return R.raw.shot_sound
    }

    override fun getAction() = NightGameTrace.Action.KILLER

    override fun getExplain() = when {
        isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
        else -> NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(getPlayer())
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(com.weltenia.mafia.shared.Status.instance.killerSelectedUserId))
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    /**
     * Only holders of the Killer role are left out; every other player, SABA included, can be
     * picked.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.getInstance().playerUsersArray
        val selector = arrayListOf<PlayerUser>()
        playerUsers.forEach {
            if (it.userRoleId != roleId) {
                selector.add(it)
            }
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        com.weltenia.mafia.shared.Status.instance.killerSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "قاتل هر شب میتواند یکی را مورد هدف قرار دهد و آن شخص تحت هر شرایطی از بازی بیرون خواهد رفت مگر با نجات فرشته نجات"
    }

    override fun jobDoneStatus(): Boolean {
        return com.weltenia.mafia.shared.NightStatus.instance.isKillerJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        com.weltenia.mafia.shared.Status.instance.killerSelectedUserId = -1
        com.weltenia.mafia.shared.NightStatus.instance.isKillerJobDone = false
        return ""
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


    override fun prepare() {
        // On vertigo the whole step is skipped, so neither the target's kill flag nor its
        // protection changes.
        if (!isOnVertigo()) {
            // Protection absorbs one shot. A protected target gets no killShot this night but
            // loses its protection, so a shot on a later night does set killShot.
            if (!AllUsers.getInstance().getPlayerByUserID(com.weltenia.mafia.shared.Status.instance.killerSelectedUserId).smithProtectedEnable) {
                getPlayerByUserId(com.weltenia.mafia.shared.Status.instance.killerSelectedUserId).killShot = true
            } else
                AllUsers.getInstance().getPlayerByUserID(com.weltenia.mafia.shared.Status.instance.killerSelectedUserId).smithProtectedEnable = false
        }
    }

    /**
     * With no selection this returns null, so no trace entry is made for that night.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        if (com.weltenia.mafia.shared.Status.instance.killerSelectedUserId != -1)
            return NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        else return null
    }
}

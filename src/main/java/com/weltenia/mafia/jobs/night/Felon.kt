/*
 * Runs the felon's night shot. The target's user id is kept in
 * Status.instance.felonSelectedUserId, with -1 for none, and the done flag in
 * NightStatus.instance.isFelonJobDone. prepare turns a choice into a FELON entry on the target's
 * shotList unless on vertigo, and gameTracePrepare records it either way.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Felon : NightJob(RoleID.FELON) {

    override fun getEndNightSound(): Int {
        return R.raw.shot_sound
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.FELON
    }

    override fun getExplain(): NightGameTrace.Explain {
        if (isOnVertigo()) return NightGameTrace.Explain.ON_VERTIGO
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
            return setPlayer(player)
        }

    override fun getToPlayer(): PlayerUser {
            return setPlayer(getPlayerByUserId(Status.instance.felonSelectedUserId))
        }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)
        return dep
    }


    /**
     * Every player except holders of the felon role is offered.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.playerUsersArray
        val selector = arrayListOf<PlayerUser>()
        for (player in playerUsers) {
            when {
                player.userRoleId != roleId -> selector.add(player)
            }
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    /**
     * A later call overwrites the earlier choice; only one target is kept.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.felonSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "جانی تنها در روز های زوج اجازه شلیک دارد"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isFelonJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.felonSelectedUserId = -1
        NightStatus.instance.isFelonJobDone = false
        return ""
    }

    override fun prepare() {
        // Only the felon's role id is queued on shotList here; nothing in this class decides
        // whether the shot kills.
        if (Status.instance.felonSelectedUserId != -1 && !isOnVertigo()) {
            getPlayerByUserId(Status.instance.felonSelectedUserId).shotList.add(roleId)
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        var nightGameTrace: NightGameTrace? = null
        // Recorded even when vertigo stopped the shot, with getExplain reporting ON_VERTIGO.
        if (Status.instance.felonSelectedUserId != -1) {
            nightGameTrace =
                NightGameTrace(nightCount, fromPlayer, toPlayer, getAction(), getExplain())
        }
        return nightGameTrace
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    // The felon may only act on even nights
    override fun hideButton(): Boolean {
        // An odd nightCount hides the button: night 3 gives 3 % 2 == 1 and is hidden, while night
        // 4 gives 0 and falls back to super.hideButton().
        return super.hideButton() || nightCount % 2 == 1
    }

}

/*
 * Implements a night role that brings a removed player back into the game. getSelector offers
 * deleted players whose canBackToGame is true, and setSelected stores the chosen user id in
 * Status.instance, where -1 means no choice. prepare later spends one use and, unless isOnVertigo,
 * clears the player's death and vote fields and moves them back into playerUsersArray.
 * gameTracePrepare records a MAKE_ALIVE entry only when a choice exists, crediting the SABA role
 * holder when sabaTakeRole is true; resetJobWithNoQuestion restores -1 and the done flag.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Constantine:NightJob(RoleID.CONSTANTINE) {
    override fun getEndNightSound(): Int {
        return 0
    }


    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.MAKE_ALIVE
    }

    override fun getExplain(): NightGameTrace.Explain {
        var explain = NightGameTrace.Explain.NONE
        // Vertigo is checked first, so when isOnVertigo and sabaTakeRole are both true the trace
        // shows ON_VERTIGO, not INS_CONSTANTINE.
        if (isOnVertigo())
            explain = NightGameTrace.Explain.ON_VERTIGO
        else if (sabaTakeRole()) {
            explain = NightGameTrace.Explain.INS_CONSTANTINE
        }
        return explain
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {

        // When sabaTakeRole is true the action is credited to the SABA role holder instead of this
        // role's own player, and the chosen player goes through setPlayer before being returned.
        val from: PlayerUser =
            if (sabaTakeRole())
                getPlayerByRoleId(RoleID.SABA)
            else
                player
        return setPlayer(from)
    }

    override fun getToPlayer(): PlayerUser {
        return getPlayerByUserId(Status.instance.constantineSelectedUserId)
    }

    override fun firstAbilityCounter(): Int = Status.instance.constantineJobCount
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val deleted = AllUsers.instance.deletedUsersArray
        val selected = ArrayList<PlayerUser>()
        // Only deleted players that pass canBackToGame are candidates; if none pass, the empty
        // list also hides the button in hideButton.
        for (player in deleted) {
            if (player.canBackToGame())
                selected.add(player)
        }
        return selected
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.constantineSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \n" +
                "تعداد احیاء مردگان : ${getAbility(firstAbilityCounter())}"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isConstantineJobDone
    }

    /**
     * The button is hidden when the base rules hide it, when the revival count has reached 0, or
     * when no deleted player qualifies.
     */
    override fun hideButton(): Boolean {
        return super.hideButton() ||
                Status.instance.constantineJobCount == 0 ||
                selector.size == 0
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.constantineSelectedUserId = -1
        NightStatus.instance.isConstantineJobDone = false
        return ""
    }

    override fun onFinishJob() {
        RegularJob.setJobDon(roleId)
    }

    override fun prepare() {
        // A value of -1 means nothing was chosen, so no use is spent. The count still drops under
        // vertigo, even though the revival itself is skipped.
        if (Status.instance.constantineSelectedUserId != -1) {
            Status.instance.constantineJobCount--
            if (!isOnVertigo()) {
                // Bring the selected player back from the deleted list into the game
                val player = getPlayerByUserId(Status.instance.constantineSelectedUserId)!!
                // The revived player starts with cleared death, shot and vote fields, and
                // nightKill goes back to -1.
                player.isDead = false
                player.killShot = false
                player.shotList.clear()
                player.voteCount = 0
                player.secondVote = 0
                player.nightKill = -1
                // Removing the player before adding them keeps them in only one of the two lists.
                AllUsers.instance.deletedUsersArray.remove(player)
                AllUsers.instance.playerUsersArray.add(player)

            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        return if (Status.instance.constantineSelectedUserId != -1)
            NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        else null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

/*
 * Runs the Matador hostage-taker night role, which picks one player per night and stores that
 * player's id in `Status.matadorSelectedUserId`. `prepare` copies a real pick into
 * `matadorPrevSelectedUserId`, and `getSelector` reads that copy to keep the same player from
 * being chosen again the next night. `gameTracePrepare` records a trace only when a pick exists.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Matador : NightJob(RoleID.MATADOR) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.HOSTAGE_TAKER

    override fun getExplain(): NightGameTrace.Explain = if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        // The owner list holds only the acting player.
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(player)

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().matadorSelectedUserId))

    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf(
                RoleID.SLEEP_WALKER, RoleID.GUARDIAN
        )
    }

    /**
     * Offers every non-mafia player except last night's target. A Thief whose role is undiscovered
     * passes the second check too, also excluding last night's target. For example, if player 5
     * was picked last night, player 5 is never offered.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.getInstance().playerUsersArray
        val selector = ArrayList<PlayerUser>()
        for (player in playerUsers) {
            if (!player.isMafia&&player.getUserId() != Status.getInstance().matadorPrevSelectedUserId)
                selector.add(player)
            if (player.getUserRoleId() == RoleID.THIEF && !player.isRoleDiscover &&
                    player.getUserId() != Status.getInstance().matadorPrevSelectedUserId)
                selector.add(player)
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().matadorSelectedUserId = player.getUserId()
    }

    override fun remainingAbility(): String {
        return "ماتادور هر شب میتواند یک نفر را انتخاب کند\n" +
                "اگر آن شخص قابلیت شب داشته باشد از انجام کار منع خواهد شد"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isMatadorJobDone
    }

    /**
     * Resets the pick to the -1 sentinel, which `prepare` and `gameTracePrepare` treat as no pick.
     */
    override fun resetJobWithNoQuestion(): String {
        NightStatus.getInstance().isMatadorJobDone = false
        Status.getInstance().matadorSelectedUserId = -1
        return ""
    }

    override fun prepare() {
        // A night without a pick leaves the earlier exclusion in place, so the last real target
        // stays blocked.
        if (Status.getInstance().matadorSelectedUserId != -1)
            Status.getInstance().matadorPrevSelectedUserId = Status.getInstance()
                .matadorSelectedUserId
    }

    override fun gameTracePrepare(): NightGameTrace? {
        return if (Status.getInstance().matadorSelectedUserId != -1) NightGameTrace(
                nightCount,
                fromPlayer,
                toPlayer,
                action,
                explain) else null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

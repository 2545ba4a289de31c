/*
 * Defines the guardian's night job on NightJob, storing its picks as user ids in
 * Status.guardianSelectedUsersId and its done flag in NightStatus. setSelected or setAllSelected
 * fill the list, and the three target getters read it back by index. gameTracePrepare then turns
 * the list into a NightGameTrace. Unlike the guard, it defines no prepare step and no use counter.
 * The saba player acts in the guardian's place when sabaTakeRole() is true.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Guardian : NightJob(RoleID.GUARDIAN) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.GUARDIAN
    }

    override fun getExplain(): NightGameTrace.Explain {
        return when {
            // Vertigo takes precedence over the saba explanation.
            isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
            sabaTakeRole() -> NightGameTrace.Explain.INS_GUARDIAN
            else -> NightGameTrace.Explain.NONE
        }
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return if (sabaTakeRole()) {
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        } else {
            setPlayer(getPlayer())
        }
    }

    override fun getToPlayer(): PlayerUser {

        // Targets come from indexes 0, 1 and 2; a shorter list yields empty PlayerUser objects for
        // the missing slots.
        if (Status.getInstance().guardianSelectedUsersId.size >= 1) {
            return setPlayer(getPlayerByUserId(Status.getInstance().guardianSelectedUsersId[0]))
        }
        return PlayerUser()
    }

    override fun getSecondPlayer(): PlayerUser {
        if (Status.getInstance().guardianSelectedUsersId.size >= 2) {
            return setPlayer(getPlayerByUserId(Status.getInstance().guardianSelectedUsersId[1]))
        }
        return PlayerUser()
    }

    override fun getThirdPlayer(): PlayerUser {
        if (Status.getInstance().guardianSelectedUsersId.size >= 3) {
            return setPlayer(getPlayerByUserId(Status.getInstance().guardianSelectedUsersId[2]))
        }
        return PlayerUser()
    }

    override fun dependencyRoles(): ArrayList<RoleID> = arrayListOf()

    override fun getSelector(): ArrayList<PlayerUser> {
        val playerList = ArrayList<PlayerUser>()

        AllUsers.getInstance().playerUsersArray.forEach {
            // Filtering is by role id, so every player not holding the GUARDIAN role is a
            // candidate, kept in playerUsersArray order.
            if (it.userRoleId != roleId) {
                playerList.add(it)
            }
        }

        return playerList

    }

    override fun getFirstNightMaxSelect(): Int {
        return Status.getInstance().guardianMaxSelect
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().guardianSelectedUsersId.clear()
        Status.getInstance().guardianSelectedUsersId.add(player.userId)
    }

    /**
     * Returns a fixed message with no counter, since no use count is tracked for this role.
     */
    override fun remainingAbility(): String {
        return "نگهبان هر شب میتواند مانع گروگانگیری ماتادور شود"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isGuardianJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Both the done flag and the picks are cleared, so the next prompt starts empty.
        NightStatus.getInstance().isGuardianJobDone = false
        Status.getInstance().guardianSelectedUsersId.clear()
        return ""
    }

    override fun gameTracePrepare(): NightGameTrace? {
        var create = false
        for (i in Status.getInstance().guardianSelectedUsersId) {
            // A trace is made if any stored id is null or anything other than -1; for example, ids
            // [-1] give null, while [-1, 7] give a trace.
            if (i == null || i.toInt() != -1) {
                create = true
            }
        }

        if (create) {
            val gameTrace = NightGameTrace(
                nightCount,
                getFromPlayer(),
                getToPlayer(),
                getAction(),
                getExplain()
            )
            gameTrace.secondToPlayer = getSecondPlayer()
            gameTrace.thirdToPlayer = getThirdPlayer()
            return gameTrace
        }
        return null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        // Replaces the picks with the given players' ids in order, so target slots match list
        // positions.
        Status.getInstance().guardianSelectedUsersId.clear()
        for (i in selected) {
            Status.getInstance().guardianSelectedUsersId.add(i.userId)
        }
    }


}

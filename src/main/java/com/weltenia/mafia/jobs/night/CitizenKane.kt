/*
 * Runs a query job: choosing a mafia target marks a correct guess and schedules the guessing
 * role's holder to die on the following night. The shared state lives in Status: the guess flag,
 * the role that guessed, the kill night, the charge count and the target id. Each night's prepare
 * records a guess, spends a charge, sets the kill night and carries out a death that is due.
 * finalPrepare can then cancel a pending death and refund the charge. resetJobWithNoQuestion
 * clears the guess flag, the role, the target and the done flag, but not the kill night or the
 * count.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class CitizenKane : NightJob(RoleID.CITIZEN_KANE) {

    override fun getEndNightSound(): Int= 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.CITIZEN_KANE_QUERY

    /**
     * Vertigo is checked before Saba here, so with both true the trace shows vertigo.
     */
    override fun getExplain(): NightGameTrace.Explain {
            var explain = NightGameTrace.Explain.NONE
            if (isOnVertigo()) {
                explain = NightGameTrace.Explain.ON_VERTIGO
            } else if (sabaTakeRole()) {
                explain = NightGameTrace.Explain.INS_CITIZEN_KANE
            }
            return explain
        }

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(fromPlayer)

    /**
     * The actor stays this job's own player even under a Saba takeover; only the explanation and
     * citizenKaneDoneRole reflect Saba.
     */
    override fun getFromPlayer(): PlayerUser {
            val from = player
            return setPlayer(from)
        }

    override fun getToPlayer(): PlayerUser {
            val to = getPlayerByUserId(Status.getInstance().citizenKaneSelectedUserId)
            return setPlayer(to)
        }

    override fun firstAbilityCounter(): Int = Status.getInstance().citizenKaneJobCount

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }


    /**
     * Every player except this job's own player can be queried.
     */
    override fun getSelector(): ArrayList<PlayerUser> = AllUsers.getInstance().getExceptPlayer(player.userId)

    override fun getFirstNightMaxSelect(): Int = 0

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().citizenKaneSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \nتعداد استعلام : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean = NightStatus.getInstance().isCitizenKaneJobDone

    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().isCitizenKaneGuess = false
        Status.getInstance().citizenKaneDoneRole = RoleID.NULL
        Status.getInstance().citizenKaneSelectedUserId = -1
        NightStatus.getInstance().isCitizenKaneJobDone = false
        return ""
    }

    /**
     * Example: on night 3 a mafia target without Saba sets the guess flag and the role to
     * CITIZEN_KANE, drops the count by one and sets the kill night to 4. The death check at the
     * end cannot match on the night it was set, so it fires on a later call once nightCount
     * reaches 4. The guess flag is not cleared here, so any later selection also moves the kill
     * night forward.
     */
    override fun prepare() {
        if(getPlayerByUserId(Status.getInstance().citizenKaneSelectedUserId).isMafia){
            Status.getInstance().isCitizenKaneGuess = true
            Status.getInstance().citizenKaneDoneRole = if (sabaTakeRole()) {
                RoleID.SABA
            } else {
                roleId
            }
        }

        if (Status.getInstance().citizenKaneSelectedUserId != -1) {
            Status.getInstance().citizenKaneJobCount = Status.getInstance().citizenKaneJobCount - 1
            if (Status.getInstance().isCitizenKaneGuess)
                Status.getInstance().citizenKaneKillNight = nightCount + 1

        }
        // the role that made a right guess dies on the planned night
        if (Status.getInstance().citizenKaneDoneRole != RoleID.NULL && Status.getInstance().citizenKaneKillNight == nightCount) {
            getPlayerByRoleId(Status.getInstance().citizenKaneDoneRole).isDead = true
        }
    }

    // gives the ability back when the target or the owner is killed this night
    fun finalPrepare() {
        // Both branches only act while a guessing role is recorded, and they rely on nightKill
        // already holding this night's deaths. The first branch reacts to the target dying
        // tonight. The second reacts to the owner dying tonight, except on the scheduled kill
        // night, so the planned death itself gives no refund. Either branch restores one charge,
        // clears the role and sets the kill night to -1, which stops prepare's death check.
        if (Status.getInstance().citizenKaneDoneRole != RoleID.NULL &&
            getPlayerByUserId(Status.getInstance().citizenKaneSelectedUserId).nightKill == nightCount
        ) {
            Status.getInstance().citizenKaneDoneRole = RoleID.NULL
            Status.getInstance().citizenKaneJobCount = Status.getInstance().citizenKaneJobCount + 1
            Status.getInstance().citizenKaneKillNight = -1
        } else if (Status.getInstance().citizenKaneDoneRole != RoleID.NULL
            && player.nightKill == nightCount &&
            Status.getInstance().citizenKaneKillNight != nightCount
        ) {
            Status.getInstance().citizenKaneDoneRole = RoleID.NULL
            Status.getInstance().citizenKaneJobCount = Status.getInstance().citizenKaneJobCount + 1
            Status.getInstance().citizenKaneKillNight = -1
        }
    }


    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.getInstance().citizenKaneSelectedUserId != -1) {
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        }
        return null
    }
}

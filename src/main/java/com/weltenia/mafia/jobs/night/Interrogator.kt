package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/**
 * Night job for the interrogator, who once per game invites two players to an interrogation.
 * The pair is kept in Status.instance.interrogatorSelectedUserId, which the day's
 * InterrogationSpeaking and the night results read as exactly two entries.
 */
class Interrogator : NightJob(RoleID.INTERROGATOR) {

    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.INTERROGATE

    override fun getExplain(): NightGameTrace.Explain = when {
        isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
        sabaTakeRole() -> NightGameTrace.Explain.INS_INTERROGATOR
        else -> NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(getFromPlayer())

    override fun getFromPlayer(): PlayerUser =
        setPlayer(if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else player)

    override fun getToPlayer(): PlayerUser =
        if (Status.instance.interrogatorSelectedUserId.size >= 1)
            setPlayer(Status.instance.interrogatorSelectedUserId[0])
        else PlayerUser()

    override fun getSecondPlayer(): PlayerUser =
        if (Status.instance.interrogatorSelectedUserId.size >= 2)
            setPlayer(Status.instance.interrogatorSelectedUserId[1])
        else PlayerUser()

    override fun firstAbilityCounter(): Int = Status.instance.interrogatorJobCount

    override fun dependencyRoles(): ArrayList<RoleID> = arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)

    /**
     * Everyone alive except the interrogator's own player.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val selector = ArrayList<PlayerUser>()
        AllUsers.instance.playerUsersArray.forEach {
            if (it.userId != getFromPlayer().userId) selector.add(it)
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int = 0

    /**
     * The interrogation always takes a pair.
     */
    override fun getThisNightSelect(): Int = 2

    override fun setSelected(playerUser: PlayerUser) {
        Status.instance.interrogatorSelectedUserId.clear()
        Status.instance.interrogatorSelectedUserId.add(playerUser.userId)
    }

    /**
     * Only a full pair is kept, since the readers of the list take both entries.
     */
    override fun setAllSelected(selectedPlayers: ArrayList<PlayerUser>) {
        Status.instance.interrogatorSelectedUserId.clear()
        if (selectedPlayers.size >= 2) {
            Status.instance.interrogatorSelectedUserId.add(selectedPlayers[0].userId)
            Status.instance.interrogatorSelectedUserId.add(selectedPlayers[1].userId)
        }
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" + "تعداد بازپرسی : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean = NightStatus.instance.isInterrogatorJobDone

    override fun resetJobWithNoQuestion(): String {
        Status.instance.interrogatorSelectedUserId.clear()
        NightStatus.instance.isInterrogatorJobDone = false
        return ""
    }

    /**
     * Runs after the night's kills. A chosen pair spends the one interrogation even under vertigo,
     * but under vertigo, or when either invited player did not live through the night, nobody is
     * interrogated the next day.
     */
    override fun prepare() {
        val selected = Status.instance.interrogatorSelectedUserId
        if (selected.size == 0) return
        Status.instance.interrogatorJobCount = Status.instance.interrogatorJobCount - 1
        if (isOnVertigo() || selected.any { isDead(it) }) selected.clear()
    }

    /**
     * Null when no pair was chosen, so no trace entry is written.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.instance.interrogatorSelectedUserId.size < 2) return null
        return NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain()).apply {
            secondToPlayer = getSecondPlayer()
        }
    }
}

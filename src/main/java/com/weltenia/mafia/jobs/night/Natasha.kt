/*
 * Runs a night role that picks one player from the shared player list and silences them.
 * setSelected stores the chosen user id in the Status singleton, and getToPlayer and prepare read
 * it back from there. After selection, prepare spends one use and flags the target as silent
 * unless isOnVertigo is set. gameTracePrepare records a SILENT trace entry only when a target
 * exists. resetJobWithNoQuestion clears both the selection and the NightStatus done flag.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Natasha : NightJob(RoleID.NATASHA) {
    /**
     * Returns the sleep walker role as the only dependency.
     */
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = arrayListOf<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> = playerUserArray
    override fun getEndNightSound(): Int = 0
    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(player)
    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.instance.natashaSelectedUserId))
    }

    /**
     * The remaining-use count lives in Status, and prepare decrements it.
     */
    override fun firstAbilityCounter() = Status.instance.natashaJobCount

    override fun getFirstNightMaxSelect(): Int = 1
    override fun setSelected(player: PlayerUser) {
        Status.instance.natashaSelectedUserId = player.userId
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" +
                "تعداد سکوت : ${getAbility(firstAbilityCounter())}"
    }

    override fun jobDoneStatus() = NightStatus.instance.isNatashaJobDone

    /**
     * -1 means "no target chosen"; prepare and gameTracePrepare both test for it.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.natashaSelectedUserId = -1
        NightStatus.instance.isNatashaJobDone = false
        return ""
    }

    override fun prepare() {
        // A use is spent only when a target was picked, and the silence below is skipped while
        // isOnVertigo holds.
        if (Status.instance.natashaSelectedUserId != -1) {
            Status.instance.natashaJobCount -= 1
        }
        if (!isOnVertigo)
            getPlayerByUserId(Status.instance.natashaSelectedUserId).natashaSilent = true
    }

    override fun gameTracePrepare(): NightGameTrace? {
        return if (Status.instance.natashaSelectedUserId != -1)
            NightGameTrace(nightCount, fromPlayer, getToPlayer(), action, explain) else null
    }

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.SILENT
    /**
     * Vertigo changes only the trace's explanation, while the action stays SILENT.
     */
    override fun getExplain(): NightGameTrace.Explain = if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE
}

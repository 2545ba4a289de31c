/*
 * Drives the night turn tied to the Vertigo last card: one player picks any player as target, and
 * the chosen user id and a done flag live in the Status and NightStatus singletons. setSelected
 * stores the target and getToPlayer reads it back. Later, prepare spends the last card and
 * gameTracePrepare records the move, but each does so only when a target was chosen. Resetting
 * this job also runs the reset of each other night job listed in resetJobWithNoQuestion.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard.LastCardId
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Vertigo : NightJob(RoleID.VERTIGO) {

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getEndNightSound(): Int = 0

    /**
     * The owner is looked up by the user id held in Status, not taken from this job's own player.
     */
    override fun getFromPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().vertigoPlayerUserId))

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().vertigoSelectedUserId))

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.VERTIGO
    override fun getExplain(): NightGameTrace.Explain = NightGameTrace.Explain.NONE

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep: ArrayList<RoleID> = arrayListOf()
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> = AllUsers.getInstance().playerUsersArray

    override fun getFirstNightMaxSelect(): Int = 0

    /**
     * Only the done flag decides: once NightStatus marks Vertigo done the listener gets JOB_DONE,
     * otherwise the turn starts.
     */
    override fun canDo(listener: JobStartListener) {
        if (isJobDone()) {
            listener.onDeny(Deny.JOB_DONE, "")
        } else {
            listener.onStart()
        }
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().vertigoSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return ""
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isVertigoDone
    }

    /**
     * -1 is the no-target value that prepare and gameTracePrepare test for. After clearing its own
     * state this calls resetJobWithNoQuestion on twenty other night jobs, each on a newly built
     * object, in the listed order.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().vertigoSelectedUserId=-1
        NightStatus.getInstance().isVertigoDone =false
        SleepWalker().resetJobWithNoQuestion()
        Thief().resetJobWithNoQuestion()
        MafiaGroup().resetJobWithNoQuestion()
        DoctorLector().resetJobWithNoQuestion()
        Charlatan().resetJobWithNoQuestion()
        Guardian().resetJobWithNoQuestion()
        Matador().resetJobWithNoQuestion()
        Commando().resetJobWithNoQuestion()
        Professional().resetJobWithNoQuestion()
        Doctor().resetJobWithNoQuestion()
        Detective().resetJobWithNoQuestion()
        SpecialDetective().resetJobWithNoQuestion()
        Clever().resetJobWithNoQuestion()
        Saba().resetJobWithNoQuestion()
        Mason().resetJobWithNoQuestion()
        Gunman().resetJobWithNoQuestion()
        DieHard().resetJobWithNoQuestion()
        Psychologist().resetJobWithNoQuestion()
        SalesMan().resetJobWithNoQuestion()
        Guard().resetJobWithNoQuestion()
        return ""
    }

    /**
     * The card is spent only when it is still usable (picked up and not yet done, per
     * canLastCardDo) and a target is set. With no target (-1) the card stays usable.
     */
    override fun prepare() {
        if (AllLastCards.getInstance().canLastCardDo(LastCardId.VERTIGO))
        {
            if (Status.getInstance().vertigoSelectedUserId!=-1){
                AllLastCards.getInstance().setJobDone(LastCardId.VERTIGO)
            }
        }
    }

    /**
     * Returns null when no target is set, so a night without a Vertigo choice adds no trace entry.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        var nightGameTrace: NightGameTrace? = null
        if (Status.getInstance().vertigoSelectedUserId!=-1) {
            nightGameTrace = NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
            }
        return nightGameTrace
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
    /**
     * The action button is hidden unless the Vertigo last card is picked up and not yet used.
     */
    override fun hideButton(): Boolean {
        return !AllLastCards.getInstance().canLastCardDo(LastCardId.VERTIGO)
    }
}

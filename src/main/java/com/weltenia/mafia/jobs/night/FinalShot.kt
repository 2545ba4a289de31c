/*
 * Runs the final-shot last card at night. The shooter's user id comes from
 * Status.instance.finalShooterUserID and the target from finalShooterSelectedUserId, with -1
 * meaning no target. Whether the job is offered depends on AllLastCards, not on the night. prepare
 * both queues the shot on the target and marks the FINAL_SHOT card done there.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class FinalShot : NightJob(RoleID.FINAL_SHOOTER) {

    override fun getEndNightSound(): Int {
        return R.raw.shot_sound
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SHOT
    }

    override fun getExplain(): NightGameTrace.Explain {
        return NightGameTrace.Explain.NONE
    }


    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
            // The returned player has its userRoleId set to FINAL_SHOOTER, so the trace shows the
            // shooter under this role, not under their own.
            return setPlayer(getPlayerByUserId(Status.instance.finalShooterUserID)).apply {
                userRoleId = RoleID.FINAL_SHOOTER
            }
        }

    override fun getToPlayer(): PlayerUser {
            return setPlayer(getPlayerByUserId(Status.instance.finalShooterSelectedUserId))
        }

    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf()
    }


    /**
     * Players who are not mafia are always offered, and so is a THIEF while the THIEF role is
     * undiscovered. Other mafia are offered only when the shooter is not mafia or is the THIEF.
     * For example, a mafia shooter with another role can hit only non-mafia players and an
     * undiscovered THIEF.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val players = AllUsers.instance.playerUsersArray
        val selector = arrayListOf<PlayerUser>()
        val shooter = getPlayerByUserId(Status.instance.finalShooterUserID)
        for (player in players) {
            when {
                !player.isMafia -> selector.add(player)
                player.isMafia && player.userRoleId == RoleID.THIEF && !getPlayerByRoleId(RoleID.THIEF).isRoleDiscover ->
                    selector.add(player)

                player.isMafia && !shooter.isMafia -> selector.add(player)
                player.isMafia && shooter.isMafia && shooter.userRoleId == RoleID.THIEF -> selector.add(player)
            }
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    /**
     * Only an already finished job is denied; no other condition is checked before onStart.
     */
    override fun canDo(listener: NightJob.JobStartListener) {
        if (isJobDone())
            listener.onDeny(NightJob.Deny.JOB_DONE, "")
        else {
            listener.onStart()
        }
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.finalShooterSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return ""
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isFinalShotJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.finalShooterSelectedUserId = -1
        NightStatus.instance.isFinalShotJobDone = false
        return ""
    }

    override fun prepare() {
        // No vertigo check guards this shot, and getExplain never reports ON_VERTIGO.
        if (Status.instance.finalShooterSelectedUserId != -1) {
            getPlayerByUserId(Status.instance.finalShooterSelectedUserId).shotList.add(roleId)
            AllLastCards.instance.setJobDone(LastCard.LastCardId.FINAL_SHOT)
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        var nightGameTrace: NightGameTrace? = null
        if (Status.instance.finalShooterSelectedUserId != -1) {
            nightGameTrace =
                NightGameTrace(nightCount, fromPlayer, toPlayer, getAction(), getExplain())
        }
        return nightGameTrace
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    /**
     * Ignores super.hideButton() and depends only on whether AllLastCards lets FINAL_SHOT act.
     */
    override fun hideButton(): Boolean {
        return !AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FINAL_SHOT)
    }

}

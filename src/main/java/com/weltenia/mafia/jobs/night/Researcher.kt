/*
 * Defines the researcher's night job, which links the chosen player to the researcher and can kill
 * that player in prepare. The choice is kept in Status.instance.researcherSelectedUserId, with -1
 * meaning none, and the link is kept in Status.instance.researcherConnectedPlayer; NightStatus
 * holds the done flag. setSelected writes the choice, prepare and gameTracePrepare act on it, and
 * resetJobWithNoQuestion clears the choice and the flag.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightGameTrace.Action
import com.weltenia.mafia.shared.NightGameTrace.Explain
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Researcher : NightJob(RoleID.RESEARCHER) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun getAction(): Action {
        return Action.RESEARCHER
    }

    override fun getExplain(): Explain {
        return when {
            sabaTakeRole() -> Explain.INS_RESEARCHER
            else -> Explain.NONE
        }
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        // Returns the acting player, which is the SABA role holder when sabaTakeRole() is true.
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
        return when {
            sabaTakeRole() -> setPlayer(getPlayerByRoleId(RoleID.SABA))
            else -> setPlayer(player)
        }
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.instance.researcherSelectedUserId))
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        // Offers everyone except this job's own player, matched by user id.
        return AllUsers.getInstance().getExceptPlayer(player.userId)
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.researcherSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" +
                "تعداد تحقیق : نامحدود"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isResearcherJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Resets only the selection and the done flag; researcherConnectedPlayer is left as it is
        // here.
        Status.instance.researcherSelectedUserId = -1
        NightStatus.instance.isResearcherJobDone = false
        return ""
    }

    // A non-godfather mafia target is linked to the researcher and dies if the researcher was shot or is dead.
    override fun prepare() {
        if (Status.instance.researcherSelectedUserId != -1) {
            val playerUser = getPlayerByUserId(Status.instance.researcherSelectedUserId)
            // Godfather and non-mafia targets are skipped, and researcherConnectedPlayer keeps its
            // previous value.
            if (playerUser.userRoleId != RoleID.GODFATHER && playerUser.isMafia) {
                Status.instance.researcherConnectedPlayer = Status.instance.researcherSelectedUserId
                // When sabaTakeRole() is true, the SABA role holder's state decides the outcome,
                // not the researcher's own player.
                if (sabaTakeRole()){
                    // Example: if the acting player has one entry in shotList, the linked mafia
                    // player is marked dead even when isKillShot is false and the actor is alive.
                    if (getPlayerByRoleId(RoleID.SABA).shotList.isNotEmpty() ||
                        getPlayerByRoleId(RoleID.SABA).isKillShot ||
                        getPlayerByRoleId(RoleID.SABA).isDead) {
                        getPlayerByUserId(Status.instance.researcherConnectedPlayer).isDead = true
                    }
                }else{
                        if (player.shotList.isNotEmpty() || player.isKillShot || player.isDead){
                            getPlayerByUserId(Status.instance.researcherConnectedPlayer).isDead = true
                        }
                }
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // Builds the trace only when a target was chosen; with -1 it returns null.
        return if (Status.instance.researcherSelectedUserId != -1)
            NightGameTrace(
                nightCount,
                fromPlayer,
                toPlayer,
                action,
                explain
            )
        else null
    }
}

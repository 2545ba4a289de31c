/*
 * Runs the Sniper night shot. The target id is stored in Status, and prepare either kills the
 * shooter when a citizen is hit while the Commander is dead, or adds this role to the target's
 * shotList when the commander status allows it. The use counter in Status.instance.sniperJobCount
 * is spent on selection and handed back when the Commander made no selection. Resetting also
 * clears the Commander's status and done flag, so both jobs start over together.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class  Sniper : NightJob (RoleID.SNIPER) {
    override fun getEndNightSound(): Int {
        return R.raw.shot_sound
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SHOT
    }

    override fun getExplain(): NightGameTrace.Explain {
        // Saba is checked before vertigo, matching Sherlock Holmes.
        return if (sabaTakeRole()) {
            NightGameTrace.Explain.INS_SNIPER
        } else if (isOnVertigo()) {
            NightGameTrace.Explain.ON_VERTIGO
        } else {
            NightGameTrace.Explain.NONE
        }
    }


    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())

    }

    override fun getFromPlayer(): PlayerUser {
        return if (sabaTakeRole()) {
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        } else {
            setPlayer(player)
        }
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.instance.sniperSelectedUserId))
    }

    override fun firstAbilityCounter(): Int {
        return  Status.instance.sniperJobCount;
    }

    override fun dependencyRoles(): ArrayList<RoleID> {

        var dep = java.util.ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        // Excludes whoever fires: Saba's user when Saba has taken the role, otherwise this job's
        // player.
        return if (sabaTakeRole()) {
            AllUsers.instance.getExceptPlayer(
                getPlayerByRoleId(
                    RoleID.SABA
                ).userId
            )
        } else {
            AllUsers.instance.getExceptPlayer(player.userId)
        }
    }

    override fun getFirstNightMaxSelect(): Int {
        return    1
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.sniperSelectedUserId = (player.userId)
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \n" + "تعداد شلیک : " + getAbility(
            firstAbilityCounter()
        )
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.sniperJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Commander state is cleared here too, since prepare reads commanderStatus to decide
        // whether the shot is recorded.
        Status.instance.sniperSelectedUserId = -1
        Status.instance.commanderStatus = -1
        NightStatus.instance.sniperJobDone = false
        NightStatus.instance.commanderJobDone = false
        return ""
    }

    override fun prepare() {
        if (Status.instance.sniperSelectedUserId != -1) {

            Status.instance.sniperJobCount = (Status.instance.sniperJobCount - 1)

        }

        // Refund when the Commander selected nothing: for example, a count of 2 drops to 1 above
        // and returns to 2 here.
        if (Commander().reallySelected == 0 && Status.instance.sniperSelectedUserId != -1) {
            Status.instance.sniperJobCount = (Status.instance.sniperJobCount + 1)
        }

        if (!isOnVertigo()) {
            // A shot at a citizen while the Commander is dead backfires: the shooter, Saba or this
            // job's player, dies and cannot return to the game.
            if (getPlayerByUserId(Status.instance.sniperSelectedUserId).isCitizen
                && AllUsers.instance.userIsDead(RoleID.COMMANDER)
            ) {
                if (sabaTakeRole()) {
                    getPlayerByRoleId(RoleID.SABA).isDead =true
                    getPlayerByRoleId(RoleID.SABA).backToGame=false
                } else {
                    player.isDead=true
                    player.backToGame=false
                }
            } else if (Status.instance.commanderStatus == 1 || Status.instance.commanderStatus == -1
            ) {
                // Reached only when commanderStatus is 1 or -1, with -1 being the reset value; the
                // role id is appended to the target's shotList, and any other status leaves the
                // target untouched.
                getPlayerByUserId(Status.instance.sniperSelectedUserId).shotList.add(roleId)
            }

        }
    }

    override fun gameTracePrepare(): NightGameTrace? {

        if (Status.instance.sniperSelectedUserId != -1) {
            return NightGameTrace(
                nightCount, getFromPlayer(), getToPlayer(), getAction(),
                getExplain()
            )
        } else {
            return null
        }
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


}

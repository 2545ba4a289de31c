/*
 * Runs the Salesman night action, which removes the role of one chosen player by setting their
 * isTakeRole flag. Uses are limited by salesManJobCount. getSelector offers only players who are
 * not of this role and whose role has not yet been taken. setSelected stores the choice in Status.
 * prepare spends a use and, unless vertigo is active, applies the effect, with BODYGUARD and
 * DIE_HARD losing a shield. resetJobWithNoQuestion puts the choice back to -1.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class SalesMan : NightJob(RoleID.SALESMAN) {

    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.REMOVE_ROLE
    }

    override fun getExplain(): NightGameTrace.Explain {
        return if (isOnVertigo())
            NightGameTrace.Explain.ON_VERTIGO
        else if (sabaTakeRole())
            NightGameTrace.Explain.INS_SALESMAN
        else
            NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        // When Saba has taken the role, the SABA holder is reported as the actor.
        return setPlayer(
            if (sabaTakeRole())
                getPlayerByRoleId(RoleID.SABA)
            else
                player
        )
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.getInstance().salesManSelectedUserID))
    }

    override fun firstAbilityCounter(): Int {
        return Status.getInstance().salesManJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        // Candidates are filtered by role and the taken flag. For example, five players including
        // this role's holder and one already-taken player leave three candidates. Because of this
        // filter, a player marked taken in prepare drops out on later nights.
        val allShooterList = AllUsers.getInstance().playerUsersArray
        val tempPlayerUsersArray = ArrayList<PlayerUser>()
        for (i in allShooterList.indices) {
            if (allShooterList[i].userRoleId != roleId && !allShooterList[i].isTakeRole)
                tempPlayerUsersArray.add(allShooterList[i])
        }
        return tempPlayerUsersArray
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().salesManSelectedUserID = player.userId
    }

    override fun remainingAbility(): String {
        // The remaining count is passed through getAbility from the base class before it is shown.
        return "تعداد قابلیت باقیمانده : \nتعداد نقش دزدی : ${getAbility(firstAbilityCounter())}"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isSalesManJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        NightStatus.getInstance().isSalesManJobDone = false
        // -1 means no target, which prepare and gameTracePrepare both test for.
        Status.getInstance().salesManSelectedUserID = -1
        return ""
    }

    override fun prepare() {
        // A use is spent whenever a target exists, even on vertigo nights, because the decrement
        // comes before the vertigo check.
        if (Status.getInstance().salesManSelectedUserID != -1) {
            Status.getInstance().salesManJobCount--
            if (!isOnVertigo()) {
                // A bodyguard target loses one shield and is also marked taken. A die-hard target
                // only loses one shield. Any other target is just marked taken.
                if (getPlayerByUserId(Status.getInstance().salesManSelectedUserID).userRoleId == RoleID.BODYGUARD) {
                    AllUsers.getInstance().getPlayerByRoleId(RoleID.BODYGUARD).shieldCounter--
                    getPlayerByUserId(Status.getInstance().salesManSelectedUserID).isTakeRole = true
                } else if (getPlayerByUserId(Status.getInstance().salesManSelectedUserID).userRoleId == RoleID.DIE_HARD) {
                    AllUsers.getInstance().getPlayerByRoleId(RoleID.DIE_HARD).shieldCounter--
                } else
                    AllUsers.getInstance().getPlayerByUserID(Status.getInstance().salesManSelectedUserID).isTakeRole =
                        true
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // A trace is recorded whenever a target was set, including vertigo nights, where
        // getExplain reports ON_VERTIGO.
        return if (Status.getInstance().salesManSelectedUserID != -1) {
            NightGameTrace(
                nightCount,
                getFromPlayer(),
                getToPlayer(),
                getAction(),
                getExplain()
            )
        } else
            null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

}

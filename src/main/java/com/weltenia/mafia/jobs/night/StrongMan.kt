/*
 * Handles a single shot by the strong man. The chosen target id is kept in
 * Status.strongManSelectedUserId, and prepare spends a use and either sets the target's killShot
 * or consumes its smith protection. gameTracePrepare then reports the shot. A value of -1 in that
 * field means no target was chosen, and no trace is built in that case.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class StrongMan : NightJob(RoleID.STRONG_MAN){
    override fun getEndNightSound() = R.raw.shot_sound
    override fun getAction() = NightGameTrace.Action.SHOT
    override fun getExplain() = if (isOnVertigo()) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE
    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(getFromPlayer())
    /**
     * Leaves out the role holder's own id, so the shooter is never offered himself as a target.
     */
    override fun getSelector():ArrayList<PlayerUser> = AllUsers.getInstance().getExceptPlayer(getPlayer().userId)
    override fun getFirstNightMaxSelect() = 1
    override fun setSelected(player: PlayerUser) {
        Status.getInstance().strongManSelectedUserId = player.userId
    }
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
    override fun remainingAbility(): String =
        "تعداد قابلیت باقیمانده : \n"+
            "تعداد شلیک : ${getAbility(firstAbilityCounter())}"
    /**
     * Completion is read from the mafia's done flag rather than from a flag of its own, so this
     * job counts as done exactly when that one does.
     */
    override fun jobDoneStatus(): Boolean = NightStatus.getInstance().isMafiaJobDone
    override fun resetJobWithNoQuestion(): String = "?"
    override fun dependencyRoles(): ArrayList<RoleID> = ArrayList<RoleID>().apply {
        add(RoleID.SLEEP_WALKER)
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(getPlayer())
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().strongManSelectedUserId))
    override fun firstAbilityCounter() =
        Status.getInstance().strongManJobCount
    override fun prepare(){
        // The use count drops only when a target exists. For example, with strongManJobCount at 2
        // and a chosen target, it becomes 1.
        if (Status.getInstance().strongManSelectedUserId != -1){
            Status.getInstance().strongManJobCount-=1
        }
        // A smith's protection absorbs the shot once instead of the target dying
        if (!isOnVertigo()) {
            if (!AllUsers.getInstance().getPlayerByUserID(Status.getInstance().strongManSelectedUserId).smithProtectedEnable)
                getPlayerByUserId(Status.getInstance().strongManSelectedUserId).killShot = true
            else AllUsers.getInstance().getPlayerByUserID(Status.getInstance().strongManSelectedUserId).smithProtectedEnable = false
        }
    }
    override fun gameTracePrepare(): NightGameTrace? =
        if (Status.getInstance().strongManSelectedUserId != -1) {
            NightGameTrace(getNightCount(),getFromPlayer(),getToPlayer(),getAction(),getExplain())
        } else null
}

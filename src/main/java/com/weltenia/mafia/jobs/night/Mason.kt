/*
 * Runs the Mason night role, in which the acting player picks someone to add to the shared masons
 * group. The Screen callback stores the pick in `Status.masonSelectedUserId`. Later, `prepare`
 * spends a use, adds the pick to `AllUsers.masonsList` and checks the whole group: a mafia member
 * or independent in it kills the citizen masons. When the Mason is dead but Tyler is alive,
 * `canDo` and `isOnVertigo` decide using Tyler's state. `resetJobWithNoQuestion` clears the pick
 * back to -1, which `prepare` and `gameTracePrepare` treat as no choice.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.addIfNotExist
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.screens.masonScreen.MasonScreen
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Mason : NightJob(RoleID.MASON) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.MASONS

    /**
     * Reads the `isOnVertigo` override below, so the Tyler fallback rules also decide the trace
     * explanation.
     */
    override fun getExplain(): NightGameTrace.Explain = if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return AllUsers.getInstance().masonsList
    }

    /**
     * When the Saba role has taken the Mason's role, the trace names the Saba player as the actor
     * instead of the role owner.
     */
    override fun getFromPlayer(): PlayerUser = if (sabaTakeRole())
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        else
            setPlayer(player)

    /**
     * Resolves the id stored by `setSelected`; after a reset that id is the -1 sentinel.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().masonSelectedUserId))

    override fun firstAbilityCounter(): Int {
        return Status.getInstance().masonJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf<RoleID>(
                RoleID.MATADOR, RoleID.ILLUSIONIST
        )
    }

    /**
     * Candidates are all players minus the current masons. For example, with players 1 to 6 and
     * masons 2 and 4, the selector is 1, 3, 5 and 6.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val masons = AllUsers.getInstance().masonsList
        val selector = ArrayList<PlayerUser>()
        selector.addAll(AllUsers.getInstance().playerUsersArray)
        for (mason in masons) {
            for (player in selector) {
                if (player.getUserId() == mason.getUserId()) {
                    // Breaking right after the remove stops the loop from iterating further over
                    // the list it just changed, and removes at most one entry per mason.
                    selector.remove(player)
                    break
                }
            }
        }
        // On the first night, when both Spy and Tyler are in play, only they can be chosen
        if (nightCount == 0) {
            val left =
                    playerUserArray.filter { playerUser -> playerUser.userRoleId == RoleID.SPY || playerUser.userRoleId == RoleID.TYLER }
            // The restriction applies only when exactly two players hold Spy or Tyler; otherwise
            // night 0 returns the full list built above.
            if (left.size == 2) {
                selector.clear()
                selector.addAll(playerUserArray.filter { playerUser -> playerUser.userRoleId == RoleID.TYLER || playerUser.userRoleId == RoleID.SPY })
            }
            return selector
        }
        return selector

    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.getInstance().masonSelectedUserId = player.getUserId()
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \nتعداد انتخاب : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isMasonJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().masonSelectedUserId = -1
        NightStatus.getInstance().isMasonJobDone = false
        return ""
    }

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // A pick stores the selection, marks the job finished, then notifies the caller in that
        // order; cancel only forwards.
        MasonScreen({
            setSelected(it)
            onFinishJob()
            onJobFinish()
        }){
            onCancelJob()
        }
    }

    /**
     * If the Mason role exists and its owner is alive, the base rule decides. If the Mason is dead
     * but Tyler exists and is alive, the Mason role's vertigo decides, unless Saba took the Mason
     * or Tyler role. Every other case is false.
     */
    override fun isOnVertigo(): Boolean {
            var returnValue = false
            if (roleExistAtAll() && !AllUsers.getInstance().userIsDead(roleId)) {
                    returnValue = super.isOnVertigo()
            } else if (AllUsers.getInstance().roleExistAtAll(RoleID.TYLER)&&roleExistAtAll() && AllUsers.getInstance().userIsDead(roleId) && !AllUsers.getInstance().userIsDead(
                            RoleID.TYLER)) {
                    returnValue = AllUsers.getInstance().isOnVertigo(roleId) && !sabaTakeRole()
                    if (RegularJob.isSabaTakeRole(RoleID.TYLER)) {
                        returnValue = false
                    }
            }
            return returnValue
        }



    override fun isScreenCustomized(): Boolean {
        return true
    }

    /**
     * The Mason is forced to choose only on night 0, with Mason, Tyler and Spy all alive and
     * `masonForceSelect` set.
     */
    override fun isForceToDo(): Boolean {
        val masonLive=!AllUsers.getInstance().userIsDead(roleId)
           val tyleLive=!AllUsers.getInstance().userIsDead(RoleID.TYLER)
        val spyLive=!AllUsers.getInstance().userIsDead(RoleID.SPY)
        return masonLive && tyleLive&&spyLive && nightCount == 0 && Status.getInstance().masonForceSelect
    }

    /**
     * With a dead Mason and a living Tyler, Tyler acts. The first matching block is reported, in
     * the order Saba, hostage, illusionist hostage, removed action; if none matches, the job
     * starts.
     */
    override fun canDo(listener: JobStartListener) {
        val isMasonDead=AllUsers.getInstance().userIsDead(RoleID.MASON)
        val isTylerDead=AllUsers.getInstance().userIsDead(RoleID.TYLER)
        if (isMasonDead && !isTylerDead){
            when{
                RegularJob.isSabaTakeRole(RoleID.TYLER)->listener.onDeny(Deny.SABA_TAKE_ROLE,"")
                RegularJob.isInHostage(RoleID.TYLER)->listener.onDeny(Deny.HOSTAGE,"")
                RegularJob.isInHostageByIllusionist(RoleID.TYLER)->listener.onDeny(Deny.ILLUSIONIST,"")
                RegularJob.isRemoveAction(RoleID.TYLER)->listener.onDeny(Deny.REMOVE_ACTION,"")
                else->listener.onStart()
            }
        }else if (isMasonDead && sabaTakeRole()){
            listener.onDeny(deny = Deny.SABA_TAKE_ROLE, message = "")
        } else {
            super.canDo(listener)
        }
    }

    override fun prepare() {
        // A use is spent only when a pick was actually made.
        if (Status.getInstance().masonSelectedUserId != -1) Status.getInstance().masonJobCount =
            Status.getInstance().masonJobCount - 1
        if (Status.getInstance().masonSelectedUserId != -1) {
            // With a lone Mason, the picked player learns the Mason. This runs before the add
            // below, so the size check sees the group without the new member.
            if (AllUsers.getInstance().masonsList.size == 1 && Status.getInstance().masonSelectedUserId != -1) getPlayerByUserId(
                    Status.getInstance().masonSelectedUserId).setKnowingPeople(
                getPlayerByRoleId(RoleID.MASON))
            // Vertigo stops the pick from joining the group unless Saba took the role.
            if (!isOnVertigo || sabaTakeRole())
                addIfNotExist(AllUsers.getInstance().masonsList,
                    getPlayerByUserId(Status.getInstance().masonSelectedUserId))
        }
        // A mafia member (other than a Spy who has not taken a role) or an independent
        // among the masons kills the citizen masons and is removed from the group
        var wrong = false
        var wrongMason: PlayerUser? = null
        val masons = AllUsers.getInstance().masonsList
        // `wrong` is never reset inside the loop. With masons [citizen A, Spy without a taken
        // role, independent C], the flag turns on at C, so A dies and C is removed.
        for (mason in masons) {
            if (mason.isMafia) {
                if (mason.userRoleId == RoleID.SPY) {
                    if (mason.isTakeRole) wrong = true
                } else wrong = true
            } else if (mason.isIndependent) {
                wrong = true
            }
            // The first member found to make the group wrong is the one removed below.
            if (wrong && wrongMason == null) wrongMason = mason
        }
        if (wrong) {
            // Set only on a wrong group and never cleared here.
            Status.getInstance().isMasonWrong = true
            for (mason in masons) {
                if (mason.isCitizen) {
                    AllUsers.getInstance().getPlayerByUserID(mason.userId).setDead(true)
                    AllUsers.getInstance().getPlayerByUserID(mason.userId).setBackToGame(false)
                }
            }
            // Only that first wrong member is removed; any others stay. The removal happens
            // after the loop so the list is not changed while it is iterated.
            masons.remove(wrongMason)
        }
    }



    /**
     * No trace is recorded for a night without a pick.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        return if (Status.getInstance().masonSelectedUserId != -1) NightGameTrace(
                nightCount,
                fromPlayer,
                toPlayer,
                action,
                explain) else null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun hideButton(): Boolean {

           // The button is hidden when the Mason role is absent or the masons were reported, and
           // on night 0 unless both Tyler and Spy exist. Otherwise the null falls through to
           // false.
           val result= if (!roleExistAtAll()||     Status.getInstance().isMasonReported) {
                true
            } else if (nightCount == 0 && !(AllUsers.getInstance().roleExistAtAll(RoleID.TYLER)&&AllUsers.getInstance().roleExistAtAll(RoleID.SPY) )) {
                true
            } else null
            return result?:false
    }

}

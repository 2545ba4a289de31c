/*
 * Lets the thief pick two players: the first is robbed, and the second receives the night action
 * the robbed player's role would have taken. Both picks are stored as ids in Status, with -1
 * meaning unset, and prepare reads them after setAllSelected has filled them. Depending on the
 * robbed role, prepare rewrites that role's target field in Status, kills the thief, or gives the
 * thief an extra use.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Thief : NightJob(RoleID.THIEF) {
    override fun getEndNightSound() = 0
    override fun getAction() = NightGameTrace.Action.STOLE
    override fun getExplain() = if (isOnVertigo()) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE
    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(getFromPlayer())
    /**
     * Offers every player whose role differs from the thief role, so the thief is never offered
     * himself.
     */
    override fun getSelector():ArrayList<PlayerUser>{
        val list = AllUsers.getInstance().playerUsersArray
        val aList = ArrayList<PlayerUser>()
        list.forEach {
            if (it.userRoleId != getRoleId()) aList.add(it)
        }
        return aList
    }
    override fun getFirstNightMaxSelect() = 0
    override fun getThisNightSelect() = 2
    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }
    override fun remainingAbility(): String =
        "تعداد قابلیت باقیمانده : \n"+
                "تعداد دزدی : ${getAbility(firstAbilityCounter())}"
    override fun jobDoneStatus(): Boolean = NightStatus.getInstance().isThiefJobDone
    /**
     * Both picks go back to -1, the unset value that prepare and gameTracePrepare test for.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().thiefFirstSelectedUserId = -1
        Status.getInstance().thiefSecondSelectedUserId = -1
        NightStatus.getInstance().isThiefJobDone = false
        return  ""
    }
    override fun dependencyRoles(): ArrayList<RoleID> = ArrayList<RoleID>().apply {
        add(RoleID.SLEEP_WALKER)
        add(RoleID.MATADOR)
    }

    /**
     * An empty list changes nothing. A one-item list sets only the first pick and leaves the
     * second at its earlier value, which is -1 after a reset.
     */
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        if (selected.size >= 1) Status.getInstance().thiefFirstSelectedUserId = selected[0].userId
        if (selected.size >= 2) Status.getInstance().thiefSecondSelectedUserId = selected[1].userId
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(getPlayer())

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().thiefFirstSelectedUserId))
    override fun getSecondPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.getInstance().thiefSecondSelectedUserId))

    override fun firstAbilityCounter() =
        Status.getInstance().thiefJobCount

    // The robbed role's night action is redirected to the thief's second pick
    override fun prepare() {
        // Nothing happens until a first pick exists. If isThiefStole then fails, no role is
        // touched.
        if (Status.getInstance().thiefFirstSelectedUserId != -1) {
            val roleId = AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefFirstSelectedUserId)
            if (isThiefStole(roleId))
                when (roleId) {
                    // Robbing any of these investigative roles marks the thief dead instead of
                    // redirecting anything.
                    RoleID.DETECTIVE, RoleID.CLEVER, RoleID.INVESTIGATOR, RoleID.SPECIAL_DETECTIVE,RoleID.RESEARCHER -> AllUsers.getInstance().getPlayerByRoleId(RoleID.THIEF).dead = true
                    // The snowman case kills the thief only while snowballOwner holds an id other
                    // than -1.
                    RoleID.SNOWMAN ->
                        if (Status.getInstance().snowballOwner != -1)
                            AllUsers.getInstance().getPlayerByRoleId(RoleID.THIEF).dead = true
                    // Robbing either of these two roles adds one use to the thief's own counter.
                    RoleID.SALESMAN,RoleID.SABA -> Status.getInstance().thiefJobCount += 1
                    // From here on, most roles have their target replaced by the second pick only
                    // while they still have uses left. Godfather and Killer are redirected
                    // regardless of any count.
                    RoleID.PSYCHOLOGIST -> if (Status.getInstance().psychologistJobCount > 0) Status.getInstance().psychologistSelected = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.GODFATHER -> Status.getInstance().mafiaShotUseID = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.PROFESSIONAL -> if (Status.getInstance().professionalJobCount > 0) Status.getInstance().professionalShotUserID = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.STRONG_MAN -> if (Status.getInstance().strongManJobCount > 0) Status.getInstance().strongManSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.SMITH -> if (Status.getInstance().smithJobCount > 0) Status.getInstance().smithSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.SNIPER -> if (Status.getInstance().sniperJobCount > 0 ) Status.getInstance().sniperSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    // The commander case redirects the sniper's target. It does so only when the
                    // sniper still has uses, the sniper role exists, and userIsDead reports it.
                    RoleID.COMMANDER -> if (Status.getInstance().sniperJobCount > 0 && AllUsers.getInstance().roleExistAtAll(RoleID.SNIPER) && AllUsers.getInstance().userIsDead(RoleID.SNIPER)) Status.getInstance().sniperSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.DOCTOR ->{
                        // This outer check governs the whole chain below it. If the second pick is
                        // the doctor himself, he is saved only while self-saves remain; otherwise
                        // the save list is emptied. Any other second pick becomes the single saved
                        // player.
                        if (Status.getInstance().doctorAllSavesCount > 0)
                            if (AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefSecondSelectedUserId) == RoleID.DOCTOR && Status.getInstance().doctorSaveItSelfCount>0){
                                Status.getInstance().doctorSaveUsersId.clear()
                                Status.getInstance().doctorSaveUsersId.add(Status.getInstance().thiefSecondSelectedUserId)
                            }
                            else if (AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefSecondSelectedUserId) == RoleID.DOCTOR && Status.getInstance().doctorSaveItSelfCount == 0)
                                Status.getInstance().doctorSaveUsersId.clear()
                            else
                                Status.getInstance().doctorSaveUsersId.apply {
                                    clear()
                                    add(Status.getInstance().thiefSecondSelectedUserId)
                                }
                    }
                    RoleID.DOCTOR_LECTOR ->{
                        // Follows the doctor's rule, but with a single saved id where -1 means no
                        // save. For example, a lector second pick with doctorLectorSaveItSelfCount
                        // at 0 leaves nobody saved.
                        if (Status.getInstance().doctorLectorAllSavesCount > 0){
                            if (AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefSecondSelectedUserId) == RoleID.DOCTOR_LECTOR && Status.getInstance().doctorLectorSaveItSelfCount>0){
                                Status.getInstance().doctorLectorSaveUserID = Status.getInstance().thiefSecondSelectedUserId
                            }
                            else if (AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefSecondSelectedUserId) == RoleID.DOCTOR_LECTOR && Status.getInstance().doctorLectorSaveItSelfCount == 0)
                                Status.getInstance().doctorLectorSaveUserID = -1
                            else Status.getInstance().doctorLectorSaveUserID = Status.getInstance().thiefSecondSelectedUserId
                        }
                    }
                    // Felon and Zodiac are redirected only on even nights: on night 4 their target
                    // moves, and on night 3 it stays.
                    RoleID.FELON -> if (getNightCount() % 2 == 0) Status.getInstance().felonSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.ZODIAC -> if (getNightCount() % 2 == 0) Status.getInstance().zodiacSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.COMMANDO -> if (Status.getInstance().commandoJobCount > 0) Status.getInstance().commandoSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    RoleID.KILLER -> Status.getInstance().killerSelectedUserId = Status.getInstance().thiefSecondSelectedUserId
                    else -> {}
                }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? =
        if (Status.getInstance().thiefFirstSelectedUserId != -1 && Status.getInstance().thiefSecondSelectedUserId != -1) {
            NightGameTrace(getNightCount(),getFromPlayer(),getToPlayer(),getAction(),getExplain()).apply {
                secondToPlayer = getSecondPlayer()
            }
        } else null

    /**
     * prepare calls this with the first pick's own role, so the role comparison holds there. The
     * result then depends only on whether the thief is under vertigo and whether isSabaTakeRole
     * reports that role as taken.
     */
    fun isThiefStole(roleId:RoleID) = !AllUsers.getInstance().isOnVertigo(RoleID.THIEF) && AllUsers.getInstance().getPlayerRoleIdByUserId(Status.getInstance().thiefFirstSelectedUserId) == roleId && !AllUsers.getInstance().isSabaTakeRole(roleId)
}

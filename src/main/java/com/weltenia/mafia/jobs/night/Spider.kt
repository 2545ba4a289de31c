/*
 * Records the players chosen for the spider role as ids in the shared Status list. At night
 * preparation it spends one use and flags each chosen player as connectedToSpider, then builds a
 * trace entry naming up to four targets. All selection state lives in the Status and NightStatus
 * singletons, so setAllSelected must run before prepare and gameTracePrepare.
 * resetJobWithNoQuestion clears the list and the done flag so a new choice can be made.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Spider : NightJob(RoleID.SPIDER){
    override fun getEndNightSound() = 0
    override fun getAction() = NightGameTrace.Action.SPIDER
    /**
     * Vertigo is tested first, so a vertigo night is traced as ON_VERTIGO even when sabaTakeRole
     * also holds.
     */
    override fun getExplain() =
        if (isOnVertigo()) NightGameTrace.Explain.ON_VERTIGO else if(sabaTakeRole()) NightGameTrace.Explain.INS_SPIDER else NightGameTrace.Explain.NONE
    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(getFromPlayer())
    /**
     * The acting player, which may be the SABA holder, is left out of the selectable players.
     */
    override fun getSelector():ArrayList<PlayerUser> = AllUsers.getInstance().getExceptPlayer(getFromPlayer().userId)
    override fun getFirstNightMaxSelect(): Int = TODO("Not yet implemented")
    override fun getThisNightSelect() = Status.getInstance().spiderMaxSelect
    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }
    override fun remainingAbility(): String =
        "تعداد قایلیت ها : \n"+
            "تعداد قابلیت باقیمانده : ${firstAbilityCounter()}\n"+
            "تعداد نفرات قایل انتخاب : ${Status.getInstance().spiderMaxSelect}"
    override fun jobDoneStatus(): Boolean = NightStatus.getInstance().isSpiderJobDone
    override fun resetJobWithNoQuestion(): String {
        Status.getInstance().spiderSelectedUsersId.clear()
        NightStatus.getInstance().isSpiderJobDone = false
        return ""
    }
    override fun dependencyRoles(): ArrayList<RoleID> = ArrayList<RoleID>().apply {
        add(RoleID.ILLUSIONIST)
        add(RoleID.MATADOR)
    }
    /**
     * Replaces the whole earlier selection and keeps the given order, which decides the target
     * each of the to, second, third and forth getters returns.
     */
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.getInstance().spiderSelectedUsersId.clear()
        selected.forEach {
            Status.getInstance().spiderSelectedUsersId.add(it.userId)
        }
    }

    override fun getFromPlayer(): PlayerUser = when {
        sabaTakeRole() -> setPlayer(getPlayerByRoleId(RoleID.SABA))
        else -> setPlayer(getPlayer())
    }

    /**
     * Each target getter reads one slot of the selection and falls back to an empty PlayerUser
     * when the list is too short. With two ids stored, getToPlayer and getSecondPlayer resolve
     * players, while getThirdPlayer and getForthPlayer return blanks.
     */
    override fun getToPlayer(): PlayerUser = when {
        Status.getInstance().spiderSelectedUsersId.size>0 ->
            setPlayer(getPlayerByUserId(Status.getInstance().spiderSelectedUsersId[0]))
        else ->
            PlayerUser()
    }
    
    override fun getSecondPlayer(): PlayerUser =
        when {
            Status.getInstance().spiderSelectedUsersId.size>1 ->
                setPlayer(getPlayerByUserId(Status.getInstance().spiderSelectedUsersId[1]))
            else ->
                PlayerUser()
        }

    override fun getThirdPlayer(): PlayerUser =
        when {
            Status.getInstance().spiderSelectedUsersId.size>2 ->
                setPlayer(getPlayerByUserId(Status.getInstance().spiderSelectedUsersId[2]))
            else ->
                PlayerUser()
        }

    fun getForthPlayer(): PlayerUser =
      when {
          Status.getInstance().spiderSelectedUsersId.size>3 ->
              setPlayer(getPlayerByUserId(Status.getInstance().spiderSelectedUsersId[3]))
          else ->
              PlayerUser()
      }

    override fun firstAbilityCounter() =
        Status.getInstance().spiderJobCount

    override fun prepare() {
        // One use is spent per night with any selection, not one per target: choosing three
        // players lowers spiderJobCount by one. Under vertigo the use is still spent, but no
        // player is flagged.
        if (Status.getInstance().spiderSelectedUsersId.size != 0) {
            Status.getInstance().spiderJobCount -=1
            if (!isOnVertigo()){
                Status.getInstance().spiderSelectedUsersId.forEach {
                    getPlayerByUserId(it).connectedToSpider = true
                }
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? =
        if (Status.getInstance().spiderSelectedUsersId.size != 0) {
            NightGameTrace(getNightCount(),getFromPlayer(),getToPlayer(),getAction(),getExplain()).apply {
                secondToPlayer = getSecondPlayer() ;thirdToPlayer = getThirdPlayer() ;forthToPlayer = getForthPlayer()
            }
        } else null

}

/*
 * Defines the hacker's night job, which acts only on the second night. hideButton hides it on
 * other nights, and gameTracePrepare traces only when exactly three players are picked on night 2.
 * Picks are whole PlayerUser objects in AllUsers.selectedHackerList; setAllSelected fills the
 * list, and the three target getters read it back by index. In prepare, getTranslate counts how
 * many picks are mafia, and only a count of 3 marks every pick with a kill shot. The saba player
 * acts in the hacker's place when sabaTakeRole() is true.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID

class Hacker : NightJob(RoleID.HACKER) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.HACKED
    }

    override fun getExplain(): NightGameTrace.Explain {
        return when {
            isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
            sabaTakeRole() -> NightGameTrace.Explain.INS_HACKER
            else -> NightGameTrace.Explain.NONE
        }
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return if (sabaTakeRole()) {
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        } else {
            setPlayer(getPlayer())
        }
    }

    override fun getToPlayer(): PlayerUser {
        // Picks hold full PlayerUser objects, so each getter re-fetches the player by userId;
        // missing slots give an empty PlayerUser.
        if (AllUsers.getInstance().selectedHackerList.size >= 1) {
            return setPlayer(
                getPlayerByUserId(AllUsers.getInstance().selectedHackerList[0].userId)
            )
        }
        return PlayerUser()
    }

    override fun getSecondPlayer(): PlayerUser {
        if (AllUsers.getInstance().selectedHackerList.size >= 2) {
            return setPlayer(
                getPlayerByUserId(AllUsers.getInstance().selectedHackerList[1].userId)
            )
        }
        return PlayerUser()
    }

    override fun getThirdPlayer(): PlayerUser {
        if (AllUsers.getInstance().selectedHackerList.size >= 3) {
            return setPlayer(
                getPlayerByUserId(AllUsers.getInstance().selectedHackerList[2].userId)
            )
        }
        return PlayerUser()
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val selectable = ArrayList<PlayerUser>()

        AllUsers.getInstance().playerUsersArray.forEach {
            // The saba player is a candidate only while sabaTakeRole() is false. Every other
            // player except the hacker role holder is added. The two checks exclude each other, so
            // no player is added twice.
            if (it.userRoleId == RoleID.SABA && !sabaTakeRole()) {
                selectable.add(it)
            }

            if (it.userRoleId != this.roleId && it.userRoleId != RoleID.SABA) {
                selectable.add(it)
            }

        }
        return selectable
    }

    override fun getFirstNightMaxSelect(): Int {
        // No picks are allowed on the first night; the second-night limit of three comes from
        // getThisNightSelect.
        return 0
    }

    override fun getThisNightSelect(): Int {
        return 3
    }

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        return "نقش هکر تنها در شب دوم بازی 3 انتخاب دارد"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isHackerJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        NightStatus.getInstance().isHackerJobDone = false
        AllUsers.getInstance().selectedHackerList.clear()
        return ""
    }

    override fun prepare() {
            // All three hacked players count as mafia: each of them gets a kill shot
            if (getTranslate() == 3) {
                // Because getTranslate returns 0 under vertigo, a hacker on vertigo never sets
                // kill shots here.
                AllUsers.getInstance().selectedHackerList.forEach {
                    getPlayerByUserId(it.userId).killShot = true
                }
            }
    }

    override fun gameTracePrepare(): NightGameTrace? {

        // Both conditions are needed: fewer than three picks, or any night other than 2, produce
        // no trace.
        if (AllUsers.getInstance().selectedHackerList.size == 3 && nightCount == 2){
            val gameTrace =
                NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())

            gameTrace.secondToPlayer = getSecondPlayer()
            gameTrace.thirdToPlayer = getThirdPlayer()

            return gameTrace
        }

        return  null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        AllUsers.getInstance().selectedHackerList.clear()
        // The given list is copied in order, so position 0 becomes the first target.
        AllUsers.getInstance().selectedHackerList.addAll(selected)
    }

    override fun hideButton(): Boolean {
        // Hidden whenever the base class hides it, and also on every night except night 2.
        return super.hideButton() || !(nightCount == 2)
    }

    // Counts mafia among the hacked players; a godfather whose role is still intact
    // only counts when the other two are mafia. Zero while the hacker is on vertigo.
    fun getTranslate(): Int {
        var tr = 0
        var goodFather = false
        AllUsers.getInstance().selectedHackerList.forEach {
            if (AllUsers.getInstance().isMafia(it.userRoleId)) {
                // Branches are tried in order, so the third godfather case is reached only when
                // neither isTakeRole on that player nor isSabaTakeRole(GODFATHER) holds; other
                // mafia fall to else.
                when {
                    (it.userRoleId == RoleID.GODFATHER && AllUsers.getInstance()
                        .getPlayerByUserID(it.userId).isTakeRole) -> {
                        tr++
                    }
                    (it.userRoleId == RoleID.GODFATHER && AllUsers.getInstance()
                        .isSabaTakeRole(RoleID.GODFATHER) ) -> {
                        tr++
                    }
                    (it.userRoleId == RoleID.GODFATHER && !AllUsers.getInstance()
                        .getPlayerByUserID(it.userId).isTakeRole && !AllUsers.getInstance()
                        .isSabaTakeRole(RoleID.GODFATHER) ) -> {
                        goodFather = true
                    }
                    else -> {
                        tr++
                    }
                }

            }
        }
        // For example, two mafia plus such a godfather give tr 2 and the flag, so tr becomes 3;
        // one mafia plus that godfather stays at 1.
        if (tr == 2 && goodFather) tr++
        if (AllUsers.getInstance().isOnVertigo(RoleID.HACKER)) tr = 0
        return tr
    }


}

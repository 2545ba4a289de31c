/*
 * Runs the Clever night role: a two-step screen lets the player query either one player or one
 * role. The pick is stored in Status.instance as cleverSelectedUserId, which is -1 when unset, or
 * as cleverSelectedRoleId, which is RoleID.NULL when unset. prepare then takes one use from
 * cleverJobCount and records the queried player as known to whoever holds the ability, which is
 * the Saba holder when sabaTakeRole() is true. getAction, getToPlayer and gameTracePrepare all
 * read those same two Status fields, so they need to run before resetJobWithNoQuestion clears
 * them.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Clever : NightJob(RoleID.CLEVER) {
    override fun getEndNightSound(): Int = 0

    /**
     * A player pick wins over a role pick: with cleverSelectedUserId 4 and a role also set, the
     * result is PLAYER_QUERY. With neither set, it stays NULL.
     */
    override fun getAction(): NightGameTrace.Action{
        var action = NightGameTrace.Action.NULL
        if (Status.instance.cleverSelectedUserId!=-1) action = NightGameTrace.Action.PLAYER_QUERY
        else if (Status.instance.cleverSelectedRoleId!=RoleID.NULL) action = NightGameTrace.Action.ROLE_QUERY
        return  action
    }

    /**
     * Vertigo is checked first, so a Saba who took the role while on vertigo is traced as
     * ON_VERTIGO, not INS_CLEVER.
     */
    override fun getExplain(): NightGameTrace.Explain{
        var explain = NightGameTrace.Explain.NONE
        if (isOnVertigo()) explain = NightGameTrace.Explain.ON_VERTIGO
        else if (sabaTakeRole()) explain = NightGameTrace.Explain.INS_CLEVER
        return explain
    }

    override fun roleOwnersList(): ArrayList<PlayerUser>{
        return arrayListOf(getFromPlayer())
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // The three states are remembered across recompositions and passed as state objects to
        // CleverScreen, so the screen and the confirm handler below see the same level, kind and
        // role.
        val levelState = remember {
            mutableIntStateOf(1)
        }
        var level by levelState
        val selectedKindState = remember {
            mutableStateOf("")
        }
        var selectedKind by selectedKindState
        val roleSelected = remember {
            mutableStateOf<Any?>(RoleID.NULL)
        }
        NightJobTemplate(
            roleID =getRoleId() ,
            // Level 1 picks the query kind, level 2 the target; the job ends when nothing is chosen or after level 3
            onFinishJob = {
                if (level==1 && selectedKind!="") level=2
                else if (level==1) {
                    // Both this job's onFinishJob and the caller's onJobFinish run, in that order,
                    // on every exit path of this handler.
                    onFinishJob()
                    onJobFinish()
                } else if (level==2 && (Status.instance.cleverSelectedUserId!=-1 || Status.instance.cleverSelectedRoleId!=RoleID.NULL)) {
                    level=3 }
                else if (level==2) {
                    onFinishJob()
                    onJobFinish()
                }
                else if (level==3) {
                    onFinishJob()
                    onJobFinish() }
            },
            onCancelJob = {
                onCancelJob()
            },
            content = {
                // CleverScreen draws the level the confirm button has reached and stores the
                // picks in Status.
                CleverScreen(levelState, selectedKindState, this@Clever, roleSelected).Content()
            }
        )
    }

    override fun getFromPlayer(): PlayerUser{
        // When Saba has taken this role, the Saba holder is the acting player. Callers receive
        // whatever setPlayer returns.
        var from: PlayerUser = if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA)
            else getPlayer()
        return setPlayer(from)
    }

    override fun getToPlayer(): PlayerUser{
        var to = PlayerUser()
        if (Status.instance.cleverSelectedRoleId!=RoleID.NULL)
            to = getPlayerByRoleId(Status.instance.cleverSelectedRoleId)
        // The user id check comes second, so if both picks are set, the chosen player overrides
        // the holder of the chosen role. With neither set, an empty PlayerUser goes through
        // setPlayer.
        if (Status.instance.cleverSelectedUserId!=-1)
            to= getPlayerByUserId(Status.instance.cleverSelectedUserId)
        return setPlayer(to)
    }

    override fun firstAbilityCounter()= Status.instance.cleverJobCount

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers= AllUsers.instance.playerUsersArray
        val selector =ArrayList<PlayerUser>()
        for (player in playerUsers){
            // A SABA player fails the first test and is added by the second only while Saba has
            // not taken the Clever role, so the acting Saba is not offered as a target. Holders of
            // the Clever role are never added.
            if (player.userRoleId!=getRoleId() && player.userRoleId!= RoleID.SABA) selector.add(player)
            if (player.userRoleId==RoleID.SABA && !sabaTakeRole()) selector.add(player)
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int = 0

    fun getRoleSelector(): ArrayList<Roles> {
        val selector = ArrayList<Roles>()
        for (role in AllRoles.instance.allRoleArray)
            // An offered role must exist in the game and be a citizen role, and it must not be
            // CLEVER, THIEF or CITIZEN.
            if (AllUsers.instance.roleExistAtAll(role.roleId) && role.isCitizen
                && role.roleId!=RoleID.CLEVER && role.roleId!=RoleID.THIEF
                && role.roleId!=RoleID.CITIZEN) selector.add(role)
        // Each player in cleverList removes at most one entry with that player's role. The break
        // leaves the loop right after remove, before iteration continues.
        for (player in AllUsers.instance.cleverList)
        {
            for (item in selector){
                if (item.roleId==player.userRoleId) {
                    selector.remove(item)
                    break
                }
            }

        }
        // When Saba holds the Clever role, SABA is also dropped from the choices.
        if (AllUsers.instance.isSabaTakeRole(RoleID.CLEVER))
            for (item in selector)
                if (item.roleId==RoleID.SABA){
                    selector.remove(item)
                    break
                }
        return selector
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        // The count shown is getAbility applied to cleverJobCount.
        return "تعداد قابلیت باقیمانده : \nتعداد استعلام : ${getAbility(firstAbilityCounter())}"
    }


    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isCleverJobDone
    }

    /**
     * Returns both picks to their unset values and marks the job not done. The return value is an
     * empty string.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.cleverSelectedRoleId=RoleID.NULL
        Status.instance.cleverSelectedUserId=-1
        NightStatus.instance.isCleverJobDone=false
        return ""
    }

    override fun prepare(){
        // Any pick costs one use: with cleverJobCount 2 and a role chosen, it becomes 1 even if
        // vertigo then voids the query.
        if (Status.instance.cleverSelectedRoleId!=RoleID.NULL || Status.instance.cleverSelectedUserId!=-1){
            Status.instance.cleverJobCount--
            if (isOnVertigo()) {
                // Once both picks are cleared here, a later getAction returns NULL and a later
                // gameTracePrepare returns null.
                Status.instance.cleverSelectedUserId=-1
                Status.instance.cleverSelectedRoleId=RoleID.NULL
                return
            }
            // The knowledge goes to the Saba holder when it has taken the role, otherwise to the
            // Clever holder. A user pick is resolved by id and a role pick by role.
            if (sabaTakeRole()){
                if (Status.instance.cleverSelectedUserId!=-1)
                    getPlayerByRoleId(RoleID.SABA).setKnowingPeople(AllUsers.instance.getPlayerByUserID(Status.instance.cleverSelectedUserId))
                else getPlayerByRoleId(RoleID.SABA).setKnowingPeople(AllUsers.instance.getPlayerByRoleId(Status.instance.cleverSelectedRoleId))
            }
            else{
                if (Status.instance.cleverSelectedUserId!=-1)
                    getPlayerByRoleId(getRoleId()).setKnowingPeople(AllUsers.instance.getPlayerByUserID(Status.instance.cleverSelectedUserId))
                else getPlayerByRoleId(getRoleId()).setKnowingPeople(AllUsers.instance.getPlayerByRoleId(Status.instance.cleverSelectedRoleId))
            }

        }
    }

    override fun gameTracePrepare(): com.weltenia.mafia.shared.NightGameTrace? {
        // No trace is built when nothing was picked. Otherwise the from player, to player, action
        // and explain all come from the current Status picks.
        if (Status.instance.cleverSelectedUserId==-1 && Status.instance.cleverSelectedRoleId==RoleID.NULL) return null
        return NightGameTrace(
            night = getNightCount(),
            fromPlayer = getFromPlayer(),
            toPlayer = getToPlayer(),
            action = getAction(),
            explain = getExplain()
        )
    }
}

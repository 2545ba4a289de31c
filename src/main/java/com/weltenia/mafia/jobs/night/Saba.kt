/*
 * Implements the Saba night role: a Compose screen where the player picks a target, and
 * night-resolution hooks that read the pick. The pick is stored in the shared
 * Status.instance.sabaSelectedUserId through setSelected, with -1 meaning no target, and every
 * later step reads that id. prepare then applies the pick. It clears sabaTakeRole flags, spends
 * one charge, records the target in sabaList and marks it. getSelector leaves out players already
 * in sabaList. resetJobWithNoQuestion clears the id and the done flag, and gameTracePrepare builds
 * a trace only when an id is set.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalConfiguration

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Saba : NightJob (roleId=RoleID.SABA) {


    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // Step counter for SabaSelectionContent; remember keeps it across recompositions.
        val level = remember {
            mutableIntStateOf(0)
        }

        // Screen-local copy of the pick, -1 until SabaPlayerSelectAction writes a user id.
        val selectedPlayerId = remember {
            mutableIntStateOf(-1)
        }
        val screenWidth = LocalConfiguration.current.screenWidthDp

        // Level 0 is the selection step; a made selection moves on to level 1 before finishing
        val onNext = remember(level,this,onJobFinish) {
            {
                // Branches on the shared Status id, not on selectedPlayerId; with no target (-1)
                // the job finishes straight from level 0.
                if(level.intValue==0){
                    if(Status.instance.sabaSelectedUserId!=-1)
                    {
                        level.intValue=1
                    }
                    else
                    {
                        onFinishJob()
                        onJobFinish()
                    }
                }
                else{
                    onFinishJob()
                    onJobFinish()
                }
            }
        }
        NightJobTemplate(true,roleId,onNext,onCancelJob){
            SabaSelectionContent(level,this@Saba,selectedPlayerId,screenWidth)
        }
    }

    override fun getEndNightSound() = 0
    override fun getAction() = NightGameTrace.Action.TAKE_ROLE

    override fun getExplain() = NightGameTrace.Explain.NONE

    /**
     * Owner list holds only the player returned by getFromPlayer.
     */
    override fun roleOwnersList() = arrayListOf(getFromPlayer())

    override fun getFromPlayer() = setPlayer(getPlayer())

    /**
     * Meaningful only once an id is set; gameTracePrepare calls it only when the id is not -1.
     */
    override fun getToPlayer() = setPlayer(getPlayerByUserId(Status.instance.sabaSelectedUserId))

    override fun firstAbilityCounter() = Status.instance.sabaJobCount

    override fun dependencyRoles() = arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    /**
     * Candidates are players whose role is not this role and who are not in sabaList, so a player
     * taken on an earlier night cannot be picked again.
     */
    override fun getSelector() =
         AllUsers.getInstance().playerUsersArray.asSequence()
            .filter { it.userRoleId != roleId && AllUsers.getInstance().notInList(it,AllUsers.getInstance().sabaList)
            }.toCollection(arrayListOf())


    override fun getFirstNightMaxSelect()=0

    override fun setSelected(player: PlayerUser) {
        Status.instance.sabaSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \nتعداد نقش دزدی : ${getAbility(firstAbilityCounter())}"
    }

    override fun jobDoneStatus() = NightStatus.instance.isSabaJobDone

    /**
     * Returns the job to its unselected, not-done state and gives an empty string.
     */
    override fun resetJobWithNoQuestion(): String {
        NightStatus.instance.isSabaJobDone = false
        Status.instance.sabaSelectedUserId = -1
        return  ""
    }

    override fun prepare() {
        // Flags are cleared on active and deleted users alike, so only this night's target ends up
        // with sabaTakeRole true.
        AllUsers.getInstance().playerUsersArray.forEach { it.sabaTakeRole = false }
        AllUsers.getInstance().deletedUsersArray.forEach { it.sabaTakeRole = false }
        if(Status.instance.sabaSelectedUserId!=-1){
            // With a count of 2, a THIEF target goes 2→1→2 and stays unchanged, while any other
            // role leaves 1.
            Status.instance.sabaJobCount--
            if(AllUsers.getInstance().getPlayerRoleIdByUserId(Status.instance.sabaSelectedUserId)==RoleID.THIEF){
                Status.instance.sabaJobCount++
            }

            // Saba's player learns the target, and adding it to sabaList removes it from later
            // getSelector results.
            getPlayerByRoleId(RoleID.SABA).setKnowingPeople(getPlayerByUserId(Status.instance.sabaSelectedUserId))
            AllUsers.getInstance().sabaList.add(getPlayerByUserId(Status.instance.sabaSelectedUserId))
            getPlayerByUserId(Status.instance.sabaSelectedUserId).sabaTakeRole = true
        }
    }

    /**
     * Null when no target was chosen, so no trace entry is produced.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        if(Status.instance.sabaSelectedUserId!=-1) {
            return NightGameTrace(getNightCount(), getFromPlayer(), getToPlayer(), getAction(), getExplain())
        }
        else return null
    }

}

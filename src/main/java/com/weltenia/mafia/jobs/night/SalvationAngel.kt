/*
 * Runs the salvation angel's night action, which brings a player who is leaving the game back to
 * life. getSelector finds the candidates by running the night preparation on the shared singletons
 * and then putting them back as they were. setSelected records the chosen userId in Status.
 * prepare then revives that player and uses up one charge, and gameTracePrepare logs the action.
 * When sabaTakeRole() is true, the holder of the Saba role acts in place of the angel.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCardConvertor
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.model.JsonLastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class SalvationAngel() : NightJob(RoleID.SALVATION_ANGEL) {
    override fun getEndNightSound() = 0

    override fun getSelector(): ArrayList<PlayerUser>{
        // Snapshot the game state, since nightPrepare changes it; it is restored below
        val alivePlayers = Gson().fromJson<ArrayList<PlayerUser>>(Gson().toJson(playerUserArray), object : TypeToken<ArrayList<PlayerUser?>?>() {}.type)!!
        val deadPlayer = Gson().fromJson<ArrayList<PlayerUser>>(Gson().toJson(deadUserArray), object : TypeToken<ArrayList<PlayerUser?>?>() {}.type)!!
        val status = Gson().fromJson<Status>(Gson().toJson(Status.instance), object : TypeToken<Status?>() {}.type)!!
        // Last cards are kept as JsonLastCard data here and rebuilt through LastCardFactory
        // further down.
        val allLastCards = Gson().fromJson<ArrayList<JsonLastCard>>(Gson().toJson(LastCardConvertor().getJsonLastCards()), object : TypeToken<ArrayList<JsonLastCard?>?>() {}.type)!!
        // The lists nightPrepare writes in AllUsers (Saba's picks, the masons, the ocean's group)
        val lists = listOf(AllUsers.instance.sabaList, AllUsers.instance.masonsList, AllUsers.instance.oceanList)
        val listCopies = lists.map { Gson().fromJson<ArrayList<PlayerUser>>(Gson().toJson(it), object : TypeToken<ArrayList<PlayerUser?>?>() {}.type)!! }

        // Runs the night preparation in advance so that byePlayers can report who would leave once
        // this night is over.
        AllUsers.instance.nightPrepare(true)
        val selector = ArrayList<PlayerUser>()
        // Only players for whom canBackToGame() holds are considered. For example, take deleted [A
        // citizen, B angel, C doctor] with sabaTakeRole() false: A is added, then B clears the
        // list and the loop stops, so the result is [B].
        for (deleted in AllUsers.instance.byePlayers(Status.instance.nightCount + 1).filter { it.canBackToGame() }) {

            if (sabaTakeRole() && deleted.userRoleId == RoleID.SABA){
                selector.clear()
                selector.add(deleted)
                break
            } else if(!sabaTakeRole() && deleted.userRoleId == roleId){
                selector.clear()
                selector.add(deleted)
                break
            }
            else {
                selector.add(deleted)
            }

        }

        // Restoring must come after the loop because byePlayers reads the simulated state. The
        // selector keeps the simulated objects, but only their userId is used later.
        playerUserArray.clear()
        playerUserArray.addAll(alivePlayers)

        deadUserArray.clear()
        deadUserArray.addAll(deadPlayer)

        // Returns every Status field to the snapshot, including nightCount and
        // salvationAngelSelected.
        Status.instance.renewStatus(status)

        lists.zip(listCopies).forEach { (list, copy) -> list.clear(); list.addAll(copy) }

        // Each card is recreated with the four flags it had saved. The !! throws if the factory
        // returns null for a stored lastCardId.
        AllLastCards.instance.getLastCards().clear()
        allLastCards.forEach {
            val lastCard = LastCardFactory.createLastCard(it.lastCardId)!!
            lastCard.selected = it.isSelected
            lastCard.lastCardNumber = it.lastCardNumber
            lastCard.pickedUp = it.isPickedUp
            lastCard.jobDone = it.isJobDone

            AllLastCards.getInstance().getLastCards().add(lastCard)
        }

        return selector
    }


    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        val level by remember{
            mutableIntStateOf(1)
        }

        when (level){
            // This job's own onFinishJob runs before control goes back to the caller's callback.
            1 -> super.Screen(
                onJobFinish = {
                    onFinishJob()

                    onJobFinish()
                },
                onCancelJob = {
                    onCancelJob()
                },
                )
        }

    }

    override fun getAction() = NightGameTrace.Action.MAKE_ALIVE

    /**
     * Vertigo takes priority over the Saba case when both apply.
     */
    override fun getExplain() =
        if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO
        else if (sabaTakeRole()) NightGameTrace.Explain.INS_SALVATION_ANGEL
        else NightGameTrace.Explain.NONE


    override fun roleOwnersList() = arrayListOf(getFromPlayer())

    /**
     * When Saba has taken the role, the acting player is whoever holds SABA rather than this
     * role's owner.
     */
    override fun getFromPlayer() = setPlayer(if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else getPlayer())
    /**
     * salvationAngelSelected is -1 when no target has been chosen.
     */
    override fun getToPlayer() = setPlayer(getPlayerByUserId(Status.instance.salvationAngelSelected))

    override fun getFirstNightMaxSelect(): Int = 0

    /**
     * prepare decrements this counter, and remainingAbility displays it.
     */
    override fun firstAbilityCounter(): Int{
        return Status.instance.salvationAngelJobCount
    }


    override fun dependencyRoles() = arrayListOf(RoleID.DOCTOR , RoleID.PSYCHOLOGIST, RoleID.DETECTIVE, RoleID.PROFESSIONAL ,  RoleID.DIE_HARD  ,
        RoleID.SALESMAN,  RoleID.SLEEP_WALKER , RoleID.GUNMAN ,RoleID.GUARD , RoleID.HACKER ,RoleID.CLEVER , RoleID.REPORTER , RoleID.SABA ,
        RoleID.MASON , RoleID.SPECIAL_DETECTIVE , RoleID.GUARDIAN ,RoleID.COMMANDO , RoleID.DOCTOR_LECTOR , RoleID.MAFIA_GROUP ,
        RoleID.CHARLATAN , RoleID. FRAUD , RoleID.INVESTIGATOR ,RoleID.THIEF , RoleID.MATADOR ,
        RoleID.ILLUSIONIST , RoleID.FELON , RoleID.KILLER , RoleID.CITIZEN_KANE , RoleID.CONSTANTINE)

    /**
     * Only the userId is stored, so any copy of the chosen player can be passed in.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.salvationAngelSelected =player.userId
    }

    override fun remainingAbility(): String  =
        "تعداد قابلیت باقیمانده : \n" +
                "تعداد احیا مردگان : ${getAbility(firstAbilityCounter())}"



    override fun jobDoneStatus(): Boolean  = NightStatus.instance.isSalvationAngelJobDone
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


    override fun resetJobWithNoQuestion(): String {

        // -1 is the no-target value that prepare and gameTracePrepare check for.
        Status.instance.salvationAngelSelected = -1
        NightStatus.instance.isSalvationAngelJobDone = false

        return ""
    }

    /**
     * Clears the death, vote and kill data of the first alive-list entry whose userId matches the
     * chosen target.
     */
    override fun prepare() {
        for(item in  playerUserArray){
            if (item.userId == Status.instance.salvationAngelSelected){
                item.isDead = false
                item.killShot = false
                item.killList.clear()
                item.shotList.clear()
                item.voteCount = 0
                item.secondVote = 0
                item.nightKill = -1
                item.deathType = DeathType.NO_DEATH
                break
            }
        }

        // A charge is spent whenever a target is set, even if no entry in playerUserArray matched
        // it. For example, a count of 2 with target 5 becomes 1.
        if (Status.instance.salvationAngelSelected != -1)
            Status.instance.salvationAngelJobCount = Status.instance.salvationAngelJobCount - 1

    }

    override fun gameTracePrepare(): NightGameTrace? {

        // With no target set there is nothing to record, so the trace is null.
        return if (Status.instance.salvationAngelSelected != -1)
            NightGameTrace(
                night = nightCount,
                fromPlayer = getFromPlayer(),
                toPlayer = getToPlayer(),
                action = getAction(),
                explain = getExplain()
            )
        else null
    }

    override fun isScreenCustomized(): Boolean = true

}

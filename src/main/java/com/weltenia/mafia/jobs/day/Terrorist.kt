/*
 * Runs the terrorist's day job: it decides when the job button is hidden, whether the terrorist
 * may act, which players he may take, and how taken players leave the game. canDo reports either a
 * deny reason or a start through JobStartListener, and the callback form turns that into a
 * nullable report. Screen and terrorExit both stamp the current night on each player, move him
 * from playerUserArray to deadUserArray and log a day kill. All game state lives in the shared
 * Status and AllUsers singletons.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.removePlayer
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewTerroristScreen
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

class Terrorist : DayJob(DayJobID.TERRORIST) {

    @Composable
    override fun Screen(exitProgressViewmodel: ExitProgressViewmodel, onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID)->Unit) {

        // every player taken by the terrorist leaves the game as a day kill
        NewTerroristScreen(exitProgressViewmodel) { playerList: List<PlayerUser> ->
            for (allUser in playerList) {
                // Stamps the current night number on the player and clears both vote tallies he
                // had gathered.
                allUser.nightKill = Status.instance.nightCount
                allUser.voteCount = 0
                allUser.secondVote = 0
                // A taken Jack Sparrow does not come back, and his beautiful-mind last card is
                // marked both picked up and done; the ?. calls mark nothing when getLastCard finds
                // no such card.
                if (allUser.userRoleId == RoleID.JACK_SPARROW) {
                    allUser.backToGame = false
                    AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.pickedUp =
                        true
                    AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.jobDone =
                        true
                }
                if (allUser.userRoleId == RoleID.TERRORIST)
                    allUser.backToGame = false

                // The player is taken off the living list before being added to the dead list, and
                // each one is logged as a day kill.
                removePlayer(playerUserArray, allUser)
                deadUserArray.add(allUser)
                CreateGameTrace.createDayKill(allUser)
            }
            onJobFinish(dayJobID)
        }

    }


    override fun hideButton(): Boolean {
        // Hidden when there is no terrorist, he is dead, the second vote is over, or no night has
        // passed yet; with nightCount 0 the button stays hidden even if everything else allows it.
        if (!AllUsers.instance.roleExistAtAll(RoleID.TERRORIST)) return true
        if (AllUsers.instance.userIsDead(RoleID.TERRORIST)) return true
        if (DayStatus.instance.isSecondVoteDone) return true
        if (Status.instance.nightCount < 1) return true

        return false
    }


    override fun canDo(listener: JobStartListener) {
        // Illusionist hostage is checked before handcuffs, so a terrorist under both is denied
        // with ILLUSIONIST_BLOCK; each deny returns before onStart and sends an empty message.
        if (RegularJob.isInHostageByIllusionist(RoleID.TERRORIST))  {
            listener.onDeny(Deny.ILLUSIONIST_BLOCK, "")
            return
        }
        else if (RegularJob.isHandCuffed(RoleID.TERRORIST))  {
            listener.onDeny(Deny.HAND_CUFFED, "")
            return
        }

        listener.onStart()
    }


    /**
     * The screen's form of canDo: report is null when the terrorist may act, else the Deny.
     */
    interface TerroristCanDoCallback {
        fun callback(report: Any?, job: Terrorist?)
    }

    fun canDo(callback: TerroristCanDoCallback) = canDo(object : JobStartListener {
        override fun onStart() = callback.callback(null, this@Terrorist)
        override fun onDeny(deny: Deny, message: String) = callback.callback(deny, this@Terrorist)
    })

    /**
     * The player the terrorist took (Status.terroristSelectedUserId) leaves the game with him.
     */
    fun setTerrorSelectedPlayer() = terrorExit(
        AllUsers.instance.getPlayerByUserID(Status.instance.terroristSelectedUserId), DeathType.TERROR)

    /**
     * The terrorist is Jack Sparrow's talisman: Jack Sparrow leaves as the second person.
     */
    fun secondPerson() = terrorExit(AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW), DeathType.TALISMAN_EXIT)

    private fun terrorExit(player: PlayerUser, deathType: DeathType) {
        // Does nothing for a userId of -1 or a player already dead, so calling it twice for the
        // same player adds him to deadUserArray only once.
        if (player.userId == -1 || player.isDead) return
        player.isDead = true
        player.nightKill = Status.instance.nightCount
        player.deathType = deathType
        removePlayer(playerUserArray, player)
        deadUserArray.add(player)
        CreateGameTrace.createDayKill(player)
    }

    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    override fun jobDoneStatus(): Boolean {
        return false
    }

    /**
     * Built fresh on every read: every living non-mafia player except the terrorist, plus mafia
     * players only when the SELF_KILL setting is 1. With a citizen, a mafioso and the terrorist
     * alive, SELF_KILL 0 gives just the citizen and SELF_KILL 1 gives the citizen and the mafioso.
     */
    val terroristSelectorList: ArrayList<PlayerUser> get() {

        val selector = ArrayList<PlayerUser>()

        for (player in playerUserArray) {
            if (!player.isMafia && player.userRoleId != RoleID.TERRORIST) {
                selector.add(player)
            } else if (player.isMafia
                && AllSettings.instance.getParameterValue(AppParameter.SELF_KILL) == 1  // user can kill self
                && player.userRoleId != RoleID.TERRORIST
            ) {
                    selector.add(player)
            }
        }

        return selector

    }
}

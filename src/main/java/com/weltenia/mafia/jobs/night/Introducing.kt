/*
 * Runs the first-night introduction by stepping through an IntroduceQueue one role at a time.
 * getSelectors fills the queue once, guarded by isQueueInserted, and reads the current role into a
 * Compose state. It returns either the single holder of that role or, for MAFIA_GROUP and
 * ROLE_SLEEP, the mafia group without Thief and Pablo. Screen shows those players with the queue's
 * description and button text for the current role. Each button press reloads the list, and the
 * job finishes when the list comes back empty.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.IntroduceQueue
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.introducingScreen.IntroducingScreen
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Introducing : NightJob(RoleID.INTRODUCING) {
    override fun getEndNightSound(): Int = 0
    private var isQueueInserted = false
    private val introduceQueue = IntroduceQueue()
    private var currentRoleID: MutableState<RoleID> = mutableStateOf(RoleID.NULL)

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // remember keeps the list across recompositions, and the placeholder PlayerUser is cleared
        // before it is ever shown.
        val players = remember {
            mutableStateListOf(PlayerUser())
        }

        // This loads only the first batch, because getSelectors sets isQueueInserted on its first
        // call. Later recompositions keep whatever list the button callback last set.
        if (!isQueueInserted) {
            players.clear()
            players.addAll(getSelectors())
        }

        IntroducingScreen(
            players = players,
            description = introduceQueue.getDescription(currentRoleID.value),
            buttonText = introduceQueue.getButtonText(currentRoleID.value)
        ) {
            // An empty list ends the job. Otherwise the list is replaced by the players
            // getSelectors returns for the queue's current role.
            if (players.size == 0)
                onJobFinish()
            else {
                players.clear()
                players.addAll(getSelectors())
            }
        }
    }

    fun getSelectors(): ArrayList<PlayerUser> {
        if (!isQueueInserted) {
            introduceQueue.insertToQueue()
            isQueueInserted = true
        }

        // currentRoleID is a MutableState, so a new role value recomposes the description and
        // button text.
        currentRoleID.value = introduceQueue.getCurrentRoleId()
        return if (
            currentRoleID.value != RoleID.MAFIA_GROUP
            && currentRoleID.value != RoleID.ROLE_SLEEP
        )
            AllUsers.instance.getOnePlayerInArray(currentRoleID.value)
        else
            AllUsers.instance.mafiaGroupExceptThiefAndPablo
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        TODO("Not yet implemented")
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.CORONA)
        dep.add(RoleID.NOSTRADAMUS)
        dep.add(RoleID.JACK_SPARROW)
        return dep
    }

    override fun hideButton(): Boolean {
        // The button is hidden on every night except night 0.
        return Status.instance.nightCount != 0
    }

    override fun defaultColor(): Color {
        return Color.Black
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        TODO("Not yet implemented")
    }

    override fun getFirstNightMaxSelect(): Int {
        TODO("Not yet implemented")
    }

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        TODO("Not yet implemented")
    }

    override fun jobDoneStatus(): Boolean {
        return false
    }

    override fun resetJobWithNoQuestion(): String {
        TODO("Not yet implemented")
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

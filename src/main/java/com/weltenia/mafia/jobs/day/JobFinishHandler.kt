/*
 * Applies the interrogation's outcome. Each given player is fetched again from AllUsers and marked
 * dead by the interrogator, with both vote counts reset and the current night count stored. That
 * player is then moved from the live list to the deleted list and traced as a day kill. If any
 * dead user is Jack Sparrow, his beautiful-mind last card is marked picked up and done. The
 * TERRORIST job only raises terroristConfirm so the screen switches; any other job finishes after
 * a short delay.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.getDeadUserArray
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class JobFinishHandler(
    private val scope: CoroutineScope,
    private val terroristConfirm: MutableState<Boolean>,
    private val speaking: InterrogationSpeaking,
    private val onJobFinish: (DayJobID) -> Unit
) : (List<PlayerUser>, DayJobID) -> Unit {
    override fun invoke(players: List<PlayerUser>, dayJobId: DayJobID) {
        (players).forEach { it ->
            AllUsers.instance.getPlayerByUserID(it.userId).also {
                it.deathType = DeathType.INTERROGATOR
                it.dead = true
                it.voteCount = 0
                it.secondVote = 0
                it.nightKill = Status.instance.nightCount
                AllUsers.instance.playerUsersArray.remove(it)
                AllUsers.instance.deletedUsersArray.add(it)
                CreateGameTrace.createDayKill(it)
            }
        }
        // Scans every dead user, not only those just killed, so a Jack Sparrow who died earlier
        // also marks the card.
        getDeadUserArray().forEach {
            if (it.userRoleId == RoleID.JACK_SPARROW) {
                AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)
                    ?.pickedUp = true
                AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)
                    ?.jobDone = true

            }
        }
        // For TERRORIST the job is not finished here; InterrogationSpeakingTerroristContent
        // finishes it after the terrorist screen.
        if (dayJobId == DayJobID.TERRORIST)
            terroristConfirm.value = true
        else {
            scope.launch {
                delay(50) // short pause before finishing the job
                speaking.onFinishClicked()
                onJobFinish(dayJobId)
            }
        }
    }
}

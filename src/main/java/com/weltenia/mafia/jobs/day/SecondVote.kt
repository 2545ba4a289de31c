/*
 * Runs the second vote among the defence players and keeps the edge vote used to judge it. Screen
 * works as a small state machine on level. At -1 it asks canDo, at 0 it shows a refusal panel, and
 * at 1 it shows VoteScreen with one VoteModel per defender. canDo refuses when the vote result is
 * already shown or when this vote is already done. Finishing sets isSecondVoteDone and records the
 * vote in the game trace. resetJob undoes both, zeroes every player's second vote and also resets
 * the Mayor job.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.helper.getPlayerUserArray
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.ResetDayJobContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.VoteResultShownBlock
import com.weltenia.mafia.screens.voteScreen.VoteModel
import com.weltenia.mafia.screens.voteScreen.VoteScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import kotlin.math.floor

/**
 * Stores the second vote of the given user and, when more than one player is defending,
 * sets the highest second vote among the defence players (at least 1) as the edge vote.
 */
fun calculateEdgeVoteAndSetVote(userId: Int, vote: Int, edgeVote: MutableState<Int>) {
    // Every player whose id matches receives the vote; all other players keep their current value.
    AllUsers.instance.playerUsersArray.forEach {
        if (it.userId == userId)
            it.secondVote = vote
    }

    // With one defender, the edge is left at the majority value set in Screen; only with several
    // defenders is it recomputed from the votes.
    if (AllUsers.instance.defencePlayers.size > 1) {
        // Starting at 1 keeps the edge at least 1 even when every vote is zero. Example: defender
        // votes of 0, 3 and 2 give an edge of 3.
        var max = 1
        AllUsers.instance.defencePlayers.forEach {
            if (it.secondVote > max)
                max = it.secondVote
        }

        edgeVote.value = max
    }
}

class SecondVote : DayJob(DayJobID.SECOND_VOTE) {

    override fun canDo(listener: JobStartListener) {
        // The result check comes first, so when both conditions hold, the denial is
        // VOTE_RESULT_SHOWN.
        if (VoteResult().jobDoneStatus()) {
            listener.onDeny(Deny.VOTE_RESULT_SHOWN, "")
        } else if (jobDoneStatus()) {
            listener.onDeny(Deny.JOB_DONE, "")
        } else {
            listener.onStart()
        }
    }

    override fun onFinishClicked() {
        DayStatus.instance.isSecondVoteDone = true
        CreateGameTrace.createSecondVote()
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isSecondVoteDone
    }

    /**
     * The button is hidden until the defence is done, when there are no defenders, or while
     * ShakeHand's own button is still shown.
     */
    override fun hideButton(): Boolean {
        return (!DayStatus.instance.isDefenceDone
                || AllUsers.instance.defencePlayers.isEmpty()
                || !ShakeHand().hideButton())
    }

    /**
     * The done flag is cleared and each player's second vote is set back to 0, so the next vote
     * starts fresh.
     */
    override fun resetJob() {
        DayStatus.instance.isSecondVoteDone = false
        for (p in getPlayerUserArray()) {
            p.secondVote = 0
        }
        CreateGameTrace.removeSecondVote()
        Mayor().resetJob()
    }

    @Composable
    fun getVoteModels(): ArrayList<VoteModel> {
        val voteModels: ArrayList<VoteModel> = ArrayList()
        // Each defender's count starts from its stored secondVote, so reopening the vote shows the
        // votes already given.
        for (item in AllUsers.instance.defencePlayers) {
            voteModels.add(VoteModel(remember { mutableStateOf(item) }, remember { mutableIntStateOf(item.secondVote) }))
        }

        return voteModels
    }

    @Composable
    override fun Screen(onJobFinish: (jobID: DayJobID) -> Unit, onStartAnotherJob: (jobID: DayJobID) -> Unit) {

        // Each defender can receive at most one vote from every other player. Example: 10 players
        // gives a maximum of 9.
        val voteVoteMaxCount = AllUsers.instance.playerUsersArray.size - 1

        // With a single defender, the edge is a majority of the remaining players
        val edgeVote = remember {
            // Example: with 10 players and 1 defender, the edge is floor(9 / 2.0) + 1 = 5. With
            // several defenders, it starts at 1 and is then updated through onEdgeVoteChanged.
            mutableIntStateOf(
                if (AllUsers.instance.defencePlayers.size == 1)
                    floor((AllUsers.instance.playerUsersArray.size - AllUsers.instance.defencePlayers.size) / 2.0).toInt() + 1
                else
                    1
            )
        }

        // Level -1 means not yet checked, 0 means denied, and 1 means allowed to vote.
        var level by remember {
            mutableIntStateOf(-1)
        }

        var confirmVisibility by remember {
            mutableStateOf(false)
        }

        var jobDeny by remember { mutableStateOf(Deny.NULL) }

        // canDo runs during composition. Its callback sets level, which triggers a recomposition
        // into the matching branch.
        if (level == -1) {
            canDo(object : JobStartListener {
                override fun onStart() {
                    level = 1
                }

                override fun onDeny(deny: Deny, detail: String) {
                    jobDeny = deny
                    level = 0
                }
            })
        }

        if (level == 0) {
            BackGroundScaffold(topBar = { secondVoteTopBar(onJobFinish, this, confirmVisibility) }, content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(15.dp))
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        when (jobDeny) {
                            Deny.VOTE_RESULT_SHOWN -> {
                                // When the result is already shown, this makes the top bar's
                                // confirm button visible, so the user can still leave the job.
                                confirmVisibility = true
                                VoteResultShownBlock(dayJobID, Color.White)
                            }

                            Deny.JOB_DONE -> {
                                // If the vote is already done, the user can either reset it or
                                // leave the job.
                                ResetDayJobContent(dayJobID, {
                                    resetJob()
                                    // Setting level back to -1 runs canDo again; since the done
                                    // flag was just cleared, the vote starts.
                                    level = -1
                                }, { onJobFinish(dayJobID) })
                            }

                            else -> {}
                        }
                    }
                }

            })
        }

        if (level == 1) {
            // Edge changes from VoteScreen are written back into edgeVote. On finish, the done
            // flag is set before the job manager is told.
            VoteScreen(
                voteType = 2,
                voteModels = getVoteModels(),
                voteVoteMaxCount = voteVoteMaxCount,
                edgeVote = edgeVote.intValue,
                onEdgeVoteChanged = { _, newEdgeVote -> edgeVote.intValue = newEdgeVote },
                onFinishClicked = { onFinishClicked();onJobFinish(dayJobID) })
        }

    }
}

/**
 * Top bar of the blocked second vote: a confirm button, shown only when confirmVisibility is set,
 * that closes the job.
 */
@Composable
private fun secondVoteTopBar(onJobFinish: (DayJobID) -> Unit, job: DayJob, confirmVisibility: Boolean) {
    if (confirmVisibility) {
        Button(onClick = { onJobFinish(job.dayJobID) }) {
            Icon(Icons.Default.Check, contentDescription = null)
        }
    }
}

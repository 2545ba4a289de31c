/*
 * Runs the first day vote as a day job. On first composition it asks canDo whether the vote may
 * start, then shows either the voting screen or the reason it cannot. Finishing the vote records a
 * game trace and sets the first-vote flag in DayStatus, which jobDoneStatus and canDo later read.
 * resetJob clears that flag and every player's vote count, and also resets the Mayor and
 * SecondVote jobs. hideButton decides from shared Status and DayStatus values and from other day
 * jobs whether this job's button is hidden.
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.helper.isDead
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.ResetDayJobContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.VoteResultShownBlock
import com.weltenia.mafia.screens.voteScreen.VoteModel
import com.weltenia.mafia.screens.voteScreen.VoteScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.Status

import kotlin.math.floor

class FirstVote : DayJob(DayJobID.FIRST_VOTE) {

    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        // Screen stage: -1 means not yet checked, 0 means denied with the reason kept in jobDeny,
        // and 1 means voting.
        val level = remember { mutableIntStateOf(-1) }
        val jobDeny = remember { mutableStateOf(Deny.NULL) }
        val confirmVisibility = remember { mutableStateOf(false) }
        // canDo runs during composition only while level is -1. Either callback moves level off
        // -1, so recomposition does not ask again.
        if (level.intValue == -1) canDo(object : JobStartListener {
            override fun onStart() {
                level.intValue = 1
            }

            override fun onDeny(deny: Deny, message: String) {
                jobDeny.value = deny
                level.intValue = 0
            }
        })
        if (level.intValue == 0)
            BackGroundScaffold(
                bottomBar = {
                    if (confirmVisibility.value) {
                        Button(onClick = { onJobFinish(dayJobID) }) {
                            Icon(Icons.Default.Check, contentDescription = null)
                        }
                    }
                }
            ) { paddingValues ->
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues), verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(15.dp))
                            .padding(16.dp), contentAlignment = Alignment.Center
                    ) {
                        when (jobDeny.value) {
                            Deny.JOB_DONE -> {
                                ResetDayJobContent(
                                    dayJobID,
                                    remember(this@FirstVote, level) {
                                        {
                                            // The reset runs first, clearing the done flag and the
                                            // votes, and then level 1 opens the voting screen
                                            // directly without another canDo check.
                                            resetJob()
                                            level.intValue = 1
                                        }
                                    },
                                    remember(onJobFinish, this@FirstVote) {
                                        { onJobFinish(dayJobID) }
                                    }
                                )
                            }

                            Deny.VOTE_RESULT_SHOWN -> {
                                // This is set during composition, so the confirm button appears
                                // only after vote results have been shown; in that case the vote
                                // can only be acknowledged, not reset.
                                confirmVisibility.value=true
                                VoteResultShownBlock(
                                    DayJobID.FIRST_VOTE, Color.White
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        // Each voter may give up to player count minus one votes. edgeVote is a strict majority: 7
        // players gives floor(3.5)+1 = 4, and 6 players gives 3+1 = 4.
        if (level.intValue == 1) VoteScreen(
            voteType = 1,
            voteModels = getVoteModel(),
            voteVoteMaxCount = AllUsers.instance.playerUsersArray.size - 1,
            // more than half of the players
            edgeVote = floor(AllUsers.instance.playerUsersArray.size / 2.0).toInt() + 1,
            onFinishClicked = remember(this, onJobFinish) {
                {
                    // The done flag and trace are recorded before control leaves the job, so
                    // jobDoneStatus is already true when the caller moves on.
                    onFinishClicked()
                    onJobFinish(dayJobID)
                }
            },
        )
    }

    /**
     * remember is called once per player in list order, so each remembered state stays matched to
     * its player only while the list's order and size hold across recompositions. Each model
     * starts from the player's current voteCount.
     */
    @Composable
    fun getVoteModel() =
        kotlin.collections.ArrayList<VoteModel>().apply {
            AllUsers.instance.playerUsersArray.forEach {
                add(
                    VoteModel(
                        remember { mutableStateOf(it) },
                        remember { mutableIntStateOf(it.voteCount) },
                    )
                )
            }
        }

    override fun hideButton(): Boolean {
        Protector().hideButton()
        BombDefusing().hideButton()
        // A bomberSelectedUserId of -1 means no user is selected.
        val isSelectedForBomb = Status.instance.bomberSelectedUserId != -1
        val isBomberAlive = !isDead(Status.instance.bomberSelectedUserId)
        val isDeadman = !AttarDefence().hideButton() && !DayStatus.instance.isAttarDefenceDone
        // The button is hidden when any of these hold: speaking is not done, no night has passed
        // yet, a selected user who is not dead still awaits bomb defusing, ShakeHand or JigsawExit
        // is still showing, or AttarDefence is showing but not done.
        return !DayStatus.instance.isSpeakingDone || Status.instance.nightCount <= 0 || (isSelectedForBomb && isBomberAlive && !BombDefusing().jobDoneStatus())
                || !ShakeHand().hideButton() || !JigsawExit().hideButton() || isDeadman
    }

    override fun onFinishClicked() {
        CreateGameTrace.createFirstVote()
        DayStatus.instance.isFirstVoteDone = true
    }

    override fun jobDoneStatus() = DayStatus.instance.isFirstVoteDone

    /**
     * This undoes onFinishClicked and zeroes every player's voteCount, so a reopened vote starts
     * from nothing.
     */
    override fun resetJob() {
        DayStatus.instance.isFirstVoteDone = false
        playerUserArray.forEach {
            it.voteCount = 0
        }
        CreateGameTrace.removeFirstVote()
        Mayor().resetJob()
        SecondVote().resetJob()
    }



    override fun canDo(listener: JobStartListener) {
        // VoteResult is checked first, so once results are shown the deny is VOTE_RESULT_SHOWN
        // even though this vote is also done, and that keeps the reset path out of reach.
        if (VoteResult().jobDoneStatus())
            listener.onDeny(Deny.VOTE_RESULT_SHOWN, "")
        else if (jobDoneStatus())
            listener.onDeny(Deny.JOB_DONE, "")
        else
            listener.onStart()
    }
}

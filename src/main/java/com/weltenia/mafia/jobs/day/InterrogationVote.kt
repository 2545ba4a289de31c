/*
 * Lets players split a fixed pool of votes between the two users the interrogator selected, and
 * tells the caller whether the pool is used up and who is ahead. Each candidate has a VoteModel
 * shown in one grid cell by NewVoteRowScreen. A selection in a cell writes the count into that
 * model and into the shared Status singleton. An effect keyed on each count then recomputes both
 * caps, the leader code and the edge value, and calls onStatusChange.
 * Status.interrogatorSelectedUserId must hold at least two entries before this runs.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.screens.voteScreen.NewVoteRowScreen
import com.weltenia.mafia.screens.voteScreen.VoteModel
import com.weltenia.mafia.shared.Status

@Composable
fun InterrogationVote(
    onStatusChange: (status: Boolean, maxVoted: Int) -> Unit,
) {
    val allUsers = AllUsers.getInstance()
    val maxVoted = remember { mutableIntStateOf(-1) }
    // Vote pool is the player count less two, e.g. 10 players give 8 votes to share.
    val maxVote = allUsers.playerUsersArray.size - 2
    // Per-candidate caps start at the full pool and shrink as the other candidate gains votes, so
    // the two counts can never sum past maxVote.
    val firstVoteMaxVote = remember { mutableIntStateOf(maxVote) }
    val secondVoteMaxVote = remember { mutableIntStateOf(maxVote) }
    // Highest count so far, never below 1; it is passed to both rows as edgeVote.
    val maxVoteNumber = remember { mutableIntStateOf(1) }

    /////////////////////// FIRST VOTE ///////////////////////
    val firstVoteVoteModel = VoteModel(
        playerUser = remember {
            // Inside remember, so the player is looked up only once per composition from entry 0
            // of the selection.
            mutableStateOf(
                allUsers.getPlayerByUserID(
                    Status.getInstance().interrogatorSelectedUserId[0].toInt()
                )
            )
        },
        currentVote = remember { mutableIntStateOf(0) }
    )
    /////////////////////// END FIRST VOTE ///////////////////////
    /////////////////////// SECOND VOTE ///////////////////////
    val secondVoteVoteModel = VoteModel(
        playerUser = remember {
            mutableStateOf(allUsers.getPlayerByUserID(
                Status.getInstance().interrogatorSelectedUserId[1].toInt()
            ))
        },
        currentVote = remember { mutableIntStateOf(0) }
    )
    /////////////////////// END SECOND VOTE ///////////////////////

    LaunchedEffect(firstVoteVoteModel.currentVote.value) {
        // Leader code is 3 on a tie, 1 when the first candidate leads, 2 otherwise; e.g. 3 against
        // 5 gives 2, and 0 against 0 gives 3.
        maxVoted.intValue = if (firstVoteVoteModel.currentVote.value == secondVoteVoteModel.currentVote.value)
            3 else if (firstVoteVoteModel.currentVote.value > secondVoteVoteModel.currentVote.value)
            1 else 2
        // E.g. with a pool of 8 and the second candidate at 3, the first can take at most 5.
        firstVoteMaxVote.intValue = maxVote - secondVoteVoteModel.currentVote.value
        secondVoteMaxVote.intValue = maxVote - firstVoteVoteModel.currentVote.value
        // Both at zero gives 1; otherwise the larger count, e.g. 3 and 5 give 5.
        maxVoteNumber.intValue = if (firstVoteVoteModel.currentVote.value == 0 && secondVoteVoteModel.currentVote.value == 0) 1 else
                    maxOf(firstVoteVoteModel.currentVote.value, secondVoteVoteModel.currentVote.value)


        // True only once every vote is placed, e.g. 5 + 3 = 8; the callback still fires on each
        // change with the current leader.
        if (firstVoteVoteModel.currentVote.value + secondVoteVoteModel.currentVote.value == maxVote)
            onStatusChange(true, maxVoted.intValue)
        else
            onStatusChange(false, maxVoted.intValue)
    }

    // Same body as the first effect but keyed on the second count, so a change to either side
    // reruns it; both blocks must stay identical.
    LaunchedEffect(secondVoteVoteModel.currentVote.value) {
        maxVoted.intValue = if (firstVoteVoteModel.currentVote.value == secondVoteVoteModel.currentVote.value)
            3 else if (firstVoteVoteModel.currentVote.value > secondVoteVoteModel.currentVote.value)
            1 else 2
        firstVoteMaxVote.intValue = maxVote - secondVoteVoteModel.currentVote.value
        secondVoteMaxVote.intValue = maxVote - firstVoteVoteModel.currentVote.value
        maxVoteNumber.intValue = if (firstVoteVoteModel.currentVote.value == 0 && secondVoteVoteModel.currentVote.value == 0) 1 else
                    maxOf(firstVoteVoteModel.currentVote.value, secondVoteVoteModel.currentVote.value)

        if (firstVoteVoteModel.currentVote.value + secondVoteVoteModel.currentVote.value == maxVote)
            onStatusChange(true, maxVoted.intValue)
        else
            onStatusChange(false, maxVoted.intValue)
    }

    LazyVerticalGrid(columns = GridCells.Fixed(2)) {
        item {
            NewVoteRowScreen(
                modifier = Modifier.padding(4.dp),
                voteModel = firstVoteVoteModel,
                maxVote = firstVoteMaxVote.intValue,
                edgeVote = maxVoteNumber.intValue,
                voteLevel = 2
            ) { _, chosen ->
                firstVoteVoteModel.currentVote.value = chosen
                // The count is also kept in the Status singleton, outside this composable's state.
                Status.getInstance().firstInterrogatorPlayerVote = chosen
            }
        }
        item {
            NewVoteRowScreen(
                modifier = Modifier.padding(4.dp),
                voteModel = secondVoteVoteModel,
                maxVote = secondVoteMaxVote.intValue,
                edgeVote = maxVoteNumber.intValue,
                voteLevel = 2
            ) { _, chosen ->
                secondVoteVoteModel.currentVote.value = chosen
                // Mirrors the second count into Status the same way.
                Status.getInstance().secondInterrogatorPlayerVote = chosen
            }
        }
    }

}

package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableState

import com.weltenia.mafia.clases.AllUsers

/**
 * Stores the second vote of the given user and, when more than one player is defending,
 * sets the highest second vote among the defence players (at least 1) as the edge vote.
 */
fun calculateEdgeVoteAndSetVote(userId: Int, vote: Int, edgeVote: MutableState<Int>) {
    AllUsers.instance.playerUsersArray.forEach {
        if (it.userId == userId)
            it.secondVote = vote
    }

    // With one or no defender, edgeVote keeps its previous value.
    if (AllUsers.instance.defencePlayers.size > 1) {
        // Starting at 1 keeps the edge vote at least 1: second votes 0, 3, 2 give 3, and all zeros
        // give 1.
        var max = 1
        AllUsers.instance.defencePlayers.forEach {
            if (it.secondVote > max)
                max = it.secondVote
        }

        edgeVote.value = max
    }
}

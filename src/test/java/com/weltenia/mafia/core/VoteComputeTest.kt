/*
 * Deals five players and sets each defendant's first-vote count (voteCount) and second-vote count
 * (secondVote). It then runs VoteCompute and records which of the three callbacks fired, and with
 * which user ids.
 */
package com.weltenia.mafia.core

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.CoreGame.deal
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.VoteCompute
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The second vote's result: one defendant needs a majority, several defendants go by the top count. */
class VoteComputeTest {

    private lateinit var players: List<PlayerUser>

    @Before
    fun setUp() {
        CoreGame.newGame()
        players = deal(RoleID.MAFIA, RoleID.GODFATHER, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.DETECTIVE)
    }

    /** Runs the count and returns which callback came and with whom. */
    private fun compute(): Pair<String, List<Int>> {
        // compute is read straight after the call, so the callback must arrive before it returns.
        // Starting at none makes a run with no callback read the same as onNoneResult.
        var result: Pair<String, List<Int>> = "none" to emptyList()
        VoteCompute().compute(object : VoteCompute.OnResultReceived {
            override fun onOnePlayerResult(player: PlayerUser) { result = "one" to listOf(player.userId) }
            override fun onMultipleResults(players: ArrayList<PlayerUser>) { result = "tie" to players.map { it.userId } }
            override fun onNoneResult() { result = "none" to emptyList() }
        })
        return result
    }

    @Test
    fun singleDefendantLeavesOnlyWithMajority() {
        // voteCount 3 of 5 makes player 3 the only defendant. A second vote of 2 falls short of a
        // majority of 5, while 3 reaches it.
        players[2].voteCount = 3
        players[2].secondVote = 2
        assertEquals("none" to emptyList<Int>(), compute())

        players[2].secondVote = 3
        assertEquals("one" to listOf(3), compute())
    }

    @Test
    fun severalDefendantsTopCountLeavesAndEqualCountsTie() {
        players[0].voteCount = 3
        players[3].voteCount = 3
        players[0].secondVote = 2
        players[3].secondVote = 1
        assertEquals("one" to listOf(1), compute())

        players[3].secondVote = 2
        assertEquals("tie" to listOf(1, 4), compute())
    }

    @Test
    fun noDefendantNoResult() {
        // voteCount 2 is below the 3 needed to defend, so even four second votes give no result.
        players[1].voteCount = 2
        players[1].secondVote = 4
        assertEquals("none" to emptyList<Int>(), compute())
    }
}

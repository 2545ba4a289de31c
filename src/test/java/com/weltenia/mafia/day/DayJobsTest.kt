/*
 * Deals TERRORIST, GODFATHER, CITIZEN, DOCTOR and DETECTIVE with ids 1 to 5 on night 1, and drives
 * the day jobs directly on the shared state. hideButton says whether a job is offered yet, and
 * canDo reports a refusal through its listener. onFinishClicked marks a job done, so that the next
 * job opens.
 */
package com.weltenia.mafia.day

import androidx.compose.runtime.mutableStateOf
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.jobs.day.DayJob
import com.weltenia.mafia.jobs.day.Defence
import com.weltenia.mafia.jobs.day.DieHardRequest
import com.weltenia.mafia.jobs.day.FirstVote
import com.weltenia.mafia.jobs.day.JigsawExit
import com.weltenia.mafia.jobs.day.Mayor
import com.weltenia.mafia.jobs.day.SecondVote
import com.weltenia.mafia.jobs.day.Terrorist
import com.weltenia.mafia.jobs.day.VoteResult
import com.weltenia.mafia.jobs.day.calculateEdgeVoteAndSetVote
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.shared.VoteCompute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The day's jobs on the game's shared state: their order, the votes and the day abilities. */
class DayJobsTest {

    private lateinit var players: List<PlayerUser>

    @Before
    fun setUp() {
        CoreGame.newGame()
        players = CoreGame.deal(RoleID.TERRORIST, RoleID.GODFATHER, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.DETECTIVE)
        Status.instance.nightCount = 1
    }

    /**
     * Returns null when onDeny is not called, that is, when the job may start.
     */
    private fun deny(job: DayJob): DayJob.Deny? {
        var result: DayJob.Deny? = null
        job.canDo(object : DayJob.JobStartListener {
            override fun onStart() {}
            override fun onDeny(deny: DayJob.Deny, message: String) { result = deny }
        })
        return result
    }

    @Test
    fun dayRunsSpeakingFirstVoteDefenceSecondVoteResult() {
        // FirstVote stays hidden until speaking is marked done.
        assertTrue(FirstVote().hideButton())
        DayStatus.instance.isSpeakingDone = true
        assertFalse(FirstVote().hideButton())
        // No one reached the majority (3 of 5): no defence and the result follows the first vote.
        assertTrue(Defence().hideButton())
        assertTrue(VoteResult().hideButton())
        FirstVote().onFinishClicked()
        assertFalse(VoteResult().hideButton())

        // 3 of 5 votes is the majority, so player 3 becomes a defendant: Defence opens, while
        // SecondVote waits for it.
        players[2].voteCount = 3
        assertFalse(Defence().hideButton())
        assertTrue(SecondVote().hideButton())
        Defence().onFinishClicked()
        assertFalse(SecondVote().hideButton())
        assertTrue(VoteResult().hideButton())
        SecondVote().onFinishClicked()
        assertFalse(VoteResult().hideButton())
    }

    @Test
    fun doneVoteIsDeniedAndItsResetClearsTheVotes() {
        // A vote count set before the finish lets the reset be seen clearing it back to 0.
        players[1].voteCount = 2
        FirstVote().onFinishClicked()
        assertEquals(DayJob.Deny.JOB_DONE, deny(FirstVote()))

        FirstVote().resetJob()
        assertFalse(DayStatus.instance.isFirstVoteDone)
        assertEquals(0, players[1].voteCount)
        assertEquals(null, deny(FirstVote()))

        // Once the vote result is shown, the second vote is refused with its own reason, though it
        // was never done.
        DayStatus.instance.isVoteResultDone = true
        assertEquals(DayJob.Deny.VOTE_RESULT_SHOWN, deny(SecondVote()))
    }

    @Test
    fun secondVoteEdgeIsTheTopDefenderCountAtLeastOne() {
        players[0].voteCount = 3
        players[3].voteCount = 3
        val edge = mutableStateOf(3)

        // Players 1 and 4 both defend. Here the edge is the top second-vote count, at least 1:
        // zero votes gives 1, and four's 2 votes then raise it to 2.
        calculateEdgeVoteAndSetVote(1, 0, edge)
        assertEquals(1, edge.value)
        calculateEdgeVoteAndSetVote(4, 2, edge)
        assertEquals(2, players[3].secondVote)
        assertEquals(2, edge.value)
        // Equal top counts keep the same edge, so both defenders are in the tie.
        calculateEdgeVoteAndSetVote(1, 2, edge)
        assertEquals(2, edge.value)

        // With one defender the edge (a majority) is not changed by the counts.
        players[3].voteCount = 0
        val single = mutableStateOf(3)
        calculateEdgeVoteAndSetVote(1, 1, single)
        assertEquals(1, players[0].secondVote)
        // The edge stays 3, the majority of 5, though player 1 has a single second vote.
        assertEquals(3, single.value)
    }

    @Test
    fun dieHardRequestShowsTheRolesOutOfTheGame() {
        assertTrue(DieHardRequest().hideButton())
        Status.instance.isDieHardRequest = true
        assertFalse(DieHardRequest().hideButton())
        CoreGame.remove(players[1], DeathType.VOTE)
        // With the godfather voted out, the report holds two lines, and the second is his role
        // name.
        val report = DieHardRequest().reportText()
        assertEquals(2, report.lines().size)
        assertEquals(GetString.getRoleName(RoleID.GODFATHER), report.lines()[1])
    }

    @Test
    fun terroristTakesTheSelectedPlayerOut() {
        // Id 3 is the citizen, players[2], the player the checks below expect to be taken out.
        Status.instance.terroristSelectedUserId = 3
        Terrorist().setTerrorSelectedPlayer()
        assertTrue(players[2].isDead)
        assertEquals(DeathType.TERROR, players[2].deathType)
        assertFalse(AllUsers.instance.playerUsersArray.contains(players[2]))
        assertTrue(AllUsers.instance.deletedUsersArray.contains(players[2]))
    }

    @Test
    fun mayorsSendOutIsTheVoteResultWithoutATieDraw() {
        // his day item carries his name before the stored names are loaded
        assertEquals("شهردار", GetString.getDayJobItemName(DayJobID.MAYOR))
        // Players 2 and 3 both reach the majority and tie on two second votes. The mayor's pick of
        // player 3 leaves him as the single result.
        listOf(players[1], players[2]).forEach { it.voteCount = 3; it.secondVote = 2 }
        Status.instance.mayorJobCount = 1
        Status.instance.mayorSelected = players[2].userId
        Mayor().onFinishClicked()
        val result = arrayListOf<PlayerUser>()
        VoteCompute().compute(object : VoteCompute.OnResultReceived {
            override fun onOnePlayerResult(player: PlayerUser) { result.add(player) }
            override fun onMultipleResults(players: ArrayList<PlayerUser>) { result.addAll(players) }
            override fun onNoneResult() {}
        })
        assertEquals(listOf(players[2]), result)
    }

    @Test
    fun doneJigsawExitWithADeadPickLetsTheFirstVoteStart() {
        DayStatus.instance.isSpeakingDone = true
        // Player 1 holds the saw and picked players 1 to 3. Player 3 dies before the exit
        // finishes, and the first vote still opens.
        Status.instance.jigsawSawOwnerUserId = 1
        Status.instance.jigsawSelectedUsersId.addAll(listOf(1, 2, 3))
        CoreGame.remove(players[2], DeathType.NIGHT_KILL)
        JigsawExit().onFinishClicked()
        assertFalse(FirstVote().hideButton())
    }
}

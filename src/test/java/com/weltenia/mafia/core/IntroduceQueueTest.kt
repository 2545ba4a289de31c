/*
 * Deals roles, then drains the introduction queue to check the order in which the night calls
 * them.
 */
package com.weltenia.mafia.core

import com.weltenia.mafia.clases.IntroduceQueue
import com.weltenia.mafia.core.CoreGame.deal
import com.weltenia.mafia.shared.RoleID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The introduction night calls the dealt roles in the fixed order, then stops. */
class IntroduceQueueTest {

    @Before
    fun setUp() = CoreGame.newGame()

    private fun served(): List<RoleID> {
        val queue = IntroduceQueue().apply { insertToQueue() }
        // Pulls ids until the queue returns RoleID.NULL. ROLE_FINISH comes before that NULL, so it
        // stays in the collected list, as the expected lists show.
        return generateSequence { queue.getCurrentRoleId() }.takeWhile { it != RoleID.NULL }.toList()
    }

    @Test
    fun mafiaTeamWakesTogetherThenTheOthersInOrder() {
        // The deal order differs from the expected order, so the test shows the queue orders by
        // role rather than by seat.
        deal(RoleID.JOKER, RoleID.CITIZEN, RoleID.MAFIA, RoleID.DOCTOR, RoleID.GODFATHER)
        assertEquals(
            listOf(RoleID.MAFIA_GROUP, RoleID.GODFATHER, RoleID.MAFIA, RoleID.ROLE_SLEEP,
                RoleID.DOCTOR, RoleID.CITIZEN, RoleID.JOKER, RoleID.ROLE_FINISH),
            served()
        )
    }

    @Test
    fun singleMafiaHasNoGroupWakeAndSleep() {
        deal(RoleID.CITIZEN, RoleID.MAFIA, RoleID.DOCTOR)
        assertEquals(listOf(RoleID.MAFIA, RoleID.DOCTOR, RoleID.CITIZEN, RoleID.ROLE_FINISH), served())
    }
}

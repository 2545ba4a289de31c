/*
 * Checks a leaving player's last card against shared singletons: AllUsers.instance holds the two
 * players and AllLastCards.lastCards holds the deck, so setUp resets and refills both before every
 * test. The deck test marks a card picked up and expects it to be gone from availableCards. The
 * Luck test draws with seeded Random. The exit tests prepare an ExitProgressViewmodel and call one
 * last-card progress callback, which sets who leaves.
 */
package com.weltenia.mafia.lastcards

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard.LastCardId
import com.weltenia.mafia.lastCards.lastCards.Luck
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import kotlin.random.Random

/** A leaving player's last card: the deck, the Luck draw and the exit flow around a card. */
class LastCardJobsTest {

    private val leaving = PlayerUser(userId = 1, userName = "a", userRoleId = RoleID.CITIZEN)
    private val other = PlayerUser(userId = 2, userName = "b", userRoleId = RoleID.MAFIA)

    @Before
    fun setUp() {
        AllUsers.instance.resetAllUsers()
        AllUsers.instance.playerUsersArray.addAll(listOf(leaving, other))
        // Clearing before insertLastCard keeps cards from earlier tests out of the list, so the
        // deck starts at the 26 counted below.
        AllLastCards.lastCards.clear()
        AllLastCards.insertLastCard(AllLastCards.lastCards)
    }

    @Test
    fun pickedCardLeavesTheDeck() {
        assertEquals(26, AllLastCards.instance.availableCards.size)
        val luck = AllLastCards.getLastCard(LastCardId.LUCK)!!
        assertTrue(AllLastCards.getLastCard(LastCardId.SHOW_IDENTITY) != null)
        // Only the pickedUp flag changes, and availableCards is read again afterwards, so it must
        // filter on that flag: 26 becomes 25.
        luck.pickedUp = true
        val left = AllLastCards.instance.availableCards
        assertEquals(25, left.size)
        assertFalse(left.any { it.lastCardId == LastCardId.LUCK })
    }

    @Test
    fun luckDrawPicksOneOfTheTwoAndBothCanLose() {
        val luck = Luck(LastCardId.LUCK)
        // Seeds 0 to 31 give 32 repeatable draws, and collecting the losers' ids into a set shows
        // that id 1 and id 2 each lose at least once.
        val losers = (0..31).map { luck.draw(leaving, other, Random(it)).userId }.toSet()
        assertEquals(setOf(1, 2), losers)
    }

    private fun exitWithCard(): ExitProgressViewmodel = ExitProgressViewmodel().apply {
        prepare(listOf(ExitPlayerModel(leaving, false, false, false)), DayJobID.SPEAKING, true, leaving.userId)
    }

    @Test
    fun exitWaitsForTheCardThenTheHolderLeaves() {
        val vm = exitWithCard()
        // Before any progress callback both flags are still false, so the exit is waiting on the
        // card.
        assertFalse(vm.lastCardFinish.value)
        assertFalse(vm.finish.value)
        vm.onLastCardProgress1()
        assertTrue(vm.finish.value)
        assertEquals(listOf(1), vm.playerUser.map { it.playerUser.userId })
    }

    @Test
    fun cardThatKeepsTheHolderEmptiesTheExit() {
        val vm = exitWithCard()
        vm.onLastCardProgress2()
        assertTrue(vm.finish.value)
        assertTrue(vm.playerUser.isEmpty())
    }

    @Test
    fun cardThatChangesThePlayerSendsTheOtherOut() {
        val vm = exitWithCard()
        vm.onLastCardProgress3(other)
        assertTrue(vm.finish.value)
        assertEquals(listOf(2), vm.playerUser.map { it.playerUser.userId })
    }

    @Test
    fun cardThatAddsAPlayerSendsBothOut() {
        val vm = exitWithCard()
        // The added player is kept through the following onLastCardProgress1, which sends him out
        // together with the holder: ids 1 and 2.
        vm.onLastCardProgress4(other)
        vm.onLastCardProgress1()
        assertTrue(vm.finish.value)
        assertEquals(setOf(1, 2), vm.playerUser.map { it.playerUser.userId }.toSet())
    }
}

/*
 * Deals small games on the shared state and calls Checker.isWin(true) to see whether the game
 * ends. It then reads the flags, winner list and message that the call leaves on Checker. The team
 * outcome follows the counts of living mafia against the rest. The joker, Jack Sparrow,
 * Nostradamus and Zodiac cases check how those roles change or join that outcome.
 */
package com.weltenia.mafia.core

import com.weltenia.mafia.core.CoreGame.deal
import com.weltenia.mafia.core.CoreGame.remove
import com.weltenia.mafia.jobs.day.ShakeHand
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.Checker
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The end-of-game check (Checker) for the two teams and for the independent roles. */
class WinCheckTest {

    @Before
    fun setUp() = CoreGame.newGame()

    @Test
    fun mafiaEqualToCitizensWins() {
        // Two mafia against two others: equal counts end the game for the mafia.
        deal(RoleID.GODFATHER, RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR)
        assertTrue(Checker.isWin(true))
        assertTrue(Checker.mafiaWin)
        assertEquals("گروه مافیا برنده بازی شدند", Checker.getMessage())
    }

    @Test
    fun noMafiaLeftIsCitizenWin() {
        val players = deal(RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.DETECTIVE)
        remove(players[0], DeathType.VOTE)
        assertTrue(Checker.isWin(true))
        assertTrue(Checker.citizenWin)
        assertEquals("شهروندها برنده بازی شدند", Checker.getMessage())
    }

    @Test
    fun fewerMafiaThanCitizensGoesOn() {
        deal(RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.DETECTIVE)
        assertFalse(Checker.isWin(true))
        assertEquals("", Checker.getMessage())
    }

    @Test
    fun jokerWinsOnlyWhenVotedOut() {
        val players = deal(RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.DETECTIVE, RoleID.JOKER)
        remove(players[4], DeathType.NIGHT_KILL)
        assertFalse(Checker.isWin(true))

        // With the joker still in the dead list, changing only his death type turns the same state
        // into a joker win.
        players[4].deathType = DeathType.VOTE
        assertTrue(Checker.isWin(true))
        assertEquals(listOf(RoleID.JOKER), Checker.winnerPlayers)
        assertFalse(Checker.mafiaWin)
    }

    @Test
    fun livingJackSparrowHoldsOffTeamWin() {
        deal(RoleID.GODFATHER, RoleID.MAFIA, RoleID.CITIZEN, RoleID.JACK_SPARROW, RoleID.DOCTOR)
        assertFalse(Checker.isWin(true))
        // isWin returns false yet mafiaWin is set, so the flag can be true while the game goes on.
        assertTrue(Checker.mafiaWin)
    }

    @Test
    fun nostradamusCountsForHisSideAndSharesItsWin() {
        deal(RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.NOSTRADAMUS)
        // With side 0 the game ends and Nostradamus is among the winners, in line with him
        // counting beside the single mafia player, two against two. With side 1 it goes on.
        Status.instance.nostradamusSide = 1
        assertFalse(Checker.isWin(true))

        Status.instance.nostradamusSide = 0
        assertTrue(Checker.isWin(true))
        assertEquals(listOf(RoleID.NOSTRADAMUS), Checker.winnerPlayers)
        assertTrue(Checker.getMessage().startsWith("گروه مافیا به همراه"))
    }

    // The handshake sends a mafia player out, leaving the godfather and Zodiac: Zodiac does not win.
    @Test
    fun zodiacDoesNotWinWhenTheHandshakeSentAMafiaOut() {
        deal(RoleID.GODFATHER, RoleID.MAFIA, RoleID.ZODIAC)
        ShakeHand().finishJob(3, 1)
        // The boolean result is not checked here; only the flags and winner list it leaves on
        // Checker matter.
        Checker.isWin(true)
        assertTrue(Checker.mafiaWin)
        assertFalse(RoleID.ZODIAC in Checker.winnerPlayers)
    }
}

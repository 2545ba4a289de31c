/*
 * Deals MAFIA, CITIZEN, DOCTOR, HERO and FELON with ids 1 to 5 on night two, adds mafia shots to
 * shotList, and runs the night's resolution. allPrepare only marks who dies. killPrepare is the
 * separate later step: it moves the dead from the living list to the deleted list, stamps death
 * type and night, and empties their shot lists.
 */
package com.weltenia.mafia.core

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.CoreGame.deal
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.NightPrepare
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The night's shots against the protections (NightPrepare.allPrepare) and the removal of the dead (killPrepare). */
class NightResolutionTest {

    private lateinit var players: List<PlayerUser>

    @Before
    fun setUp() {
        CoreGame.newGame()
        players = deal(RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.HERO, RoleID.FELON)
        // Night 2 is even, and that is the night on which the felon's shot kills in the hero and
        // felon test.
        Status.instance.nightCount = 2
    }

    /**
     * Each call adds one RoleID.MAFIA entry, so times is the number of shots the player takes that
     * night.
     */
    private fun shoot(player: PlayerUser, times: Int = 1) = repeat(times) { player.shotList.add(RoleID.MAFIA) }

    @Test
    fun shotKillsAndDeadLeaveTheTown() {
        shoot(players[1])
        NightPrepare.allPrepare()
        assertTrue(players[1].isDead)

        NightPrepare.killPrepare()
        assertFalse(players[1] in AllUsers.instance.playerUsersArray)
        assertEquals(listOf(players[1]), AllUsers.instance.deletedUsersArray)
        assertEquals(DeathType.NIGHT_KILL, players[1].deathType)
        // nightKill records the nightCount set in setUp, 2, as the night of death.
        assertEquals(2, players[1].nightKill)
        assertTrue(players[1].shotList.isEmpty())
    }

    @Test
    fun doctorSaveCancelsTheShotForOneNight() {
        shoot(players[1])
        players[1].isDoctorSave = true
        NightPrepare.allPrepare()
        assertFalse(players[1].isDead)
        assertFalse(players[1].isDoctorSave)

        shoot(players[1])
        NightPrepare.allPrepare()
        assertTrue(players[1].isDead)
    }

    @Test
    fun shieldAbsorbsOneShotEach() {
        players[1].shieldCounter = 1
        shoot(players[1])
        NightPrepare.allPrepare()
        assertFalse(players[1].isDead)
        assertEquals(0, players[1].shieldCounter)

        players[2].shieldCounter = 1
        // Two shots against one shield: the shield absorbs the first shot and the second one
        // kills.
        shoot(players[2], 2)
        NightPrepare.allPrepare()
        assertTrue(players[2].isDead)
    }

    @Test
    fun heroAlwaysAndFelonOnOddNightsSurvive() {
        shoot(players[3])
        shoot(players[4])
        NightPrepare.allPrepare()
        assertFalse(players[3].isDead)
        assertTrue(players[4].isDead)

        // Revives the felon by hand, so the odd-night case runs on the same player.
        players[4].isDead = false
        Status.instance.nightCount = 3
        shoot(players[4])
        NightPrepare.allPrepare()
        assertFalse(players[4].isDead)
    }
}

/*
 * Test helper that works on the game's singleton state directly. newGame wipes status, players,
 * night and day flags, traces and last cards; deal registers fresh living players; remove marks
 * one dead and moves it out of the living list. Every test calls newGame in setUp before deal,
 * because all of this state lives in shared instances that would otherwise carry over between
 * tests.
 */
package com.weltenia.mafia.core

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/** Sets up a game in the app's shared state: a clean start, dealt roles, removed players. */
object CoreGame {

    fun newGame() {
        Status.instance.resetStatus()
        AllUsers.instance.resetAllUsers()
        NightStatus.instance.renewNightStatus(NightStatus())
        DayStatus.instance.clearFlags()
        GameTrace.instance.nightGameTraces.clear()
        GameTrace.instance.dayGameTraces.clear()
        AllLastCards.lastCards.clear()
    }

    /** One living player per role, ids 1, 2, 3 … in the given order. */
    fun deal(vararg roles: RoleID): List<PlayerUser> {
        Status.instance.playersNumber = roles.size
        return roles.mapIndexed { i, role ->
            PlayerUser(userId = i + 1, userName = "p${i + 1}", userRoleId = role).also {
                // Each player goes into both the all-users list and the living list. remove takes
                // it only out of the living list, so the all-users list still holds the dead.
                AllUsers.instance.getAllUsersArray().add(it)
                AllUsers.instance.playerUsersArray.add(it)
            }
        }
    }

    fun remove(player: PlayerUser, deathType: DeathType) {
        player.isDead = true
        player.deathType = deathType
        AllUsers.instance.playerUsersArray.remove(player)
        AllUsers.instance.deletedUsersArray.add(player)
    }
}

package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableIntState
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/**
 * Used as a plain callback; besides killing both players it writes the shared level state that the
 * terrorist screen reads.
 */
class TerroristDeathAction(private val level: MutableIntState) : () -> Unit {


    /**
     * Handles the death of a terrorist in the game by triggering the associated actions.
     *
     */
    override fun invoke() {
        // Retrieve terrorist and Jack Sparrow from the user list
        val terrorist = AllUsers.instance.getPlayerByRoleId(RoleID.TERRORIST)
        val jackSparrow = AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW)

        // The night count is stored even though this is recorded as a day kill, and backToGame is
        // cleared.
        terrorist.isDead = true
        terrorist.backToGame = false
        terrorist.nightKill = Status.instance.nightCount
        terrorist.deathType = DeathType.SACRIFICE
        playerUserArray.remove(terrorist)
        deadUserArray.add(terrorist)
        CreateGameTrace.createDayKill(terrorist)


        // Jack Sparrow always dies alongside the terrorist, but with the talisman exit death type.
        jackSparrow.isDead = true
        jackSparrow.backToGame = false
        jackSparrow.nightKill = Status.instance.nightCount
        jackSparrow.deathType = DeathType.TALISMAN_EXIT
        playerUserArray.remove(jackSparrow)
        deadUserArray.add(jackSparrow)
        CreateGameTrace.createDayKill(jackSparrow)
        // Move the terrorist screen on to level 3
        level.intValue = 3
    }
}

/*
 * Brings sent-out players back into the game. loadSentOutPlayers lists the dead players whose
 * death type is SEND_OUT. backToGame revives the chosen players and moves them from the dead list
 * to the active player list.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.runtime.mutableStateListOf
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.offline.classes.DeathType

class BackToGameViewModel : BaseViewModel() {

    fun backToGame(players: List<PlayerUser>) {
        players.forEach {
            it.isDead = false
            it.deathType = DeathType.NO_DEATH
            // -1 clears the night of death that ExitScreenViewModel.confirmExit recorded.
            it.nightKill = -1
            deadUserArray.remove(it)
            playerUserArray.add(it)
        }
    }

    val players = mutableStateListOf<PlayerUser>()

    fun loadSentOutPlayers() {
        players.clear()
        players.addAll(deadUserArray.filter { it.deathType == DeathType.SEND_OUT })
    }
}

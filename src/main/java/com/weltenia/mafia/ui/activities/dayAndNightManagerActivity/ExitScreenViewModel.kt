/*
 * Backs the screen that sends players out of the game. loadPlayers offers the active players,
 * playerClicked toggles a pending selection, and confirmExit kills each selected player with death
 * type SEND_OUT and logs the exit. BackToGameViewModel undoes this.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.runtime.mutableStateListOf
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.removePlayer
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.Status

class ExitScreenViewModel : BaseViewModel() {

    val exitSelectedPlayers = mutableStateListOf<PlayerUser>()
    val selectablePlayer = mutableStateListOf<PlayerUser>()

    /**
     * Candidates are the players in the game when the removal screen opens; a selection left
     * unconfirmed is dropped.
     */
    fun loadPlayers() {
        exitSelectedPlayers.clear()
        selectablePlayer.clear()
        selectablePlayer.addAll(playerUserArray)
    }


    /**
     * A player counts as selected by matching userId, not by object identity, so a second click on
     * the same player removes it.
     */
    fun playerClicked(playerUser: PlayerUser) {
        var isSelected = false
        exitSelectedPlayers.forEach {
            if (it.userId == playerUser.userId)
                isSelected = true
        }
        if (isSelected)
            removePlayer(exitSelectedPlayers, playerUser)
        else
            exitSelectedPlayers.add(playerUser)


    }


    fun confirmExit(isDay: Boolean) {
        exitSelectedPlayers.forEach {
            // The canonical player is looked up by userId in AllUsers, so changes apply to the
            // game's own object rather than the entry held on the screen.
            val player = AllUsers.getInstance().getPlayerByUserID(it.userId)
            player.isDead = true
            player.deathType = DeathType.SEND_OUT
            player.voteCount = 0
            player.secondVote = 0
            // Records the night of the exit; BackToGameViewModel resets it to -1.
            player.nightKill = Status.getInstance().nightCount
            playerUserArray.remove(player)
            deadUserArray.add(player)
            CreateGameTrace.createSendOut(player, isDay)
        }
        // The candidate list is refreshed so that players just sent out disappear from it.
        exitSelectedPlayers.clear()
        selectablePlayer.clear()
        selectablePlayer.addAll(playerUserArray)
    }
}

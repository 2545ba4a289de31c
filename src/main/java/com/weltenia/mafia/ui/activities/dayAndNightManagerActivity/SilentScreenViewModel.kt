/*
 * Backs the silence screen. silentPlayers mirrors the active players flagged isSilence.
 * playerSelect edits that list while keeping pending silences and pending removals in two private
 * lists. confirm writes the flags back to the players and logs each pending change with
 * CreateGameTrace. Player flags change only in confirm.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.removePlayer
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.NATASHA
import com.weltenia.mafia.util.PSYCHOLOGIST

class SilentScreenViewModel : BaseViewModel() {

    val silentPlayers = mutableStateListOf<PlayerUser>()
    private val newSilentPlayers = ArrayList<PlayerUser>()
    private val newDeleteSilence = ArrayList<PlayerUser>()

    val snackBarErrorMessage = mutableStateOf(MutableStateTrigger(SnackBarData("", false)))


    /**
     * Rebuilds silentPlayers from isSilence on the active players and returns that same state
     * list, not a copy.
     */
    fun getSilentPlayers(): List<PlayerUser> {
        silentPlayers.clear()
        playerUserArray.forEach {
            if (it.isSilence)
                silentPlayers.add(it)
        }
        return silentPlayers
    }

    /**
     * Toggles a player on the screen without touching the player's flags. A player silenced by the
     * psychologist's pick, by silence of the lambs or by Natasha stays in silentPlayers and only
     * raises an error snack. When several of these apply, the later assignment wins, so the
     * Natasha message is the one shown.
     */
    fun playerSelect(playerUser: PlayerUser) {
        if (Status.getInstance().psychologistSelected == playerUser.userId) {
            snackBarErrorMessage.value =
                MutableStateTrigger(SnackBarData("بازیکن توسط $PSYCHOLOGIST ساکت شده است", true))
        }
        if (playerUser.isSilenceOfLambs){
            snackBarErrorMessage.value =
                MutableStateTrigger(SnackBarData("بازیکن در سکوت بره ها ساکت شده است", true))
        }
        if (playerUser.isNatashaSilent){
            snackBarErrorMessage.value =
                MutableStateTrigger(SnackBarData("بازیکن توسط $NATASHA ساکت شده است", true))
        }

        var exist = false
        silentPlayers.forEach {
            if (it.userId == playerUser.userId)
                exist = true
        }
        // Example: a silent player A selected once leaves silentPlayers and enters
        // newDeleteSilence; selected again, A is re-added and the pending removal is cancelled, so
        // no trace entry is written.
        if (exist && Status.getInstance().psychologistSelected != playerUser.userId && !playerUser.isSilenceOfLambs && !playerUser.isNatashaSilent)
            removePlayer(silentPlayers, playerUser)
        else if (!exist)
            silentPlayers.add(playerUser)

        // Selecting a player who is already silent toggles a pending removal; selecting any other
        // player cancels its pending removal or records a pending silence.
        if (exist) {
            var existInDelete = false
            var existInPlayer = false
            newDeleteSilence.forEach {
                if (it.userId == playerUser.userId)
                    existInDelete = true
            }
            newSilentPlayers.forEach {
                if (it.userId == playerUser.userId)
                    existInPlayer = true
            }
            // A silence that is still pending is withdrawn instead of becoming a removal.
            if (existInPlayer)
                removePlayer(newSilentPlayers, playerUser)
            else if (existInDelete) {
                removePlayer(newDeleteSilence, playerUser)
            } else
                newDeleteSilence.add(playerUser)
        } else if (newDeleteSilence.any { it.userId == playerUser.userId })
            removePlayer(newDeleteSilence, playerUser)
        else
            newSilentPlayers.add(playerUser)
    }

    /**
     * Clears isSilence for every player except those under silence of the lambs and the
     * psychologist's pick, then sets it for each player listed. It rebuilds the list from the
     * flags, writes one trace entry per pending change and empties both pending lists.
     */
    fun confirm(isDay: Boolean) {
        playerUserArray.forEach {
            if (!it.isSilenceOfLambs && Status.getInstance().psychologistSelected != it.userId)
                it.isSilence = false
        }
        playerUserArray.forEach {
            silentPlayers.forEach { silence ->
                if (it.userId == silence.userId)
                    it.isSilence = true
            }
        }
        getSilentPlayers()
        newSilentPlayers.forEach {
            CreateGameTrace.createMakeSilent(it, isDay)
        }
        newDeleteSilence.forEach {
            CreateGameTrace.createRemoveSilent(it, isDay)
        }
        newSilentPlayers.clear()
        newDeleteSilence.clear()
    }
}

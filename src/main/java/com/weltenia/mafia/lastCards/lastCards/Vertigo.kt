/*
 * Vertigo is a last card whose screen shows only a confirm button. Confirming stores the holder's
 * user id in the shared Status instance, logs a VERTIGO game trace and then finishes the job.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.vertigoExplain

class Vertigo(lastCardId: LastCardId) : LastCard(lastCardId) {

    /**
     * This is a getter, so the name is looked up from the card id on every read rather than
     * stored.
     */
    override val lastCardName get() = GetString.getLastCardName(lastCardId)

    override val lastCardExplain: String
        get() {
            return vertigoExplain
        }


    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
       // Job controls are hidden. The confirm handler first sets pickedUp and jobDone, stores the
       // user id and writes the trace, and only then calls onJobFinish(false). This order lets the
       // caller see the updated state.
       NewLastCardTempLate(lastCardId = lastCardId, jobVisibility = false, confirmVisibility = true, onConfirm = {
            pickedUp = true
            jobDone = false
            Status.getInstance().vertigoPlayerUserId = playerUser.userId
            CreateGameTrace.createLastCard(playerUser, DayGameTrace.Action.VERTIGO, DayGameTrace.Explain.NONE)
            onJobFinish(false)}) {
        }
    }
}

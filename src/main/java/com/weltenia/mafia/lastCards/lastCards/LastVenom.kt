/*
 * Implements a last card whose confirmation stores the holding player's id as lastVenomPlayer in
 * the shared Status singleton. It also marks the card as picked up but not done, reports a
 * non-cancelled finish and writes a LAST_VENOM game trace. Screen passes this sequence as the
 * confirm callback of LastVenomScreen, which shows the shared template with an empty body.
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
import com.weltenia.mafia.util.getLastVenomExplain

class LastVenom : LastCard(LastCard.LastCardId.LAST_VENOM) {

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = getLastVenomExplain()


    @Composable
    fun LastVenomScreen(onFinish: () -> Unit) {
        NewLastCardTempLate(lastCardId, false, true, onFinish) {
        }
    }

    @Composable
    override fun Screen(
        onJobFinish: (isCancel: Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        // The player id is written to Status before onJobFinish(false) runs, so the caller already
        // sees it. The trace is created last, after the finish callback returns.
        LastVenomScreen(onFinish = {
            pickedUp = true
            jobDone = false
            Status.getInstance().lastVenomPlayer = playerUser.userId
            onJobFinish(false)
            CreateGameTrace.createLastCard(
                playerUser = playerUser ,
                action = DayGameTrace.Action.LAST_VENOM,
                DayGameTrace.Explain.NONE
            )
        })
    }

}

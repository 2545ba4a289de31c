/*
 * Implements a last card that, once confirmed on the shared template screen, records a night
 * number in the Status singleton. It also marks the card as picked up but not done, reports a
 * non-cancelled finish and logs a NIGHT_LIKE_DAY game trace. Screen passes this sequence as the
 * callback of NightLikeDayScreen, whose template has an empty body.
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
import com.weltenia.mafia.util.getNightLikeDayExplain

class NightLikeDay : LastCard(LastCard.LastCardId.NIGHT_LIKE_DAY) {

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)

    override val lastCardExplain: String
        get() = getNightLikeDayExplain()

    @Composable
    fun NightLikeDayScreen(onFinish: () -> Unit){

        NewLastCardTempLate(lastCardId, false, true, onConfirm = { onFinish() }) {
        }

    }

    @Composable
    override fun Screen(
        onJobFinish: (isCancel: Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        NightLikeDayScreen(onFinish = {
            pickedUp = true
            jobDone = false
            Status.getInstance().nightLikeDayNight = Status.getInstance().nightCount + 1
            onJobFinish(false)
            CreateGameTrace.createLastCard(
                playerUser = playerUser,
                action = DayGameTrace.Action.NIGHT_LIKE_DAY,
                DayGameTrace.Explain.NONE
            )
        })
    }

}

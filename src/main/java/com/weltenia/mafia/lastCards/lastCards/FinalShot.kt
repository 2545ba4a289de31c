/*
 * Shows the FinalShot last card as a single confirm step with no job content. On confirm it sets
 * pickedUp to true and jobDone to false. It then stores the holder's userId in the shared Status
 * singleton as finalShooterUserID, writes a FINAL_SHOT game trace and calls onJobFinish(false).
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
import com.weltenia.mafia.util.finalShotExplain

class FinalShot(lastCardId: LastCardId): LastCard(lastCardId) {
    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)

    override val lastCardExplain: String
        get() = finalShotExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        // jobVisibility is fixed to false and no level state is kept, so each confirm press
        // overwrites finalShooterUserID with the same player and logs another trace.
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = false,
            confirmVisibility = true,
            onConfirm = {
                pickedUp = true
                jobDone = false
                Status.getInstance().finalShooterUserID = playerUser.userId
                CreateGameTrace.createLastCard(playerUser, DayGameTrace.Action.FINAL_SHOT, DayGameTrace.Explain.NONE)
                onJobFinish(false)
            },
            content = {

            }
        )
    }
}

/*
 * Shows the FaceOff last card as a single confirm step with no job content. On confirm it sets
 * pickedUp to true and jobDone to false. It then stores the holder's userId in the shared Status
 * singleton as faceOffPlayerUserId, writes a FACE_OFF game trace and calls onJobFinish(false).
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
import com.weltenia.mafia.util.faceOffExplain

class FaceOff(lastCardId: LastCardId): LastCard(lastCardId) {
    override val lastCardName: String
        get() = GetString.getLastCardName(this.lastCardId)

    override val lastCardExplain: String
        get() = faceOffExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        // No remembered state is kept and the content is empty, so there is no second level; every
        // confirm press repeats the same writes.
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = false,
            confirmVisibility = true,
            onConfirm = {
                pickedUp = true
                jobDone = false
                Status.getInstance().faceOffPlayerUserId = playerUser.userId
                CreateGameTrace.createLastCard(playerUser, DayGameTrace.Action.FACE_OFF, DayGameTrace.Explain.NONE)
                onJobFinish(false)
            },
            content = {

            }
        )
    }

}

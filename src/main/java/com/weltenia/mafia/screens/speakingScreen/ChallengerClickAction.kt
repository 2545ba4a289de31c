/*
 * Click handler for the challenger control. While challengerEnableState is false, a click does
 * nothing; otherwise it either asks for a challenger for the origin player or starts the
 * challenger's turn, depending on whether one is already chosen.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState

class ChallengerClickAction(
    private val speakingModel: SpeakerModel,
    private val onChallengerRequest: (playerUserId: Int) -> Unit,
    private val onChallengerStartRequest: () -> Unit,
    private val challengerEnableState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is read on every click, so changing the state takes effect without rebuilding
        // this object.
        if (challengerEnableState.value) {
            // No challenger chosen yet (-1): ask for one, otherwise start the challenger's turn
            when (speakingModel.challengerPlayer.value.userId) {
                (-1) ->
                    onChallengerRequest(speakingModel.originPlayer.value.userId)
                else ->
                    onChallengerStartRequest()
            }
        }
    }
}

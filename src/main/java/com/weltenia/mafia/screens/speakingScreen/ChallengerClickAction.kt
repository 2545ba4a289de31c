package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser

/**
 * Both player states are cast to PlayerUser, so either one holding any other type throws a
 * ClassCastException on click.
 */
class ChallengerClickAction(
    private val speakingModel: SpeakerModel,
    private val onChallengerRequest: (playerUserId: Int) -> Unit,
    private val onChallengerStartRequest: () -> Unit,
    private val challengerEnableState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // While disabled, a click does nothing.
        if (challengerEnableState.value) {
            // No challenger chosen yet (-1): ask for one, otherwise start the challenger's turn
            when ((speakingModel.challengerPlayer.value as PlayerUser).userId) {
                (-1) ->
                    onChallengerRequest((speakingModel.originPlayer.value as PlayerUser).userId)
                else ->
                    onChallengerStartRequest()
            }
        }
    }
}

package com.weltenia.mafia.screens.speakingScreen

import com.weltenia.mafia.clases.PlayerUser

// Without a challenger, request one for the origin player; otherwise start the challenger
internal class ChallengerClickHandler(
    private val speakingModel: SpeakerModel,
    private val onChallengerRequest: (Int) -> Unit,
    private val onChallengerStartRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A userId of -1 means no challenger is set. The request then carries the origin player's
        // id.
        if (speakingModel.challengerPlayer.value.userId == -1) {
            onChallengerRequest.invoke(speakingModel.originPlayer.value.userId)
        } else {
            onChallengerStartRequest.invoke()
        }
    }
}

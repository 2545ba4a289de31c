/*
 * Resets the challenger side by firing the refresh callback, then clearing isChallengerSpeak on
 * the shared model.
 */
package com.weltenia.mafia.screens.speakingScreen

class ChallengerRefreshClickAction(
    private val onChallengerRefreshRequest: () -> Unit,
    private val speakingModel: SpeakerModel,
) : () -> Unit {
    override fun invoke() {
        onChallengerRefreshRequest()
        speakingModel.isChallengerSpeak.value = false
    }
}

/*
 * Resets the origin side by running the refresh callback, then setting isOriginSpeak to false.
 */
package com.weltenia.mafia.screens.speakingScreen

class OriginRefreshClickAction(
    private val onOriginRefreshRequest: () -> Unit,
    private val speakingModel: SpeakerModel,
) : () -> Unit {
    override fun invoke() {
        onOriginRefreshRequest()
        speakingModel.isOriginSpeak.value = false
    }
}

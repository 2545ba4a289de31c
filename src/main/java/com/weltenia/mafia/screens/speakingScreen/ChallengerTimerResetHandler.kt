/*
 * Restarts the challenger countdown: if the challenger is speaking, it first invokes the start
 * callback, then resets challengerTimer to the configured CHALLENGE_TIME setting.
 */
package com.weltenia.mafia.screens.speakingScreen

import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter

internal class ChallengerTimerResetHandler(
    private val speakingModel: SpeakerModel,
    private val onChallengerStartRequest: () -> Unit
) :
    () -> Unit {
    override fun invoke() {
        if (speakingModel.isChallengerSpeak.value) onChallengerStartRequest.invoke()
        speakingModel.challengerTimer.value =
            AllSettings.getInstance().getParameterValue(AppParameter.CHALLENGE_TIME)
    }
}

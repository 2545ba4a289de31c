/*
 * Takes one second off the origin timer while origin speaking runs.
 */
package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.screens.speakingScreen.SpeakerModel

import kotlinx.coroutines.delay

suspend fun originTimerCountdown(model: SpeakerModel) {
    if (model.isOriginSpeak.value){
        if (model.originTimer.value > 0){
            val startValue = model.originTimer.value
            delay(1000)
            // Skips the tick if the timer changed while waiting, so a reset from 5 to 60 stays 60.
            if (model.originTimer.value == startValue) model.originTimer.value -= 1
        }
    }
}

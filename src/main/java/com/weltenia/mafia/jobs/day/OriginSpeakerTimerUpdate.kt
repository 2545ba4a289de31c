/*
 * Does one tick of the origin speaker's timer: it stores the time left on that player's record,
 * then waits a second and subtracts one, or ends speaking at zero.
 */
package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel

import kotlinx.coroutines.delay

suspend fun originSpeakerTimerUpdate(model: SpeakerModel) {
    // The record is written before the wait, so it stays one tick behind the model.
    AllUsers.getInstance().getPlayerByUserID(model.originPlayer.value.userId).speakerTimer = model.originTimer.value
    if (model.isOriginSpeak.value){
        if (model.originTimer.value > 0){
            delay(1000)
            // Speaking may have been stopped while waiting
            if (model.isOriginSpeak.value){
                model.originTimer.value -= 1
            }
        }
        else{
            model.isOriginSpeak.value = false
        }
    } else {
        model.isOriginSpeak.value = false
    }
}

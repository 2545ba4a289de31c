/*
 * Ends the interrogation-speaking job: the speaking state finishes first, then onJobFinish
 * receives its day job id.
 */
package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.shared.DayJobID

internal class FinishAction(
    private val speaking: InterrogationSpeaking,
    private val onJobFinish: (DayJobID) -> Unit
) : () -> Unit {
    override fun invoke() {
        speaking.onFinishClicked()
        onJobFinish(speaking.dayJobID)
    }
}

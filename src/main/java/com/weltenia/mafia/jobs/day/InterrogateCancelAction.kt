/*
 * Cancel action for the interrogation: writes an INTERROGATE_CANCEL trace entry, then ends the job
 * in the same order FinishAction uses.
 */
package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.DayJobID

internal class InterrogateCancelAction(
    private val speaking: InterrogationSpeaking,
    private val onJobFinish: (DayJobID) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The trace entry is written before any finishing step runs.
        CreateGameTrace.createInterrogationAcceptOrNot(DayGameTrace.Explain.INTERROGATE_CANCEL)
        speaking.onFinishClicked()
        onJobFinish(speaking.dayJobID)
    }
}

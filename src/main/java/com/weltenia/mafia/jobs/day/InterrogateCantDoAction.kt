/*
 * Writes an INTERROGATE_CANT_DO trace entry and sets the shared level to 3, the stage where
 * ScreenHeader offers ending the vote.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableIntState
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.shared.DayGameTrace

internal class InterrogateCantDoAction(
    private val level: MutableIntState
) : () -> Unit {
    override fun invoke() {
        CreateGameTrace.createInterrogationAcceptOrNot(DayGameTrace.Explain.INTERROGATE_CANT_DO)
        level.intValue = 3
    }
}

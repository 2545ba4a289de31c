/*
 * Same as InterrogateCantDoAction but traces INTERROGATE_CONTINUE; both set level to 3 whatever
 * value it held before.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableIntState
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.shared.DayGameTrace

internal class InterrogateContinueAction(
    private val level: MutableIntState
) : () -> Unit {
    override fun invoke() {
        CreateGameTrace.createInterrogationAcceptOrNot(DayGameTrace.Explain.INTERROGATE_CONTINUE)
        level.intValue = 3
    }
}

/*
 * Adapts a bomber-code handler into a zero-argument callback.
 */
package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.shared.Status

internal class ProtectorBombDefusingCallback(
    private val onBombDefusing: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Reads the code on each invocation rather than at construction, so the handler gets its
        // current value.
        onBombDefusing(Status.instance.bomberCode)
    }
}

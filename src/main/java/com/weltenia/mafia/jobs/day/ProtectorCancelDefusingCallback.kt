/*
 * Zero-argument callback that forwards each invocation to the supplied defusing-cancel handler.
 */
package com.weltenia.mafia.jobs.day

internal class ProtectorCancelDefusingCallback(
    private val onCancelDefusing: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancelDefusing()
    }
}

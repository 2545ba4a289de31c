/*
 * Zero-argument callback that simply delegates to the supplied cancel handler.
 */
package com.weltenia.mafia.jobs.day

internal class ProtectorCancelCallback(
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}

package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableIntState

/**
 * Writes into the caller's state holder, so whoever reads that state sees the change.
 */
internal class ProtectorLevelUpCallback(
    private val level: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Switch the final protector screen to its second level
        level.intValue = 2
    }
}

package com.weltenia.mafia.ui.activities.startupActivity

// Does nothing when invoked.
object EmptyAction : () -> Unit {
    /**
     * Shared singleton usable wherever a no-op () -> Unit callback is required.
     */
    override fun invoke() {    }
}

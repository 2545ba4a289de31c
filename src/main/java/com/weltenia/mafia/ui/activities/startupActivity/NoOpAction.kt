/*
 * Shared callback that does nothing, for places that require an action.
 */
package com.weltenia.mafia.ui.activities.startupActivity

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }

}

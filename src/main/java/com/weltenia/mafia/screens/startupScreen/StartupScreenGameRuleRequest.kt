/*
 * Function object that forwards each call to the wrapped callback.
 */
package com.weltenia.mafia.screens.startupScreen

internal class StartupScreenGameRuleRequest(
    private val onGameRuleRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onGameRuleRequest()
    }
}

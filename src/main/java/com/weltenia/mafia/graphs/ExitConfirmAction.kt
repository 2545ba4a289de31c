/*
 * Confirms an exit: runs onExitConfirm first, then pops back to DayAndNight, so the callback runs
 * while the exit screen is still on the stack.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens

class ExitConfirmAction(
    private val onExitConfirm: () -> Unit,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        onExitConfirm()
        navController.popBackStack(
            route = DayNightManagerScreens.DayAndNight.rout,
            inclusive = false,
            saveState = false
        )
    }
}

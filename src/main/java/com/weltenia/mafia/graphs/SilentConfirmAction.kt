/*
 * Confirms silencing: runs onSilentConfirm, then pops back to DayAndNight, so the callback runs
 * before the silent screen leaves the stack.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens

class SilentConfirmAction(
    private val onSilentConfirm: () -> Unit,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        onSilentConfirm()
        navController.popBackStack(
            route = DayNightManagerScreens.DayAndNight.rout,
            inclusive = false,
            saveState = false
        )
    }
}

/*
 * Back action for the developer bug report list: pops the stack down to DayAndNight, which stays
 * on top, and saves no popped state.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens

class DeveloperBugReportBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(
            route = DayNightManagerScreens.DayAndNight.rout,
            inclusive = false,
            saveState = false
        )
    }
}

package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens

class BugReportCancelAction(
    private val onBugReportCancel: () -> Unit,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Runs before the pop, so the cancel handler acts while this screen is still stacked.
        onBugReportCancel()
        navController.popBackStack(
            route = DayNightManagerScreens.DayAndNight.rout,
            inclusive = false,
            saveState = false
        )
    }

}

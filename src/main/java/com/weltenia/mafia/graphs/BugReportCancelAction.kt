/*
 * Cancel handler that runs the supplied callback first, then pops the back stack to DayAndNight,
 * keeping that route on it.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens

internal class BugReportCancelAction(
    private val onBugReportCancel: () -> Unit,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        onBugReportCancel()
        navController.popBackStack(DayNightManagerScreens.DayAndNight.rout, false)
    }
}

/*
 * A callable object that leaves the finished-game state for the report screen. It resets the
 * finished trigger, marks the result as shown and navigates to the report screen.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.helper.MutableStateTrigger

class NavigateToReport(
    private val activity: DayAndNightManagerActivity,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Setting false stops the activity's effect from expanding the bottom sheet again.
        activity.viewModel.isGameFinished.value =MutableStateTrigger(false)
        activity.viewModel.isGameFinishedShown.value = true
        navController.navigate(DayNightManagerScreens.Report.rout)
    }
}

/*
 * Load action for the return-to-past screen: it pops back to the day-and-night screen first, then
 * hands the chosen phase and day number to the caller.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens

class DayAndNightReturnToPastLoad(
    private val navController: NavHostController,
    private val onLoadDay: (isDay: Boolean, dayNumber: Int) -> Unit
) : (Boolean, Int) -> Unit {

    override fun invoke(isDay: Boolean, dayNumber: Int) {
        navController.popBackStack(DayNightManagerScreens.DayAndNight.rout, inclusive = false)
        onLoadDay(isDay, dayNumber)
    }
}

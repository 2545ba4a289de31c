/*
 * Back action for the sick-players screen, popping the navigation stack until the day-and-night
 * screen is on top.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens

class DayAndNightSickPlayersBack(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack(DayNightManagerScreens.DayAndNight.rout, inclusive = false)
    }
}

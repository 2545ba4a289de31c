/*
 * Callable with the same effect as PopDayAndNightBackStackA: a non-inclusive pop back to
 * DayAndNight.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens

class PopDayAndNightBackStackB(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(DayNightManagerScreens.DayAndNight.rout,false)
    }
}

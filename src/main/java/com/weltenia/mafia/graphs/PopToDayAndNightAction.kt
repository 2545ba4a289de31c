/*
 * Pops the stack down to DayAndNight without removing it or saving popped state; if that route is
 * not on the stack, nothing is popped.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens

class PopToDayAndNightAction(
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

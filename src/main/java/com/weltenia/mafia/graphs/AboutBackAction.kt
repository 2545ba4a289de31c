/*
 * Navigates back from the about screen by popping every entry above DayAndNight, keeping
 * DayAndNight itself on top and saving no popped state.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens

class AboutBackAction(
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

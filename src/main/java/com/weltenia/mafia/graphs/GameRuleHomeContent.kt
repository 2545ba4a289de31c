/*
 * Shows the game rules screen as a navigation destination whose one callback returns to the
 * day-and-night route.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens.DayAndNight
import com.weltenia.mafia.screens.gameRuleHomeScreen.GameRuleHomeScreen

class GameRuleHomeContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        GameRuleHomeScreen {
            // With false, false, day-and-night stays on the stack and no popped state is saved.
            navController.popBackStack(DayAndNight.rout, false, false)
        }
    }
}

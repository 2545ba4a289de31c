/*
 * Composable content for the game report route: it passes the new-game, start-game and share
 * callbacks and the shared new-game flag straight to the report screen, and adds a back action
 * that returns to the day-and-night screen.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.screens.gameReportScreen.GameReportScreen

class DayAndNightGameReportDestination(
    private val onNewGameRequest: () -> Unit,
    private val onStartNewGame: () -> Unit,
    private val isNewGameRequested: MutableState<Boolean>,
    private val onShareGameReportRequest: () -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        GameReportScreen(
            onNewGameRequest,
            onStartNewGame,
            isNewGameRequested,
            onShareGameReportRequest,
            onBackPressed = DayAndNightGameReportBack(navController)
        )
    }
}

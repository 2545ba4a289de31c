package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens.DayAndNight
import com.weltenia.mafia.screens.backToGameScreen.BackToGameScreen

class BackToGameContent(
    private val onPrepareBackToGame: () -> Unit,
    private val backToGamePlayers: List<PlayerModel>,
    private val onBackToGame: (List<PlayerModel>) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This runs during composition, so it repeats on every recomposition of this destination.
        onPrepareBackToGame()
        BackToGameScreen(
            backToGamePlayers,
            {
                // Here it is the screen's chosen player list, not the back-stack entry.
                onBackToGame(it)
                navController.popBackStack(route = DayAndNight.rout, false, false)
            },
        )
    }
}

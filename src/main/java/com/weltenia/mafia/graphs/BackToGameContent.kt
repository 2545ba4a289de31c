package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens.DayAndNight
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.backToGameScreen.BackToGameScreen

class BackToGameContent(
    private val onPrepareBackToGame: () -> Unit,
    private val backToGamePlayers: List<PlayerUser>,
    private val onBackToGame: (List<PlayerUser>) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Runs once when the destination is first composed: refilling the players' state list on
        // every recomposition would invalidate this screen again and again.
        remember { onPrepareBackToGame() }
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

/*
 * Hosts the exit screen. It asks once for the player list on entry and shows the selectable and
 * selected lists it is given. Clicks go to onExitPlayerClick, and confirming runs onExitConfirm
 * before returning to DayAndNight through ExitConfirmAction.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.screens.deleteScreen.ExitScreen
import com.weltenia.mafia.clases.PlayerUser

@Composable
internal fun ExitContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    isDay: MutableState<Boolean>,
    exitSelectablePlayers: List<PlayerUser>,
    exitSelectedPlayer: List<PlayerUser>,
    onExitPlayerClick: (PlayerUser) -> Unit,
    onExitConfirm: () -> Unit,
    onExitLoadPlayers: () -> Unit,
    navController: NavHostController
) {
    // Runs once each time the screen opens, so it offers the players in the game now.
    remember { onExitLoadPlayers() }
    // Both lists come from the caller, so this composable keeps no selection of its own.
    ExitScreen(
        isDay = isDay,
        allPlayers = exitSelectablePlayers,
        exitPlayer = exitSelectedPlayer,
        onDelete = ExitConfirmAction(onExitConfirm, navController),
        onClick = onExitPlayerClick
    )
}

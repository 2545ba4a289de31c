/*
 * Hosts the silent screen. The full player list is read from playerUserArray rather than passed
 * in, while the selection, click handler, load callback and snackbar error state come from the
 * caller. Confirming goes through SilentConfirmAction, which runs onSilentConfirm before popping
 * back to DayAndNight.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.screens.silentScreen.SilentScreen

@Composable
internal fun SilentContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    isDay: MutableState<Boolean>,
    silentSelectedPlayer: List<PlayerUser>,
    onSilentPlayerClicked: (PlayerUser) -> Unit,
    onSilentLoadPlayers: () -> Unit,
    snackBarSilentErrorMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    onSilentConfirm: () -> Unit,
    navController: NavHostController
) {
    // Unlike ExitContent, no load runs here; onSilentLoadPlayers is handed to the screen, which
    // decides when to call it.
    SilentScreen(
        isDay = isDay,
        players = playerUserArray,
        selectedPlayers = silentSelectedPlayer,
        onPlayerClicked = onSilentPlayerClicked,
        onConfirm = SilentConfirmAction(onSilentConfirm, navController),
        onLoadPlayers = onSilentLoadPlayers,
        snackBarErrorMessage = snackBarSilentErrorMessage
    )
}

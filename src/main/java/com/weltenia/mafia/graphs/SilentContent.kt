package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.screens.silentScreen.SilentScreen

@Composable
internal fun SilentContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    isDay: MutableState<Boolean>,
    silentSelectedPlayer: List<Player>,
    onSilentPlayerClicked: (PlayerWithCount) -> Unit,
    onSilentLoadPlayers: () -> Unit,
    snackBarSilentErrorMessage: MutableState<String?>,
    onSilentConfirm: () -> Unit,
    navController: NavHostController
) {
    // Selectable players come from the shared playerUserArray, not from a parameter, so callers
    // cannot pass a different list here. Confirm runs onSilentConfirm, then returns to
    // DayAndNight.
    SilentScreen(
        isDay = isDay,
        playerSelectablesArray = playerUserArray,
        selectedPlayers = silentSelectedPlayer,
        onPlayerClick = onSilentPlayerClicked,
        onConfirm = SilentConfirmAction(onSilentConfirm, navController),
        onLoadPlayers = onSilentLoadPlayers,
        snackBarSilentErrorMessage = snackBarSilentErrorMessage
    )
}

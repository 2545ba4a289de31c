/*
 * Hides the bottom sheet and, once the hide returns, clears the add-player and role-select flags.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState

suspend fun hideSheetAndResetSelections(
    scaffoldState: BottomSheetScaffoldState,
    addPlayer: MutableState<Boolean>,
    roleSelect: MutableState<Boolean>,
) {
    scaffoldState.bottomSheetState.hide()
    addPlayer.value = false
    roleSelect.value = false
}

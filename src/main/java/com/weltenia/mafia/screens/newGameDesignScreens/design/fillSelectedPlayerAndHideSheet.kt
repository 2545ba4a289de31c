/*
 * Clears the current player selection and its file path, hides the bottom sheet, then drops the
 * add-player and role-select flags.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser

suspend fun fillSelectedPlayerAndHideSheet(
    selectedPlayer: MutableState<PlayerUser>,
    filePath: MutableState<String>,
    scaffoldState: BottomSheetScaffoldState,
    addPlayer: MutableState<Boolean>,
    roleSelect: MutableState<Boolean>,
) {
    // Reset the selection to a player with all default values
    selectedPlayer.value = PlayerUser()
    filePath.value = ""
    // This call suspends until the sheet is hidden; if the coroutine is cancelled here, the flags
    // below stay unchanged.
    scaffoldState.bottomSheetState.hide()
    addPlayer.value = false
    roleSelect.value = false
}

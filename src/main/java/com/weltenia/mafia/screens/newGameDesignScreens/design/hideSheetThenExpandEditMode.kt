/*
 * Hides the bottom sheet, turns edit mode off, then expands the sheet again; each sheet call
 * suspends until it finishes.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState

suspend fun hideSheetThenExpandEditMode(
    scaffoldState: BottomSheetScaffoldState,
    editMode: MutableState<Boolean>,
) {
    scaffoldState.bottomSheetState.hide()
    editMode.value = false
    scaffoldState.bottomSheetState.expand()
}

/*
 * Turns an edit-player click into a coroutine that hides the sheet, turns edit mode off and then
 * expands the sheet again, in that order.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditPlayerClickAction(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val editMode: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            hideSheetThenExpandEditMode(scaffoldState, editMode)
        }
    }
}

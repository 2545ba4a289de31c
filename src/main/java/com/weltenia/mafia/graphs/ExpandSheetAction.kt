/*
 * Builds a callable that, in one coroutine, hides the bottom sheet, turns edit mode off, then
 * expands the sheet again.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExpandSheetAction(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val editMode: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            scaffoldState.bottomSheetState.hide()
            editMode.value = false
            // Starts only after hide() returns, so the sheet reopens with edit mode already off.
            scaffoldState.bottomSheetState.expand()
        }
    }
}

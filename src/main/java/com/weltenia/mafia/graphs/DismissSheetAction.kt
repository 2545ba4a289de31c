/*
 * Builds a callable that dismisses the bottom sheet and clears edit state. It launches the hide,
 * resets edit mode, the add-player flag and three text fields to empty, then calls
 * onDeleteRequest.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DismissSheetAction(
    private val scope: CoroutineScope,
    private val editMode: MutableState<Boolean>,
    private val filePath: MutableState<String>,
    private val playerName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val onDeleteRequest: () -> Unit,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayerRequest: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This hide is not awaited, so the resets below run before the sheet finishes hiding.
        scope.launch { scaffoldState.bottomSheetState.hide() }
        editMode.value = false
        addPlayerRequest.value = false
        filePath.value = ""
        playerName.value = ""
        phoneNumber.value = ""
        onDeleteRequest()
    }
}

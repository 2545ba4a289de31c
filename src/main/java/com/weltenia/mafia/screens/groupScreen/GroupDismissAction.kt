/*
 * Produces the dismiss callback for the edit sheet; it follows the same steps as the add-sheet
 * cancel, except that the entered group name is left unchanged.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GroupDismissAction(
    private val scope: CoroutineScope,
    private val onCancel: () -> Unit,
    private val add: MutableState<Boolean>,
    private val edit: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        add.value = false
        edit.value = false
        // The hide runs in a launched coroutine, so onCancel is called before the sheet has
        // finished hiding.
        scope.launch { scaffoldState.bottomSheetState.hide() }
        onCancel()
    }
}

internal fun editGroupCancelAction(
    scope: CoroutineScope, onCancel: () -> Unit, addSheetState: MutableState<Boolean>, editSheetState: MutableState<Boolean>,
    scaffoldState: BottomSheetScaffoldState
): () -> Unit = GroupDismissAction(scope, onCancel, addSheetState, editSheetState, scaffoldState)

/*
 * Produces the cancel callback for adding a group: each call clears both sheet flags and the
 * entered name, starts hiding the bottom sheet, then runs onCancel.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GroupCancelAction(
    private val scope: CoroutineScope,
    private val onCancel: () -> Unit,
    private val add: MutableState<Boolean>,
    private val edit: MutableState<Boolean>,
    private val groupName: MutableState<String>,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        add.value = false
        edit.value = false
        groupName.value = ""
        // hide() suspends, so it is launched in scope; onCancel below runs at once, without
        // waiting for the sheet to finish hiding.
        scope.launch { scaffoldState.bottomSheetState.hide() }
        onCancel()
    }
}

internal fun addGroupCancelAction(
    scope: CoroutineScope, onCancel: () -> Unit, addSheetState: MutableState<Boolean>, editSheetState: MutableState<Boolean>,
    groupNameState: MutableState<String>, scaffoldState: BottomSheetScaffoldState
): () -> Unit = GroupCancelAction(scope, onCancel, addSheetState, editSheetState, groupNameState, scaffoldState)

/*
 * Produces the save callback for adding a group: it reports the entered name through
 * onGroupNameChange, clears both sheet flags, then hides the bottom sheet and afterwards calls
 * onDesignRequest.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GroupSubmitAction(
    private val onGroupNameChange: (String) -> Unit,
    private val scope: CoroutineScope,
    private val groupName: MutableState<String>,
    private val add: MutableState<Boolean>,
    private val edit: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val onDesignRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onGroupNameChange(groupName.value)
        add.value = false
        edit.value = false
        scope.launch {
            scaffoldState.bottomSheetState.hide()
            // This runs in the same coroutine as hide(), so onDesignRequest runs only after the
            // suspending hide returns; if the coroutine is cancelled during the hide, it is
            // skipped.
            onDesignRequest()
        }
    }
}

internal fun addGroupSaveAction(
    onGroupNameChange: (String) -> Unit, scope: CoroutineScope, groupNameState: MutableState<String>,
    addSheetState: MutableState<Boolean>, editSheetState: MutableState<Boolean>, scaffoldState: BottomSheetScaffoldState,
    onDesignRequest: () -> Unit
): () -> Unit = GroupSubmitAction(onGroupNameChange, scope, groupNameState, addSheetState, editSheetState, scaffoldState, onDesignRequest)

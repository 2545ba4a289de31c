/*
 * Produces the delete callback for the edit sheet: it hands the current group to onDelete first,
 * then clears both sheet flags and starts hiding the bottom sheet.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.repository.database.entitties.Groups
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GroupDeleteAction(
    private val onDelete: (Groups) -> Unit,
    private val scope: CoroutineScope,
    private val currentGroup: MutableState<Groups?>,
    private val add: MutableState<Boolean>,
    private val edit: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        // Requires a selected group: if currentGroup is null, !! throws NullPointerException
        // before any flag is reset or the sheet is hidden.
        onDelete(currentGroup.value!!)
        add.value = false
        edit.value = false
        scope.launch { scaffoldState.bottomSheetState.hide() }
    }
}

internal fun editGroupDeleteAction(
    onDelete: (Groups) -> Unit, scope: CoroutineScope, currentGroup: MutableState<Groups?>,
    addSheetState: MutableState<Boolean>, editSheetState: MutableState<Boolean>, scaffoldState: BottomSheetScaffoldState
): () -> Unit = GroupDeleteAction(onDelete, scope, currentGroup, addSheetState, editSheetState, scaffoldState)

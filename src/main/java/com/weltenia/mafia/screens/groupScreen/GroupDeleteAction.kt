package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GroupDeleteAction(
    private val onDelete: (Group) -> Unit,
    private val scope: CoroutineScope,
    private val currentGroup: MutableState<Group>,
    private val add: MutableState<Boolean>,
    private val edit: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        // onDelete gets the current group first; the flags are cleared afterwards, and the hide is
        // launched without being awaited.
        onDelete(currentGroup.value)
        add.value = false
        edit.value = false
        scope.launch { scaffoldState.bottomSheetState.hide() }
    }
}

/*
 * Holds two callbacks for editing groups. GroupEditAction confirms an edit: when the name field is
 * empty it first passes the current group's stored name to onGroupNameChange, then passes the
 * current group to onEdit. GroupItemActions is bound to one group and prepares the edit sheet for
 * it. It calls setAddSheetOpen with false and setEditSheetOpen with true, then setCurrentGroup and
 * setGroupName with that group and its name, and finally expands the bottom sheet in scope.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.repository.database.entitties.Groups
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GroupEditAction(
    private val onGroupNameChange: (String) -> Unit,
    private val onEdit: (Groups) -> Unit,
    private val groupName: MutableState<String>,
    private val currentGroup: MutableState<Groups?>
) : () -> Unit {
    override fun invoke() {
        // fall back to the current group's name when no new name was entered
        if (groupName.value == "") {
            onGroupNameChange(currentGroup.value!!.groupName)
        }
        // Both !! need a selected group; a null currentGroup throws NullPointerException before
        // onEdit runs.
        onEdit(currentGroup.value!!)
    }
}

internal fun editGroupRequestHandler(
    onGroupNameChange: (String) -> Unit, onEdit: (Groups) -> Unit,
    groupNameState: MutableState<String>, currentGroup: MutableState<Groups?>
): () -> Unit = GroupEditAction(onGroupNameChange, onEdit, groupNameState, currentGroup)

class GroupItemActions(
    private val group: Groups,
    private val scope: CoroutineScope,
    private val addSheetState: MutableState<Boolean>,
    private val editSheetState: MutableState<Boolean>,
    private val currentGroupState: MutableState<Groups?>,
    private val groupNameState: MutableState<String>,
    private val scaffoldState:BottomSheetScaffoldState
    ): () -> Unit {
    override fun invoke() {
        setAddSheetOpen(addSheetState, false)
        setEditSheetOpen(editSheetState, true)
        setCurrentGroup(currentGroupState,group)
        setGroupName(groupNameState, group.groupName)
        scope.launch {
            scaffoldState.bottomSheetState.expand()
        }
    }
}

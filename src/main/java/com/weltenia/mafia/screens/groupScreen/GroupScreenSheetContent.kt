/*
 * Composes the contents of the group screen's bottom sheet. It shows the add form, the edit form,
 * or both, depending on two shared Boolean states. Both forms read and write the same
 * groupNameState, and the edit form also uses currentGroupState. The handlers passed to each form
 * are built from the constructor's callbacks, the coroutine scope and the scaffold state. This
 * lets the forms change the flags and collapse or expand the sheet themselves.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.weltenia.mafia.repository.database.entitties.Groups
import kotlinx.coroutines.CoroutineScope

class GroupScreenSheetContent(
    private val onGroupNameChange:(String)->Unit ,
    private val groupNameState: MutableState<String>,
    private val currentGroupState: MutableState<Groups?>,
    private val onEdit: (Groups) -> Unit,
    private val addSheetState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val editSheetState: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val onDesignRequest: () -> Unit,
    private val onCancel: () -> Unit,
    private val onDelete: (Groups) -> Unit,
        ) {
    @Composable
    operator fun invoke(columnScope:ColumnScope) {

        // The add and edit checks are separate ifs rather than an if-else. If both flags are true,
        // both forms are composed one after the other in the same column.
        if (isAddSheetOpen(addSheetState)) {
            val addName = groupNameOf(groupNameState)
            // The name-change handler is remembered and keyed on its two inputs. It is only
            // rebuilt when the callback or the state object changes, not on every keystroke's
            // recomposition.
            val changeAddName = remember(onGroupNameChange, groupNameState) {
                groupNameChangeHandler(onGroupNameChange, groupNameState)
            }

            // The add, cancel and delete actions are not wrapped in remember. They are rebuilt on
            // each recomposition with the current arguments.
            val addSaveAction = addGroupSaveAction(
                onGroupNameChange = onGroupNameChange,
                scope = scope,
                groupNameState = groupNameState,
                addSheetState = addSheetState,
                editSheetState = editSheetState,
                scaffoldState = scaffoldState,
                onDesignRequest = onDesignRequest,
            )

            // Unlike the edit cancel action, add cancel also receives groupNameState, so it can
            // act on the typed name when the add form is dismissed.
            val addCancelAction = addGroupCancelAction(
                scope = scope,
                onCancel = onCancel,
                addSheetState = addSheetState,
                editSheetState = editSheetState,
                groupNameState = groupNameState,
                scaffoldState = scaffoldState,
            )
            AddGroupBottomSheet(
                groupName = addName,
                onValueChange = changeAddName,
                onConfirm = addSaveAction,
                onCancel = addCancelAction
            )
        }

        if (isEditSheetOpen(editSheetState)) {
            val editName = groupNameOf(groupNameState)
            val changeEditName = remember(groupNameState, onGroupNameChange) {
                editGroupNameChangeHandler(onGroupNameChange, groupNameState)
            }

            // Keyed on currentGroupState as well as the name. The edit request is tied to the
            // group being edited, while the callback passed on is onEdit rather than
            // onDesignRequest.
            val editRequestDesign = remember(groupNameState, onGroupNameChange, currentGroupState, onEdit) {
                editGroupRequestHandler(
                    onGroupNameChange = onGroupNameChange,
                    onEdit = onEdit,
                    groupNameState = groupNameState,
                    currentGroup = currentGroupState,
                )
            }

            // Delete works on currentGroupState and receives no name state. It also gets both
            // sheet flags and the scaffold state, so it can close the sheet after deleting.
            val editDeleteAction = editGroupDeleteAction(
                onDelete = onDelete,
                scope = scope,
                currentGroup = currentGroupState,
                addSheetState = addSheetState,
                editSheetState = editSheetState,
                scaffoldState = scaffoldState,
            )

            val cancelAction = editGroupCancelAction(
                scope = scope,
                onCancel = onCancel,
                addSheetState = addSheetState,
                editSheetState = editSheetState,
                scaffoldState = scaffoldState,
            )
            EditGroupBottomSheet(
                groupName = editName,
                onValueChange = changeEditName,
                onEdit = editRequestDesign,
                onDelete = editDeleteAction,
                onCancel = cancelAction
            )
        }
    }
}

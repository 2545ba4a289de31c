package com.weltenia.mafia.screens.groupScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.repository.database.entitties.Groups

// Reads and writes of the group screen's sheet state, shared by the sheet content, the add button
// and the item actions.
internal fun isAddSheetOpen(addSheetState: MutableState<Boolean>): Boolean = addSheetState.value
internal fun isEditSheetOpen(editSheetState: MutableState<Boolean>): Boolean = editSheetState.value
internal fun groupNameOf(groupNameState: MutableState<String>): String = groupNameState.value
internal fun setAddSheetOpen(addSheetState: MutableState<Boolean>, open: Boolean) { addSheetState.value = open }
internal fun setEditSheetOpen(editSheetState: MutableState<Boolean>, open: Boolean) { editSheetState.value = open }
internal fun setCurrentGroup(currentGroupState: MutableState<Groups?>, group: Groups) { currentGroupState.value = group }
internal fun setGroupName(groupNameState: MutableState<String>, name: String) { groupNameState.value = name }

typealias GroupItemOnClick = GroupItemClickAction

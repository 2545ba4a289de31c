package com.weltenia.mafia.screens.groupScreen

import androidx.compose.runtime.MutableState

private class GroupEditAction(
    private val onGroupNameChange: (String) -> Unit,
    private val onEdit: (Group) -> Unit,
    private val groupName: MutableState<String>,
    private val currentGroup: MutableState<Group>
) : () -> Unit {
    override fun invoke() {
        // fall back to the current group's name when no new name was entered
        if (groupName.value == "") {
            onGroupNameChange(currentGroup.value.groupName)
        }
        // onEdit always receives the current group, whether or not the name fallback ran.
        onEdit(currentGroup.value)
    }
}

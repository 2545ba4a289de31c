/*
 * Runs the same two steps as GroupNameChangeHandler in the opposite order, so the name state
 * already holds the new name when onGroupNameChange runs.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.runtime.MutableState

private class GroupNameEditHandler(
    private val onGroupNameChange: (String) -> Unit,
    private val groupName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(name: String) {
        groupName.value = name
        onGroupNameChange(name)
    }
}

internal fun editGroupNameChangeHandler(onGroupNameChange: (String) -> Unit, groupNameState: MutableState<String>): (String) -> Unit =
    GroupNameEditHandler(onGroupNameChange, groupNameState)

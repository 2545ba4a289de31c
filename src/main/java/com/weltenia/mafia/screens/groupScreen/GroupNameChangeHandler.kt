/*
 * Wraps onGroupNameChange so that each typed name is first reported to the caller and then written
 * into the groupName state.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.runtime.MutableState

private class GroupNameChangeHandler(
    private val onGroupNameChange: (String) -> Unit,
    private val groupName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(name: String) {
        onGroupNameChange(name)
        groupName.value = name
    }
}

internal fun groupNameChangeHandler(onGroupNameChange: (String) -> Unit, groupNameState: MutableState<String>): (String) -> Unit =
    GroupNameChangeHandler(onGroupNameChange, groupNameState)

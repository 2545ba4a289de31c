/*
 * Holds the focus manager, the change callback and the draft last-name state. When invoked as a
 * no-argument function, it clears focus and then sends the current draft as a LAST_NAME profile
 * change.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SaveLastName(
    private val focusManager: FocusManager,
    private val onChangeRequest: (ProfileChangeParameter, String) -> Unit,
    private val tempLastNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Clears focus, then sends the draft as the LAST_NAME change.
        focusManager.clearFocus()
        onChangeRequest(ProfileChangeParameter.LAST_NAME, tempLastNameState.value)
    }
}

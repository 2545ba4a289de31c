/*
 * Save handler for the first name that clears keyboard focus and then sends the current draft text
 * as a FIRST_NAME change request.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SaveName(
    private val focusManager: FocusManager,
    private val onChangeRequest: (ProfileChangeParameter, String) -> Unit,
    private val tempNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        onChangeRequest(ProfileChangeParameter.FIRST_NAME, tempNameState.value)
    }
}

/*
 * Save handler for the user name that clears keyboard focus and then sends the current draft text
 * as a USERNAME change request.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SaveUserName(
    private val focusManager: FocusManager,
    private val onChangeRequest: (ProfileChangeParameter, String) -> Unit,
    private val tempUserNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        onChangeRequest(ProfileChangeParameter.USERNAME, tempUserNameState.value)
    }
}

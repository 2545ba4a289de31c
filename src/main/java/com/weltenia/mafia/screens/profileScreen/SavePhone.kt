package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SavePhone(
    private val focusManager: FocusManager,
    private val onChangeRequest: (ProfileChangeParameter, String) -> Unit,
    private val tempPhoneState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Clears focus, then sends the draft as the PHONE change; the view model asks for the
        // SMS code before the number is changed.
        focusManager.clearFocus()
        onChangeRequest(ProfileChangeParameter.PHONE, tempPhoneState.value)
    }
}

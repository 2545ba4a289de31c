package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.model.ProfileScreenModel

internal class CancelPhoneEdit(
    private val model: ProfileScreenModel,
    private val phoneEditModeState: MutableState<Boolean>,
    private val tempPhoneState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Leaves edit mode and restores the model's phone number, discarding the draft.
        phoneEditModeState.value = false
        tempPhoneState.value = model.phoneNumber.value
    }
}

package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class EditPhoneOn(
    private val phoneEditModeState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only turns edit mode on. The draft phone is not touched.
        phoneEditModeState.value = true
    }
}

/*
 * Callback that puts the last-name field into edit mode by setting its shared flag to true.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class EditLastNameOn(
    private val lastNameEditModeState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        lastNameEditModeState.value = true
    }
}

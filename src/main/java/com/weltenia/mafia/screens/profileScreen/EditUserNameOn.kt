/*
 * Callback that puts the user-name field into edit mode by setting its shared flag to true.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class EditUserNameOn(
    private val userEditModeState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        userEditModeState.value = true
    }
}

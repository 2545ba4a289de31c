/*
 * Callback that puts the first-name field into edit mode by setting its shared flag.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class EditNameOn(
    private val nameEditModeState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        nameEditModeState.value = true
    }
}

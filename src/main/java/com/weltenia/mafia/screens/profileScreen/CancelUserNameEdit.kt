/*
 * Cancels a user-name edit when invoked as a plain callback: it clears the shared edit-mode flag.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.model.ProfileScreenModel

internal class CancelUserNameEdit(
    private val model: ProfileScreenModel,
    private val userEditModeState: MutableState<Boolean>,
    private val tempUserNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        userEditModeState.value = false
        // Restores the draft from the model's stored user name, so unsaved edits are thrown away.
        tempUserNameState.value = model.userName.value
    }
}

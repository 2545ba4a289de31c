/*
 * Cancels a last-name edit when invoked as a no-argument callback: it turns edit mode off through
 * the shared flag.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.model.ProfileScreenModel

internal class CancelLastNameEdit(
    private val model: ProfileScreenModel,
    private val lastNameEditModeState: MutableState<Boolean>,
    private val tempLastNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        lastNameEditModeState.value = false
        // Copies the model's stored last name back into the draft, so typed but unsaved text is
        // discarded.
        tempLastNameState.value = model.lastName.value
    }
}

/*
 * Cancels a first-name edit when invoked as a plain callback: it turns off the shared edit-mode
 * flag.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.model.ProfileScreenModel

internal class CancelNameEdit(
    private val model: ProfileScreenModel,
    private val nameEditModeState: MutableState<Boolean>,
    private val tempNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        nameEditModeState.value = false
        // Resets the draft to the model's stored name, so unsaved typing does not survive the
        // cancel.
        tempNameState.value = model.name.value
    }
}

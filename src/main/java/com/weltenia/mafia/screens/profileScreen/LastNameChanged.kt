/*
 * Text-change callback that writes each typed value straight into the last-name draft state.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class LastNameChanged(
    private val tempLastNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        tempLastNameState.value = text
    }
}

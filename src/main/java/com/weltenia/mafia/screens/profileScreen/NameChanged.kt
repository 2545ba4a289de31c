/*
 * Text-change callback that writes each typed value straight into the first-name draft state.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class NameChanged(
    private val tempNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        tempNameState.value = text
    }
}

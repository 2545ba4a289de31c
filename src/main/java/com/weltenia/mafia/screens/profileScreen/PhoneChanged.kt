/*
 * Phone text-change callback that first stores the typed value in the draft state and then passes
 * the same text to the check callback.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class PhoneChanged(
    private val onCheckPhone: (String) -> Unit,
    private val tempPhoneState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        tempPhoneState.value = text
        onCheckPhone(text)
    }
}

/*
 * User-name text-change callback that first stores the typed value in the draft state and then
 * passes the same text to the check callback.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState

internal class UserNameChanged(
    private val onCheckUserName: (String) -> Unit,
    private val tempUserNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        tempUserNameState.value = text
        onCheckUserName(text)
    }
}

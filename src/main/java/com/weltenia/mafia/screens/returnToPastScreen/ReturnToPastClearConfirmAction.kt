/*
 * Clears the shared confirm flag, which ReturnToPastScreen watches to hide its confirmation sheet.
 */
package com.weltenia.mafia.screens.returnToPastScreen

import androidx.compose.runtime.MutableState

class ReturnToPastClearConfirmAction(private val confirm: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        confirm.value = false
    }
}

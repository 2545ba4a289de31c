/*
 * Calls onLoad with isDay and selectedDayNumber, both read from the selected model only when
 * invoked, so the latest selection is passed.
 */
package com.weltenia.mafia.screens.returnToPastScreen

import androidx.compose.runtime.MutableState

class ReturnToPastOnLoadAction(private val onLoad: (Boolean, Int) -> Unit,private val selectedModel: MutableState<ReturnPastSelectedModel>) :
    () -> Unit {
    override fun invoke() {
        onLoad(selectedModel.value.isDay, selectedModel.value.selectedDayNumber)
    }
}

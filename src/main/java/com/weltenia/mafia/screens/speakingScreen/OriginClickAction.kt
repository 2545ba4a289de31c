/*
 * Click handler that starts the origin speaker's turn only while originEnableState is true;
 * otherwise the click is ignored.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState

class OriginClickAction(
    private val onOriginStartRequest: () -> Unit,
    private val originEnableState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (originEnableState.value)
            onOriginStartRequest()
    }
}

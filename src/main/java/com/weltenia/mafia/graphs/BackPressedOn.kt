/*
 * Callable that sets the shared back-pressed flag to true, never false.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.MutableState

class BackPressedOn(
    private val backPressed: MutableState<Boolean>
) {
    operator fun invoke() {
        backPressed.value = true
    }
}

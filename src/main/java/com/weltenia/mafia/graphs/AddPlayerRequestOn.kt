/*
 * Callable that raises the shared add-player flag; it never clears it.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.MutableState

class AddPlayerRequestOn(
    private val addPlayerRequest : MutableState<Boolean>
) {
    operator fun invoke() {
        addPlayerRequest.value = true
    }
}

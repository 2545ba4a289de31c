/*
 * Function object whose every call sets the shared back-pressed state to false.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.MutableState

class BackPressedReset(private val backPressed: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        backPressed.value = false
    }
}

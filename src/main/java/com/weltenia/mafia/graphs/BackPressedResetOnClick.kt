/*
 * Function object that clears the shared back-pressed state by setting it to false.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.MutableState

class BackPressedResetOnClick(private val backPressed: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        backPressed.value = false
    }
}

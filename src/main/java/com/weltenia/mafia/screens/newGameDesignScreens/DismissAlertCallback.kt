/*
 * Hides an alert when invoked by writing false into the MutableState it was given.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.runtime.MutableState

class DismissAlertCallback (
    private val alertShow: MutableState<Boolean>
): () -> Unit{
    override fun invoke() {
        alertShow.value = false
    }
}

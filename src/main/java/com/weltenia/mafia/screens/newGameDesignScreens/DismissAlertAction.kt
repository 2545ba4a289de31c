/*
 * Callable object that hides an alert by setting its shared MutableState flag to false.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.runtime.MutableState

class DismissAlertAction (
    private val alertShow: MutableState<Boolean>
): () -> Unit{
    override fun invoke() {
        alertShow.value = false
    }
}

/*
 * Callback object that sets the shared backPressed flag to true when invoked.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.MutableState

class GroupRoleBackPressedHandler(
    private val backPressed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        backPressed.value = true
    }
}

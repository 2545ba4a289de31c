/*
 * Runs a player unassign callback, then hides the alert, all as one (PlayerUser) -> Unit value.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser

class UnassignRoleAndDismissAlert(
    private val onUnassignedRole: (PlayerUser) -> Unit,
    private val alertShow: MutableState<Boolean>
): (PlayerUser) -> Unit{
    override fun invoke(it:PlayerUser) {
        onUnassignedRole(it)
        // This runs after onUnassignedRole, so the alert stays shown if that callback throws.
        alertShow.value = false
    }
}

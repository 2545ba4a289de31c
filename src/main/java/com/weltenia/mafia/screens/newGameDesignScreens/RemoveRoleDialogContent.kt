/*
 * Shows AskForRemoveRoleContent for the player in currentPlayer. Dismissing clears alertShow.
 * Removing passes the player to onUnassignedRole and then clears alertShow.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.AskForRemoveRoleContent

@Composable
fun RemoveRoleDialogContent(
    alertShow: MutableState<Boolean>,
    onUnassignedRole: (PlayerUser) -> Unit,
    currentPlayer: MutableState<PlayerUser>
) {
    AskForRemoveRoleContent(
        playerUser = currentPlayer.value,
        onDismiss = { alertShow.value = false },
        onRemove = {
            onUnassignedRole(it).also {
                alertShow.value = false
            }
        },
    )
}

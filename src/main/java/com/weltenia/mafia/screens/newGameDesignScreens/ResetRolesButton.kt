/*
 * Draws a reset button that undoes the confirm step: a tap calls onUnassignedAllRoles and then
 * clears the confirmed and clicked flags that ConfirmButton sets, along with the roleVisibility
 * flag that the top bar's eye toggle flips.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.ResetRolesButton(
    screenWidth: Float,
    onUnassignedAllRoles: () -> Unit,
    isConfirmed: MutableState<Boolean>,
    confirmClicked: MutableState<Boolean>,
    roleVisibility: MutableState<Boolean>,
) {
    // The lambda is remembered keyed on the callback and all three holders, so passing a new
    // callback instance rebuilds it instead of keeping a stale one.
    Button(
        onClick = remember(onUnassignedAllRoles, isConfirmed, confirmClicked, roleVisibility) {
            {
                onUnassignedAllRoles() // Unassign every role
                isConfirmed.value = false
                confirmClicked.value = false
                roleVisibility.value = false
            }
        },
        modifier = Modifier
            .width((screenWidth / 3).dp)
            .padding(horizontal = 8.dp)
    ) {
        Text("RESET ROLES")
    }
}

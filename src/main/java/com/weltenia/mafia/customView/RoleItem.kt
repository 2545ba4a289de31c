/*
 * Wraps a role's visual tile in a clickable box that reports the tapped role back to the caller,
 * with the selection state and aspect ratio passed through to the tile.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.weltenia.mafia.clases.Roles

@Composable
fun RoleItem(
    modifier: Modifier = Modifier,
    role: Roles,
    aspectRatio: Float = 1f / 1.2f,
    selected :Boolean =false,
    onClick: (Roles) -> Unit,
) {
    Box(
        modifier = Modifier.clickable {
            onClick(role)
        }, contentAlignment = Alignment.TopStart
    ) {
        CustomRoleItem(
            roleId = role.roleId,
            selected = selected,
            aspectRatio = aspectRatio,
            modifier = modifier
        )
    }
}

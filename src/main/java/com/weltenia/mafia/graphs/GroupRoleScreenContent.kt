/*
 * Builds the content lambda for the group role screen destination and forwards the role lists,
 * side selection and search callbacks to GroupRoleScreen. Selecting a role and pressing back go
 * through remembered handler objects that write shared MutableState. Picking a role stores it and
 * raises roleRequest, and pressing back sets backPressed.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.screens.groupScreens.GroupRoleScreen

fun GroupRoleScreenContent(
    roles: List<Roles>,
    selectedRoles: List<Roles>,
    status: MutableState<HashMap<String, String>>,
    onSaverGroup: () -> Unit,
    onRemoveRole: (Roles) -> Unit,
    selectedRole: MutableState<Roles>,
    roleRequest: MutableState<Boolean>,
    selectedSide: MutableState<String>,
    onSelectSide: (String) -> Unit,
    onSearchRole: (String) -> Unit,
    backPressed: MutableState<Boolean>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GroupRoleScreen(
        roles = roles,
        selectedRoles = selectedRoles,
        status = status,
        onSaverGroup = onSaverGroup,
        onRemoveRole = onRemoveRole,
        onRoleSelect = remember(selectedRole, roleRequest) { GroupRoleSelectHandler(selectedRole, roleRequest) },
        selectedSide = selectedSide,
        onSelectSide = onSelectSide,
        onSearchRole = onSearchRole,
        onBackPressed = remember(backPressed) { GroupRoleBackPressedHandler(backPressed) }
    )
}

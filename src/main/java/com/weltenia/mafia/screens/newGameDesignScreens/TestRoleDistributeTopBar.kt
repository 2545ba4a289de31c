/*
 * Builds a semi-transparent black top app bar for the role-dealing screen, with an eye toggle as
 * its title and refresh and finish icons as its actions. Each control is gated by its own shared
 * boolean state and fades in or out through AnimatedVisibility. The caller owns all of these
 * states: the bar reads them to decide what to show, and writes roleVisibility and confirmClicked
 * when tapped.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults are marked experimental in Material
 * 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestRoleDistributeTopBar(
    hideAndShowVisibility: MutableState<Boolean>,
    roleVisibility: MutableState<Boolean>,
    refreshRoleVisibility: MutableState<Boolean>,
    onUnassignedAllRoles: () -> Unit,
    confirmClicked: MutableState<Boolean>,
    finishRoleVisibility: MutableState<Boolean>,
    onFinishJob: () -> Unit,
) {
    // The white action colour tints the refresh and finish icons, which set no tint of their own;
    // the eye icon in the title sets white explicitly.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.Black.copy(alpha = 0.6f), // Semi-transparent
        actionIconContentColor = Color.White
    )

    TopAppBar(
        title = {
            TestRoleDistributeTopBarTitle(
                hideAndShowVisibility = hideAndShowVisibility,
                roleVisibility = roleVisibility
            )
        },
        actions = {
            TestRoleDistributeTopBarActions(
                refreshRoleVisibility = refreshRoleVisibility,
                onUnassignedAllRoles = onUnassignedAllRoles,
                confirmClicked = confirmClicked,
                finishRoleVisibility = finishRoleVisibility,
                onFinishJob = onFinishJob
            )
        },
        colors = topAppBarColors
    )
}

/**
 * While roles are being dealt, an eye button shows or hides every assigned role on the cells.
 */
@Composable
fun TestRoleDistributeTopBarTitle(
    hideAndShowVisibility: MutableState<Boolean>,
    roleVisibility: MutableState<Boolean>,
) {
    AnimatedVisibility(visible = hideAndShowVisibility.value) {
        // Flips roleVisibility; while roles are visible the icon shows the crossed-out eye,
        // standing for the action that will hide them.
        IconButton(onClick = { roleVisibility.value = !roleVisibility.value }) {
            Icon(
                imageVector = if (roleVisibility.value) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

/**
 * After confirmation: refresh takes every role back and leaves the confirmed state; finish marks
 * every player as shown.
 */
@Composable
fun TestRoleDistributeTopBarActions(
    refreshRoleVisibility: MutableState<Boolean>,
    onUnassignedAllRoles: () -> Unit,
    confirmClicked: MutableState<Boolean>,
    finishRoleVisibility: MutableState<Boolean>,
    onFinishJob: () -> Unit,
) {
    AnimatedVisibility(visible = refreshRoleVisibility.value) {
        // confirmClicked is cleared before the roles are unassigned; unlike ResetRolesButton,
        // isConfirmed and roleVisibility are left as they are.
        IconButton(onClick = {
            confirmClicked.value = false
            onUnassignedAllRoles()
        }) {
            Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null)
        }
    }
    // Gated independently of refresh, so both icons appear side by side whenever both flags are
    // true.
    AnimatedVisibility(visible = finishRoleVisibility.value) {
        IconButton(onClick = { onFinishJob() }) {
            Icon(imageVector = Icons.Rounded.DoneAll, contentDescription = null)
        }
    }
}

package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Stateless wrapper: every flag is owned by the caller and passed as MutableState, so the title
 * and action composables read and write the caller's state directly and the top bar never keeps
 * its own copy.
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
    // Black with alpha applied so content behind the bar stays partly visible.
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

/*
 * Shows a screen for buying several roles at once, driven by a Hilt-provided
 * MultiPurchaseScreenViewModel. On entry it asks the view model to load roles from the API and
 * preselects the role passed in. The role grid and a bottom purchase bar both read view-model
 * state, so clicks and purchases show up on recomposition. A waiting dialog covers the screen
 * while the view model's isWaiting flag is set.
 */
package com.weltenia.mafia.screens

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.weltenia.mafia.clases.ProductID
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.WaitingDialog
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel

@Composable
fun MultiPurchaseScreen(
    selected: RoleID,
    activityResultRegistry: ActivityResultRegistry,
    activity: Activity
) {
    val viewModel: MultiPurchaseScreenViewModel = hiltViewModel()
    val context: Context = LocalContext.current

    // The key true never changes, so the API fetch runs once when the screen enters composition
    // and is not repeated on recomposition.
    LaunchedEffect(key1 = true) {
        viewModel.getApiRoles()
    }
    // Preselect the role passed in, replacing any previous selection
    LaunchedEffect(key1 = selected) {
        viewModel.roles.clear()
        // A NULL role skips preselection and leaves roles as it was just cleared.
        if (selected != RoleID.NULL) {
            viewModel.onRoleClicked(Roles(selected, ProductID.getProductId(selected)))
        }
    }

    val snackState = remember { SnackbarHostState() }

    // Dismissing the dialog resets isWaiting, and the next recomposition then drops the dialog.
    if (viewModel.isWaiting.value) {
        WaitingDialog {
            viewModel.isWaiting.value = false
        }
    }

    BackGroundScaffold(snackbarHost = {
        SnackbarHost(hostState = snackState, snackbar = { Snackbar(it) })
    },
        bottomBar = {
            AnimatedVisibility(
                visible = !viewModel.selectedRoles.isEmpty(),
                enter = slideInVertically(animationSpec = tween(200)),
                exit = slideOutVertically(
                    animationSpec = tween(350)
                )
            ) {
                // The composition's context is captured here so that purchase receives it when
                // tapped.
                MultiPurchaseContent(viewModel = viewModel, onPurchase = { viewModel.purchase(context) })

            }

        }) {
        // The screen's own 8dp/16dp inset is applied first, then the scaffold's inner padding, so
        // the grid stays clear of the bars.
        Column(
            modifier = Modifier.fillMaxSize().padding(
                horizontal = 8.dp,
                vertical = 16.dp
            ).padding(it),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            LazyVerticalGrid(
                columns = GridCells.Fixed(if (viewModel.roles.isEmpty()) 1 else 4),
                modifier = Modifier.fillMaxWidth(),
                content = {
                    MultiPurchaseGrid(viewModel)
                },
            )
        }
    }


}

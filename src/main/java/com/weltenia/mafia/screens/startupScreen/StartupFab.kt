/*
 * A floating menu button that opens the drawer it is given.
 */
package com.weltenia.mafia.screens.startupScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Menu button of the home screen: opens the drawer.
 */
@Composable
fun StartupFab(scope: CoroutineScope, drawerState: DrawerState) {
    // DrawerState.open() is a suspend call that lasts while the drawer animates, so it is launched
    // in the caller's scope rather than run directly in the click handler.
    FloatingActionButton(onClick = { scope.launch { drawerState.open() } }) {
        Icon(imageVector = Icons.Rounded.Menu, contentDescription = "Menu")
    }
}

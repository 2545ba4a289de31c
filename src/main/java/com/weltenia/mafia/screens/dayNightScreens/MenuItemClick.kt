/*
 * Closes the drawer, then forwards the chosen menu item to the callback.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.compose.material3.DrawerState
import com.weltenia.mafia.shared.MenuItem

suspend fun menuItemClick(
    drawerState: DrawerState,
    onMenuClicked: (MenuItem) -> Unit,
    item: MenuItem
) {
    // Suspends until closing ends; if cancelled, the callback never runs.
    drawerState.close()
    onMenuClicked(item)
}

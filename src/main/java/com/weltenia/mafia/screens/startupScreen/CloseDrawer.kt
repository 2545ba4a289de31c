/*
 * Closes the given drawer when it is open and does nothing otherwise.
 */
package com.weltenia.mafia.screens.startupScreen

import androidx.compose.material3.DrawerState

class CloseDrawer (private val drawerState: DrawerState) {
    suspend operator fun invoke() {
        if (drawerState.isOpen) drawerState.close()
    }
}

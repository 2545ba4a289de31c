/*
 * Wraps content in a modal drawer driven by the caller's drawerState. Its sheet receives the
 * version name, the profile name, the purchase flag and the menu callback.
 */
package com.weltenia.mafia.screens.drawerScreen

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.util.getVersionName

/**
 * The home screen's side menu: a modal drawer whose sheet is DrawerSheetContent, around content.
 */
@Composable
fun DrawerScreen(
    isMultiPurchaseAvailable: Boolean,
    profileName: String,
    drawerState: DrawerState,
    onMenuAction: (MenuItem) -> Unit,
    content: @Composable () -> Unit
) {
    val versionName = getVersionName(LocalContext.current).toPersianNumber()
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = Color.Transparent) {
                // DrawerSheetContent(...) returns a function object, which is invoked at once with
                // this, the ColumnScope of ModalDrawerSheet.
                DrawerSheetContent(versionName, profileName, isMultiPurchaseAvailable, onMenuAction)(this)
            }
        },
        content = content
    )
}

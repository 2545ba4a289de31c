/*
 * Implements the home drawer's row list as a function object over LazyListScope. An instance can
 * be passed wherever a LazyListScope lambda is expected, or invoked directly with a scope. The
 * constructor fixes profileName, isMultiPurchaseAvailable and the callback, and each invoke asks
 * Menus.getStartupMenus for the entries.
 */
package com.weltenia.mafia.screens.drawerScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.shared.Menus
import com.weltenia.mafia.ui.theme.koodak

/**
 * The home drawer's menu rows (Menus.getStartupMenus); a tap reports the row's MenuItem.
 */
class DrawerMenuContent(
    private val profileName: String,
    private val isMultiPurchaseAvailable: Boolean,
    private val onMenuItemClicked: (MenuItem) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * invoke is not composable itself; only the item content is. It must therefore run inside a
     * lazy list builder.
     */
    override fun invoke(scope: LazyListScope) {
        // The entries depend only on the two constructor values, so showing different menus needs
        // a new instance.
        scope.items(Menus.getStartupMenus(profileName, isMultiPurchaseAvailable)) { menu ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onMenuItemClicked(menu.menuItem) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Rows are always drawn white, unlike the in-game drawer, which switches colour
                // between day and night.
                Icon(imageVector = menu.icon, contentDescription = menu.name, tint = Color.White)
                Text(
                    text = menu.name,
                    modifier = Modifier.padding(start = 16.dp),
                    color = Color.White,
                    fontFamily = koodak
                )
            }
        }
    }
}

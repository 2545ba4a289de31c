/*
 * Builds the in-game navigation drawer and its menu rows. The drawer reads the version name from
 * the current context, passes it together with isDay, isDeveloper and the click callback to
 * DayAndNightManagerDrawerSheetContent, and wraps the caller's content. Opening and closing follow
 * drawerState, which the caller owns. DayAndNightManagerDrawerLazyContent emits the rows into a
 * LazyListScope and reads isDeveloper and isDay, so a change to either rebuilds the list.
 */
package com.weltenia.mafia.screens.drawerScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.shared.Menus
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.getVersionName

/**
 * The in-game side menu: a modal drawer whose sheet is DayAndNightManagerDrawerSheetContent,
 * around the day/night content.
 */
@Composable
fun DayAndNightManagerDrawerScreen(
    isDay: MutableState<Boolean>,
    isDeveloper: MutableState<Boolean>,
    drawerState: DrawerState,
    onMenuItemClick: (MenuItem) -> Unit,
    content: @Composable () -> Unit
) {
    // The version name is read and passed through toPersianNumber on each composition of the
    // drawer, before it reaches the sheet.
    val versionName = getVersionName(LocalContext.current).toPersianNumber()
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = Color.Transparent) {
                // The sheet's container colour is transparent, so the background shown is whatever
                // DayAndNightManagerDrawerSheetContent draws.
                DayAndNightManagerDrawerSheetContent(versionName, isDay, isDeveloper, onMenuItemClick)
            }
        },
        content = content
    )
}

/**
 * One row per entry of the in-game menu; the developer entry is listed only for developers. Text
 * is black by day and white by night, against the sheet's contrasting background.
 */
fun LazyListScope.DayAndNightManagerDrawerLazyContent(
    isDeveloper: MutableState<Boolean>,
    isDay: MutableState<Boolean>,
    onMenuItemClicked: (MenuItem) -> Unit
) {
    // Menus.getDayAndNightMenu decides the entries from isDeveloper.value, so the developer entry
    // appears or disappears when that state changes.
    items(Menus.getDayAndNightMenu(isDeveloper.value)) { menu ->
        val color = if (isDay.value) Color.Black else Color.White
        // clickable comes before padding, so taps on the 16dp padding around the icon and text
        // also select the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onMenuItemClicked(menu.menuItem) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's content description is the menu name, so accessibility services read the
            // same label as the text.
            Icon(imageVector = menu.icon, contentDescription = menu.name, tint = color)
            Text(
                text = menu.name,
                modifier = Modifier.padding(start = 16.dp),
                color = color,
                fontFamily = koodak
            )
        }
    }
}

/*
 * Draws a bottom bar of three navigation items over a semi-transparent white background. Each item
 * counts as selected when the shared selectedScreen string equals that item's fixed label
 * constant, so any code that assigns selectedScreen must use exactly the same strings. Clicks go
 * to per-item handler objects built from both screen states. Icons come from objects fed the
 * matching selection list.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * Only the two MutableState fields decide selection; the three lists are handed unchanged to the
 * icon builders, typed List<Any?> so any element type fits.
 */
class BottomAppBarContent(
    private val selectedScreen         : MutableState<String>,
    private val destinationScreen      : MutableState<String>,
    private val selectedPlayer         : List<Any?>,
    private val selectedRoles          : List<Any?>,
    private val selectedLastCards      : List<Any?>,
) {
    @Composable
    operator fun invoke() {
        // BottomAppBar paints the 60%-alpha white, and NavigationBar gets a transparent container
        // so it does not cover that tint.
        BottomAppBar(
            containerColor = Color.White.copy(.6f),
        ) {
            NavigationBar(
                containerColor = Color.Transparent,
            ) {
                // All three items share the same colors block: the selected item turns mafiaRed
                // with a faint white indicator, and the others stay black.
                NavigationBarItem(
                    selected = selectedScreen.value == "\u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646",
                    onClick = remember(selectedScreen, destinationScreen) {
                        SelectScreenClick(selectedScreen,destinationScreen)
                    },
                    icon = PlayerIcon(selectedPlayer),
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = mafiaRed,
                        selectedTextColor = mafiaRed,
                        indicatorColor = Color.White.copy(alpha = .2f),
                        unselectedIconColor = Color.Black,
                        unselectedTextColor = Color.Black
                    )
                )
                NavigationBarItem(
                    selected = selectedScreen.value == "\u062a\u0642\u0634 \u0647\u0627",
                    onClick = remember(selectedScreen, destinationScreen) {
                        SelectRolesClick(selectedScreen,destinationScreen)
                    },
                    icon = RolesIcon(selectedRoles),
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = mafiaRed,
                        selectedTextColor = mafiaRed,
                        indicatorColor = Color.White.copy(alpha = .2f),
                        unselectedIconColor = Color.Black,
                        unselectedTextColor = Color.Black
                    )
                )
                NavigationBarItem(
                    selected = selectedScreen.value == "\u06a9\u0627\u0631\u062a \u062d\u0631\u06a9\u062a \u0622\u062e\u0631",
                    onClick = remember(selectedScreen, destinationScreen) {
                        LastCardsClick(selectedScreen,destinationScreen)
                    },
                    icon = LastCardsIcon(selectedLastCards),
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = mafiaRed,
                        selectedTextColor = mafiaRed,
                        indicatorColor = Color.White.copy(alpha = .2f),
                        unselectedIconColor = Color.Black,
                        unselectedTextColor = Color.Black
                    )
                )
            }
        }
    }
}

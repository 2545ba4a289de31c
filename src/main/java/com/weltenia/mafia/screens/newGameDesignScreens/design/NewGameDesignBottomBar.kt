/*
 * Builds the translucent bottom bar for the game-design screens, with three tabs that each show a
 * count badge and move between the player, role and last-card steps. NewGameDesignBottomBar hands
 * its lists to NewGameDesignBottomBarActions, which builds the row content, and DesignTab draws
 * each tab. The currentScreen value is shared by all tabs: the tab whose key matches it is
 * highlighted, and a click writes that tab's key before navigating.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Style
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.shared.GameDesignActivityScreens
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * Implements a composable function type, so an instance can be passed wherever a composable lambda
 * slot is expected; invoke only wraps the tab row in a BottomAppBar.
 */
internal class NewGameDesignBottomBar(
    private val currentScreen: MutableState<String>,
    private val navController: NavHostController,
    private val selectedPlayers: MutableList<PlayerUser>,
    private val selectedRoles: List<Roles>,
    private val selectedLastCard: List<LastCard>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The container is 60% opaque white, so content behind the bar shows through.
        BottomAppBar(
            containerColor = Color.White.copy(alpha = 0.6f),
            content = NewGameDesignBottomBarActions(
                currentScreen,
                navController,
                selectedPlayers,
                selectedRoles,
                selectedLastCard
            )
        )
    }
}

/**
 * The three design steps (players, roles, last cards); each tab shows how many items it holds and
 * opens its route, and currentScreen names the highlighted step.
 */
internal fun NewGameDesignBottomBarActions(
    currentScreen: MutableState<String>,
    navController: NavHostController,
    selectedPlayers: List<PlayerUser>,
    selectedRoles: List<Roles>,
    selectedLastCard: List<LastCard>,
): @Composable RowScope.() -> Unit = {
    DesignTab(currentScreen, navController, "Player", GameDesignActivityScreens.Design.Player.route,
        Icons.Default.Person, "بازیکنان", selectedPlayers.size)
    DesignTab(currentScreen, navController, "Role", GameDesignActivityScreens.Design.Role.route,
        Icons.Default.Star, "نقش ها", selectedRoles.sumOf { it.count })
    DesignTab(currentScreen, navController, "LastCard", GameDesignActivityScreens.Design.LastCard.route,
        Icons.Default.Style, "کارت حرکت آخر", selectedLastCard.size)
}

/**
 * The count is printed as given in the badge; for the role tab it is a sum of count fields, so two
 * roles with counts 2 and 1 show 3, not 2.
 */
@Composable
private fun RowScope.DesignTab(
    currentScreen: MutableState<String>,
    navController: NavHostController,
    screen: String,
    route: String,
    icon: ImageVector,
    label: String,
    count: Int
) {
    // Selection compares the short keys "Player", "Role" and "LastCard", not the routes, so
    // currentScreen must hold those exact keys.
    NavigationBarItem(
        selected = currentScreen.value == screen,
        onClick = {
            currentScreen.value = screen
            navController.navigate(route) {
                // Pops everything above the Player destination first, so switching tabs keeps the
                // back stack from growing and Back from any tab returns to Player.
                popUpTo(GameDesignActivityScreens.Design.Player.route)
                // Tapping the tab that is already on top does not push a second copy of it.
                launchSingleTop = true
            }
        },
        icon = {
            BadgedBox(badge = { Badge { Text(count.toString()) } }) {
                Icon(imageVector = icon, contentDescription = null)
            }
        },
        label = { Text(label) },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = mafiaRed,
            selectedTextColor = mafiaRed,
            indicatorColor = Color.White.copy(alpha = .2f),
            unselectedIconColor = Color.Black,
            unselectedTextColor = Color.Black
        )
    )
}

package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.weltenia.mafia.clases.LastCardUser
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles

/**
 * Composable content for the design screen's bottom bar. It passes the screen state, navigation
 * controller and selection lists straight through to the bar's actions.
 */
internal class NewGameDesignBottomBar(
    private val currentScreen: MutableState<String>,
    private val navController: NavHostController,
    private val selectedPlayers: MutableList<PlayerUser>,
    private val selectedRoles: MutableList<Roles>,
    private val selectedLastCard: MutableList<LastCardUser>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The container is white at 60% opacity, so the content behind it stays partly visible.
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

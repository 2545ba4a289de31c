/*
 * Composable content for the sick-players route, listing sick players from the shared AllUsers
 * instance with a back action to the day-and-night screen.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.screens.sickPlayersScreen.SickPlayersScreen

class DayAndNightSickPlayersDestination(
    private val navController: NavHostController
)
{
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SickPlayersScreen(
            AllUsers.instance.allSickPlayers,
            onBack = DayAndNightSickPlayersBack(navController)
        )
    }
}

/*
 * Shows the dead-player list in a navigation destination, reading the day flag at composition, and
 * returns to the DayAndNight route when the player finishes.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.jobs.menuScreens.DeadPlayerScreen

class DeadPlayerContent(
    private val isDay: MutableState<Boolean>,
    private val navController: NavHostController
) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        // With inclusive false, popBackStack removes only the destinations above DayAndNight, so
        // that route ends up on top.
        DeadPlayerScreen(isDay = isDay.value, players = deadUserArray, onFinishClicked = {
            navController.popBackStack(DayNightManagerScreens.DayAndNight.rout,false)
        } )
    }

}

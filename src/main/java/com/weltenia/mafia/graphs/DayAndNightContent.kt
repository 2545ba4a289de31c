/*
 * Composable wrapper for NewDayAndNightScreen that passes game state and callbacks through and
 * turns screen events into navigation. Menu selections, night job picks and day job picks each get
 * a dispatch lambda. Each lambda decides whether to navigate, which route to use, and in what
 * order the caller's callbacks run relative to navigation.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.helper.findScreenRout
import com.weltenia.mafia.screens.dayNightScreens.NewDayAndNightScreen
import com.weltenia.mafia.shared.Checker
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.shared.RoleID

internal class DayAndNightContent(
    private val nightJobItems: List<RoleID>,
    private val dayJobItems: List<DayJobID>,
    private val dayExtraItems: List<DayJobID>,
    private val onSaveEndOfDay: () -> Unit,
    private val isDay: MutableState<Boolean>,
    private val isDeveloper: MutableState<Boolean>,
    private val isNewGameRequested: MutableState<Boolean>,
    private val onStartNewGame: () -> Unit,
    private val newsCounter: Int,
    private val onDaySwitchRequest: () -> Unit,
    private val onBackFirst: () -> Unit,
    private val activityDrawerOpen: MutableState<Boolean>,
    private val onNewGameRequest: () -> Unit,
    private val onCheckPermission: () -> Unit,
    private val navController: NavHostController,
    private val onStartNightJob: (RoleID) -> Unit,
    private val onWin: () -> Unit,
    private val onStartDayJob: (DayJobID) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        NewDayAndNightScreen(
            nightJobItems,
            dayJobItems,
            dayExtraItems,
            onSaveEndOfDay,
            { menuItem ->
                if (menuItem == MenuItem.NEW_GAME) {
                    // NEW_GAME only raises the request; no route is navigated here.
                    onNewGameRequest()
                } else if (menuItem == MenuItem.GAME_SETTING) {
                    // GAME_SETTING runs the permission check first, then navigates to its route
                    // without the empty check the other items get.
                    onCheckPermission()
                    val screenRout = menuItem.findScreenRout()
                    navController.navigate(screenRout)
                } else if (menuItem.findScreenRout().isNotEmpty()) {
                    val screenRout = menuItem.findScreenRout()
                    navController.navigate(screenRout)
                }
            },
            isDay,
            isDeveloper,
            isNewGameRequested,
            onStartNewGame,
            newsCounter,
            onDaySwitchRequest,
            {
                // Navigation to NightJob happens before onStartNightJob receives the role.
                navController.navigate(DayNightManagerScreens.NightJob.rout)
                onStartNightJob(it)
            },
            {
                // SHAKE_HAND is the only day job that checks for a win first. When
                // Checker.isWin(true) holds, onWin runs and neither navigation nor onStartDayJob
                // happens.
                if (it == DayJobID.SHAKE_HAND) {
                    if (Checker.isWin(true)) {
                        onWin()
                    } else {
                        navController.navigate(DayNightManagerScreens.DayJob.rout)
                        onStartDayJob(it)
                    }
                } else {
                    // All other day jobs go straight to the DayJob route, then the job id is
                    // passed on.
                    navController.navigate(DayNightManagerScreens.DayJob.rout)
                    onStartDayJob(it)
                }
            },
            onBackFirst,
            activityDrawerOpen
        )
    }
}

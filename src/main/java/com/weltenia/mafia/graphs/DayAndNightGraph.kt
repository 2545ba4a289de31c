/*
 * Hosts the day and night phases as two navigation routes, showing either the day screen or the
 * night screen inside one NavHost. The caller owns both the controller and every callback, so this
 * graph keeps no state of its own. Nothing here calls navigate, so moving to the night route is
 * left to whoever holds navController.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.screens.dayNightScreens.NewDayScreen
import com.weltenia.mafia.screens.dayNightScreens.NewNightScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID

/**
 * Every list and callback is handed on unchanged; dayJobItems reaches the day screen as dayItems,
 * and onStartDayJob becomes its item click.
 */
@Composable
fun DayAndNightGraph(
    navController: NavHostController,
    nightJobItems: List<RoleID>,
    dayJobItems: List<DayJobID>,
    dayExtraItems: List<DayJobID>,
    onSendOutMenu: () -> Unit,
    onMakeSilentMenu: () -> Unit,
    onBackToGameMenu: () -> Unit,
    onLastNightReport: () -> Unit,
    onNoteMenu: () -> Unit,
    onZodiacLetter: () -> Unit,
    onSaveEndOfDay: () -> Unit,
    onStartNightJob: (RoleID) -> Unit,
    onStartDayJob: (DayJobID) -> Unit,
    onInsidePlayer: () -> Unit,
    onOutsidePlayer: () -> Unit,
    onBackFirst: () -> Unit,
    onBackPressed: () -> Unit
){
    // The day route is the start destination, so a fresh graph always opens on the day screen.
    NavHost(
        navController = navController,
        startDestination = DayNightManagerScreens.DayAndNight.Day.rout
    ) {
        // These route strings have to match the ones used when navigating, or the screen is never
        // reached.
        composable(DayNightManagerScreens.DayAndNight.Day.rout) {
            // The day screen gets neither onBackFirst nor any night job items.
            NewDayScreen(
                dayItems = dayJobItems,
                dayExtraItems = dayExtraItems,
                onSendOutMenu = onSendOutMenu,
                onMakeSilentMenu = onMakeSilentMenu,
                onBackToGameMenu = onBackToGameMenu,
                onLastNightReport = onLastNightReport,
                onZodiacLetter = onZodiacLetter,
                onSaveEndOfDay = onSaveEndOfDay,
                onDayItemClick = onStartDayJob,
                onInsidePlayer = onInsidePlayer,
                onOutsidePlayer = onOutsidePlayer,
                onNoteMenu = onNoteMenu,
                onBackPressed = onBackPressed
            )
        }

        // The night screen gets no day-only actions such as the night report, zodiac letter or
        // saving the end of day.
        composable(DayNightManagerScreens.DayAndNight.Night.rout) {
            // Back also uses onBackPressed, so leaving the night screen and pressing back on
            // the day screen run the same handler.
            NewNightScreen(
                jobItem = nightJobItems,
                onStartJob = onStartNightJob,
                onSendOutMenu = onSendOutMenu,
                onMakeSilentMenu = onMakeSilentMenu,
                onInsidePlayer = onInsidePlayer,
                onOutSidePlayer = onOutsidePlayer,
                onBackToGameMenu = onBackToGameMenu,
                onNoteMenu = onNoteMenu,
                onBackFirst = onBackFirst,
                onBackPressed = onBackPressed,
            )
        }

    }
}

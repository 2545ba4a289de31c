/*
 * Shows the note screen as a navigation destination; its callback pops everything above the
 * day-and-night route and keeps that route on the stack.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens.DayAndNight
import com.weltenia.mafia.screens.noteScreen.NoteScreen

class NoteContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        NoteScreen ({
            navController.popBackStack(DayAndNight.rout, false, false)
        })
    }
}

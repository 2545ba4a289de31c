/*
 * Handles a chosen day job by requesting day items, saving with a true flag and, after a short
 * delay, popping back to the day-and-night route.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens.DayAndNight
import com.weltenia.mafia.shared.DayJobID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayJobSelectedHandler(
    private val onRequestDayItems: () -> Unit,
    private val scope: CoroutineScope,
    private val onSaveData: (Boolean) -> Unit,
    private val navController: NavHostController
) : (DayJobID) -> Unit {
    override fun invoke(it: DayJobID): Unit {
        onRequestDayItems()
        // Return to the day-and-night screen after a short pause
        scope.launch {
            delay(100)
            navController.popBackStack(route = DayAndNight.rout, false, false)
        }
        // Runs before the pop, since launch only schedules the coroutine and returns at once.
        onSaveData(true)
    }
}

/*
 * Picks and shows the screen for the current day job, with two ways of handling its completion.
 * The IDs in the listed group get a DayJobSelectedHandler built from the injected callbacks, while
 * any other ID gets lambdas that run the finish steps inline. Both paths share currentDayJob as
 * mutable state. Setting it to GUNMAN_SHOT before navigating to the DayJob route means the next
 * composition of this content reads the new ID.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayJobScreenContent(
    private val currentDayJob: MutableState<DayJobID>,
    private val exitProgressViewmodel: ExitProgressViewmodel,
    private val onRequestDayItems: () -> Unit,
    private val scope: CoroutineScope,
    private val onSaveData: (Boolean) -> Unit,
    private val navController: NavHostController,
    private val requestGameChecker: () -> Unit
) {

    @Composable
    @OptIn(ExperimentalAnimationApi::class)
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        when (currentDayJob.value) {

            DayJobID.VOTE_RESULT,
            DayJobID.COWBOY,
            DayJobID.TERRORIST,
            DayJobID.SUICIDE_BOMBER,
            DayJobID.BOMB_DEFUSING,
            DayJobID.SPEAKING,
            DayJobID.ATTAR_DEFENCE,
            DayJobID.RUSSIAN_ROULETTE_GUN,
            DayJobID.GUNMAN_SHOT,
            DayJobID.JIGSAW_EXIT,
            DayJobID.SACRIFICE,
            DayJobID.VOODOO_EXIT,
            DayJobID.INTERROGATION_SPEAKING,

            -> {
                // getDayJob may return null, and then no screen is called. A new JobFactory is
                // built on every recomposition.
                JobFactory().getDayJob(currentDayJob.value)?.Screen(
                    exitProgressViewmodel,
                    DayJobSelectedHandler(
                        onRequestDayItems,
                        scope,
                        onSaveData,
                        navController
                    ),
                    {
                        // Only GUNMAN_SHOT is written back to state; any other requested job
                        // navigates to DayJob with currentDayJob left unchanged.
                        if (it == DayJobID.GUNMAN_SHOT) {
                            currentDayJob.value = DayJobID.GUNMAN_SHOT
                        }
                        navController.navigate(DayNightManagerScreens.DayJob.rout)
                    }
                )
            }

            else -> {

                // On finish, a GUNMAN_SHOT job resets the state to SPEAKING and a SHAKE_HAND job
                // triggers the game check. Day items are then requested and the data is saved with
                // true.
                JobFactory().getDayJob(currentDayJob.value)?.Screen(
                    onJobFinish = {
                        if (currentDayJob.value == DayJobID.GUNMAN_SHOT) currentDayJob.value =
                            DayJobID.SPEAKING

                        if (currentDayJob.value == DayJobID.SHAKE_HAND) requestGameChecker()

                        onRequestDayItems()

                        scope.launch {
                            // The pop runs at least 100 ms later in a coroutine, so the
                            // onSaveData(true) call below runs before the back stack changes.
                            delay(100)
                            navController.popBackStack(DayNightManagerScreens.DayAndNight.rout,false)
                        }

                        onSaveData(true)
                    },
                    onStartAnotherJob = {
                        if (it == DayJobID.GUNMAN_SHOT) {
                            currentDayJob.value = DayJobID.GUNMAN_SHOT
                        }

                        navController.navigate(DayNightManagerScreens.DayJob.rout)
                    }
                )
            }
        }

    }
}

package com.weltenia.mafia.graphs

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens.DayAndNight
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.SoundEffect

class NightRoleContent(
    private val currentNightRoleID: MutableState<RoleID>,
    private val context: Context,
    private val navController: NavHostController,
    private val onSaveData: (needToSave: Boolean) -> Unit,
    private val onRequestNightItems: () -> Unit
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Throws if the factory returns no night job for the current role ID. Remembered, since
        // Screen is open and not restartable: its state changes recompose this function, and a new
        // job would lose the state it keeps (the introduction queue).
        val job = remember(currentNightRoleID.value) { JobFactory().getNightRole(currentNightRoleID.value)!! }
        job.Screen(
            onJobFinish = {
                if (job.endNightSound !=-1 && job.endNightSound != 0) {
                    SoundEffect(context, job.endNightSound).start()
                }
                navController.popBackStack(DayAndNight.rout, false, false)
                onSaveData(false)
                onRequestNightItems()
            },
            onCancelJob = {
                if (job.endNightSound !=-1 && job.endNightSound != 0) {
                    SoundEffect(context, job.endNightSound).start()
                }
                navController.popBackStack(DayAndNight.rout, false, false)
                onRequestNightItems()
            }
        )
    }
}

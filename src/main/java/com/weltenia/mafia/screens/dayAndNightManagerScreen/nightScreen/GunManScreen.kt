package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import com.weltenia.mafia.model.GunmanSelectorModel
import com.weltenia.mafia.shared.RoleID

/**
 * The gunman's night screen: one GunManRow per player. Each click hands the row's user id to the
 * caller, which keeps the gun state in the models.
 */
@Composable
fun GunManScreen(
    models: ArrayList<GunmanSelectorModel>,
    onWarGunClick: (userId: Int) -> Unit,
    confirmVisibility: Boolean,
    onExerciseGunClick: (userId: Int) -> Unit,
    onPlayerClick: (userId: Int) -> Unit,
    onFinishJob: () -> Unit,
    onCancelJob: () -> Unit
) {
    NightJobTemplate(confirmVisibility, RoleID.GUNMAN, onFinishJob, onCancelJob) {
        LazyColumn {
            items(models) { model ->
                val userId = model.player.playerUser.value.userId
                GunManRow(
                    model = model,
                    onExerciseGunClick = { onExerciseGunClick(userId) },
                    onWarGunClick = { onWarGunClick(userId) },
                    onPlayerClicked = { onPlayerClick(userId) }
                )
            }
        }
    }
}

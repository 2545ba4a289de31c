/*
 * Composable night-action screen for one role: it wraps a single- or multi-player picker in
 * NightJobTemplate, stores each choice on the role object and forwards it through
 * onSelectorChange. A remembered confirmVisibility flag controls the confirm button; it starts
 * hidden when forceDoJob is set or RegularJob.isSabaTakeRole(roleID) is true, and turns on once
 * enough targets are picked. Finishing waits 50 ms in a coroutine before onFinishJob runs.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewMultiplePlayerSelector
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.model.PlayerSelectModel
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun NewNightJobScreen(
    forceDoJob: Boolean = false,
    roleID: RoleID,
    onSelectorChange: (targets: ArrayList<PlayerUser>) -> Unit,
    onFinishJob: () -> Unit,
    onCancelJob: () -> Unit,
    maxNumber: Int,
) {
    val scope = rememberCoroutineScope()

    val selectorPlayer = arrayListOf<PlayerSelectModel>()

    // The !! throws NullPointerException if getNightRole returns null, so roleID must be one the
    // factory knows.
    val nightRole = JobFactory().getNightRole(roleID)!!
    nightRole.selector.forEach {
        // remember runs once per selector entry inside the loop, so each model's state is tied to
        // its position; the selector list should keep its size and order across recompositions.
        val model = PlayerSelectModel(
            playerUser = remember {
                mutableStateOf(it)
            },
            isSelect =remember {
                mutableStateOf(false)
            })
        selectorPlayer.add(model)
    }
    val confirmVisibility = remember {
        mutableStateOf(
            !forceDoJob // درصورتی که  فراخوانی ارسال نشود بلافاصله دکمه تایید ظاهر خواهد شد
                    &&
                    !RegularJob.isSabaTakeRole( roleID ) // در صورتی که نقش صبا حیات نباشد
        )
    }
    NightJobTemplate(
        confirmVisibility = confirmVisibility.value,
        roleID = roleID,
        onFinishJob = {
            scope.launch {
                delay(50)
                onFinishJob()
            }
        },
        onCancelJob = onCancelJob
    ) {
        // Only 1 gets the single picker and anything above 1 the multi-picker; 0 or negative
        // values show no picker at all.
        if (maxNumber == 1) {
            PlayerSelector(
                players = JobFactory().getNightRole(roleID)!!.selector,
                onSelect = {
                    JobFactory().getNightRole(roleID)!!.setSelected(it)
                    onSelectorChange(arrayListOf(it))
                    confirmVisibility.value = true
                }
            )


        }
        if (maxNumber > 1) {
            NewMultiplePlayerSelector(
                players = selectorPlayer,
                maxSelect = maxNumber,
                onClick = { selectTarget ->
                    val role = JobFactory().getNightRole(roleID)!!
                    role.setAllSelected(selectTarget)
                    onSelectorChange(selectTarget)

                    if (selectTarget.size == maxNumber) {
                        confirmVisibility.value = true
                    } else {
                        // If a target is then dropped to leave 2, confirm hides only in the forced
                        // or isSabaTakeRole case; otherwise it stays visible.
                        if (
                            forceDoJob
                            ||
                            RegularJob.isSabaTakeRole( roleID )
                        ) {
                            confirmVisibility.value = false
                        }
                    }

                }
            )
        }
    }

}

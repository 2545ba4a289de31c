/*
 * Runs the Russian Roulette night job as a three-step flow tracked by `level`. First a living
 * player is picked, then a number from 3 to 7, then a summary screen is shown. The confirm
 * callback handed to `NightJobTemplate` is the only thing that moves `level` forward or ends the
 * job through `onFinishJob`. The grid clicks only record a choice and reveal the confirm control,
 * and `confirmVisibility` is the state shared between the clicks and that callback.
 */
package com.weltenia.mafia.jobs.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.jobs.night.RussianRoulette
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.RUSSIAN_ROULETTE

@Composable
fun RussianRouletteScreen(
    onFinishJob: (Int, Int) -> Unit,
    onCancelJob: () -> Unit
) {
    // `level` stays 0, 1 or 2, and only the confirm callback changes it.
    var level = remember { mutableIntStateOf(0) }
    // -1 means nothing has been chosen yet. The confirm callback checks these -1 values to decide
    // whether to advance or to finish with (-1, -1).
    var selectedUserID = remember { mutableIntStateOf(-1) }
    var selectedScreen = remember { mutableIntStateOf(-1) }

    // Not wrapped in `remember`, so it is evaluated again on every recomposition.
    // `confirmVisibility` below keeps only its first result, while the remembered callback is
    // keyed on it.
    val isSabaTakeRole = RussianRoulette().sabaTakeRole()

    // When `isSabaTakeRole` is false, confirm is visible from the start. Pressing it before any
    // choice then ends the job through the level-0 branch with (-1, -1).
    var confirmVisibility =
        remember { mutableStateOf(!isSabaTakeRole) }

    // The resulting list [3, 4, 5, 6, 7] gives the choices shown at level 1. It is rebuilt on each
    // recomposition.
    ArrayList<Int>().apply {
        clear()
        for (i in 3..7) {
            add(i)
        }
    }.let { selectScreenList ->
        NightJobTemplate(
            roleID = RoleID.RUSSIAN_ROULETTE,
            onFinishJob = remember(
                selectedUserID,
                level,
                isSabaTakeRole,
                confirmVisibility,
                selectedScreen,
                onFinishJob
            ) {
                {
                    // Branch order matters because the two advancing cases must be tested before
                    // the plain level checks. For example, at level 1 with `selectedScreen` still
                    // -1, the level-1 advance branch fails and the level-2 branch fails. The
                    // `level == 1` fallback then calls `onFinishJob(-1, -1)`.
                    when {
                        selectedUserID.intValue != -1 && level.intValue == 0 -> {
                            level.intValue = 1
                            // Hides confirm again so the next step needs a fresh choice to show
                            // it. Without this, a press at level 1 before any number is picked
                            // would fall through to the fallback and end the job.
                            if (isSabaTakeRole) confirmVisibility.value = false
                        }

                        level.intValue == 1 && selectedScreen.intValue != -1 -> {
                            level.intValue = 2
                        }

                        level.intValue == 2 -> {
                            // This branch is reached only after both choices were made, so neither
                            // argument is -1 here.
                            onFinishJob(selectedUserID.intValue, selectedScreen.intValue)
                        }

                        level.intValue == 1 -> {
                            onFinishJob(-1, -1)
                        }

                        level.intValue == 0 -> {
                            onFinishJob(-1, -1)
                        }

                        else -> {}
                    }
                }
            },
            onCancelJob = onCancelJob,
            confirmVisibility = confirmVisibility.value
        ) {
            //الان من باید به یکی از بازیکن ها اسلحه کارگر رو تفنگ بدم و اون هم یک عدد رو انتخاب کنه
            when {
                //انتخاب بین بازیکن ها
                level.intValue == 0 -> {
                    // The content lambda is remembered against the state holder objects. It reads
                    // `getAlivePlayers()` when the grid lays out its items.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(4),
                        content = remember<LazyGridScope.() -> Unit>(selectedUserID, confirmVisibility) {
                            {
                                items(AllUsers.instance.getAlivePlayers()) { player ->
                                    NewSamplePlayerItem(
                                        modifier = Modifier.clickable {
                                            // Tapping another player just overwrites the earlier
                                            // choice. There is no way to deselect.
                                            selectedUserID.intValue = player.userId
                                            confirmVisibility.value = true
                                        },
                                        player = player,
                                        color = Color.White
                                    )
                                }
                            }
                        }
                    )
                }
                //انتخاب یک عدد بین 3 تا 7
                level.intValue == 1 -> {
                    // The same tap-then-confirm pattern as level 0 applies, with `selectedScreen`
                    // receiving the chosen number.
                    Text("یک عدد را انتخاب کنید")
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        content = {
                            items(selectScreenList) { number ->
                                Button(onClick = {
                                    selectedScreen.intValue = number
                                    confirmVisibility.value = true
                                }) {
                                    Text(number.toString())
                                }
                            }
                        }
                    )
                }
                //صفحه نهایی
                level.intValue == 2 -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(32.dp)
                            .clip(
                                RoundedCornerShape(
                                    5.dp
                                )
                            )
                            .background(
                                Color.Black.copy(alpha = 0.8f)
                            )
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // `selectedUserID` cannot be -1 at level 2, because level 1 is only
                        // entered after a player was picked.
                        NewSamplePlayerItem(
                            player = AllUsers.instance.getPlayerByUserID(
                                selectedUserID.intValue
                            ),
                            color = Color.White
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The message interpolates the `RUSSIAN_ROULETTE` constant into the
                        // instruction text.
                        Text(
                            text = "دست بازیکن را لمس کنید $RUSSIAN_ROULETTE به او تفنگ داده است",
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}

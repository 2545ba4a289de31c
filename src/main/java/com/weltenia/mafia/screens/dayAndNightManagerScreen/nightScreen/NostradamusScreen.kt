/*
 * Runs a two-step night action for the given role as a Compose screen, with `listState` deciding
 * both what is shown and what the confirm button does. In step 1 the user picks players, one or
 * several depending on the job's `thisNightSelect`, and the picks are collected in `target`.
 * Confirming step 1 counts the mafia among those picks and switches to step 2, where the user
 * chooses side 0 or 1. Confirming step 2 writes the side and the picked user ids into the shared
 * `Status` singleton, calls `onJobFinish`, and runs the job's own finish 100 ms later.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.MultiplePlayerSelector
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.customView.TextInBox
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.helper.toArrayList
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.jobs.night.Nostradamus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

import java.util.ArrayList

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun NostradamusScreen(roleID: RoleID, onJobFinish: () -> Unit, onCancelJob: () -> Unit) {

    val scope = rememberCoroutineScope()
    val selectedPlayers = remember { mutableStateListOf<PlayerUser>() }
    // 1 means choosing players and 2 means choosing a side; only the confirm handler moves it from
    // 1 to 2.
    var listState by remember { mutableIntStateOf(1) }
    var confirmButtonVisibility by remember { mutableStateOf(false) }
    // -1 means no side chosen yet; the confirm button stays hidden until a side button sets 0 or
    // 1.
    var side by remember { mutableIntStateOf(-1) }
    // The `!!` throws if the factory returns null for this roleID.
    val job = JobFactory().getNightRole(roleID)!!
    val maxSelection = job.thisNightSelect

    // The list is changed in place, which does not trigger recomposition; it is only read when
    // confirm is pressed.
    var target by remember { mutableStateOf(ArrayList<PlayerUser>()) }
    var textNostrdamus by remember { mutableStateOf("") }

    NightJobTemplate(
        confirmVisibility = confirmButtonVisibility,
        roleID = roleID,
        onFinishJob = {
            if (listState == 1) {//select player
                listState++
                confirmButtonVisibility = false
                // GODFATHER is not counted. For example, picks of a GODFATHER, another mafia
                // player and a citizen give a count of 1.
                var mafia = 0
                for (i in target) {
                    if (i.isMafia() && i.userRoleId != RoleID.GODFATHER) {
                        mafia += 1
                    }
                }
                textNostrdamus =
                    FaNum.convert("تعداد مافیا های انتخابی $mafia نفر است\nنوستراداموس با شهر بازی میکند یا با مافیا")

            } else if (listState == 2) {
                // The side cannot be -1 here, because confirm only becomes visible after a side
                // button is pressed.
                Status.getInstance().nostradamusSide = side
                val list = Status.getInstance().nostradamusSelectedUserId
                // Cleared first so that ids from an earlier run do not stay in the shared list.
                list.clear()
                target.forEach {
                    list.add(it.userId)
                }
                // `onJobFinish` runs right away, while `job.onFinishJob` runs about 100 ms later
                // in the remembered scope.
                scope.launch {
                    delay(100)
                    job.onFinishJob()
                }
                onJobFinish()
            }
        },
        onCancelJob = onCancelJob
    ) {
        Box {
            if (listState == 1) {
                if (maxSelection == 1) {
                    PlayerSelector(
                        players = job.getSelector()
                    ) {
                        // Replacing the list keeps exactly one target, however many times players
                        // are tapped.
                        target.clear()
                        target.add(it)
                        confirmButtonVisibility = true
                    }

                } else {
                    // Runs again each time the selection size changes, and shows confirm only at
                    // exactly `maxSelection`. With a maximum of 2, one pick hides the button and
                    // two picks show it.
                    LaunchedEffect(selectedPlayers.size) {
                        confirmButtonVisibility = selectedPlayers.size == maxSelection
                    }
                    // Each click copies the current selection into `target` and passes it to a new
                    // `Nostradamus` instance.
                    MultiplePlayerSelector(
                        players = job.getSelector(),
                        selectedPlayer = selectedPlayers,
                        maxSelect = maxSelection,
                        onClick = {
                            target.clear()
                            target.addAll(selectedPlayers)
                            Nostradamus().setAllSelected(selectedPlayers.toArrayList())
                        }
                    )
                }

            } else if (listState == 2) {
                Column {
                    Text(
                        textNostrdamus,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(verticalAlignment = Alignment.Top) {
                        // Side 0 and side 1 have equal weight, so they share the row width evenly.
                        TextInBox(
                            modifier = Modifier.weight(1f),
                            selected = side == 0,
                            text = "مافیا",
                            onClick = {
                                side = 0
                                confirmButtonVisibility = true
                            }
                        )
                        TextInBox(
                            modifier = Modifier.weight(1f),
                            selected = side == 1,
                            text = "شهروند",
                            onClick = {
                                side = 1
                                confirmButtonVisibility = true
                            }
                        )

                    }
                }
            }
        }
    }

}

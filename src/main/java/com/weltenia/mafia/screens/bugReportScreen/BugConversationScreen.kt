/*
 * Shows the user's submitted reports as a list, with a refresh button, a back button, a floating
 * button for a new report, and one-off snackbar messages. The caller owns all data and actions.
 * Reports arrive as a plain list, and each button or row only calls one of the given lambdas, so
 * the screen keeps no state beyond the snackbar host. Snack messages travel through the shared
 * MutableState: the screen shows a non-empty message and then writes an empty one back, so a
 * caller must assign a new trigger to show another.
 */
package com.weltenia.mafia.screens.bugReportScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.model.ReportModel
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.mafiaRed
import kotlinx.coroutines.delay

@Composable
fun BugConversationScreen(
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    reports: List<ReportModel>,
    onNewRequest: () -> Unit,
    onOpenRequest: (id: Int) -> Unit,
    onBackPressed: () -> Unit,
    onRequestReports: () -> Unit
) {
    // remember keeps one SnackbarHostState across recompositions, so a snackbar that is showing
    // survives a change to the report list.
    val snackState = remember { SnackbarHostState() }

    // Shows a pending snack message once, then clears it
    LaunchedEffect(snackMessage.value) {
        // The effect restarts whenever a new trigger object is assigned. An empty message is the
        // cleared state and shows nothing, which also ends the relaunch caused by the reset below.
        if (snackMessage.value.peekContent().message.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the reset
            // only runs after the message has left the screen.
            snackState.showSnackbar(snackMessage.value.peekContent().message)
            delay(50)
            // Assigning a fresh trigger changes the effect key and relaunches this effect, which
            // then stops at the emptiness check above.
            snackMessage.value = MutableStateTrigger(
                SnackBarData(
                    message = "",
                    isError = false
                )
            )
        }
    }

    // The snackbar colour is read from the current trigger each time it is drawn. Because the
    // reset waits for showSnackbar to return, an error message keeps mafiaRed for as long as it is
    // visible.
    BackGroundScaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackState) { data ->
                Snackbar(
                    snackbarData = data,
                    containerColor = if (snackMessage.value.peekContent().isError) mafiaRed else Color.Black
                )
            }
        },
        topBar = {
            TopAppBar(
                title = {
                    IconButton(onClick = onRequestReports) {
                        // The refresh button sits in the title slot and only calls
                        // onRequestReports. Any new list reaches this screen through the reports
                        // parameter on the next recomposition.
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                },
                actions = {
                    IconButton(onClick = onBackPressed) {
                        Icon(
                            imageVector = Icons.Default.ArrowForward,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black
                )
            )
        },
        floatingActionButton = {
            FloatingActionButton (
                onClick = onNewRequest,
                containerColor = mafiaRed,
                contentColor = Color.White
            ) {
                // onNewRequest receives no data; opening the form for a new report is left to the
                // caller.
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null
                )
            }
        },
        alpha = 0.8f
    ) { paddingValue ->

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValue),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The gold heading is shown whether the list is empty or not.
            Text(
                text = "تیک های های ارسال شده",
                color = gold,
                fontSize = 22.sp
            )

            // An empty list shows a gold message 64 dp below the heading instead of an empty
            // LazyColumn.
            if (reports.isNotEmpty()) {
                LazyColumn {
                    // Each entry is shown by its title, and its id is passed back to onOpenRequest on
                    // click.
                    items(reports) { report ->
                        Text(
                            text = report.title,
                            color = Color.White,
                            modifier = Modifier.clickable { onOpenRequest(report.id) }
                        )
                    }
                }
            } else {
                Spacer(modifier = Modifier.height(64.dp))
                Text(
                    text = "شما هنوز هیچ تیکتی ارسال نکرده اید",
                    color = gold,
                    fontSize = 22.sp
                )
            }
        }
    }
}

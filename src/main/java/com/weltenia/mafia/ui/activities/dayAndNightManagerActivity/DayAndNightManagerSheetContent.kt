/*
 * Builds two composables for the day-and-night activity. The first is an end-of-game sheet whose
 * single button uses a NavigateToReport, built from the activity and the nav controller, as its
 * click handler. The second is a snackbar host that takes its colour from the error event in the
 * activity's view model.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * The sheet the activity expands when a side has won: it says the game is over and opens the
 * game report.
 */
@Composable
fun SheetContent(activity: DayAndNightManagerActivity, navController: NavHostController) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "بازی به پایان رسید", fontSize = 22.sp)
        // A new NavigateToReport is built on each recomposition from the same activity and
        // controller and is passed straight in as onClick.
        Button(
            onClick = NavigateToReport(activity, navController),
            colors = ButtonDefaults.buttonColors(containerColor = darkGreen)
        ) {
            Text(text = "گزارش بازی", color = Color.White)
        }
    }
}

/**
 * The activity's snackbars: red for the day/night error messages, black otherwise.
 */
@Composable
fun SnackbarContent(snackState: SnackbarHostState, activity: DayAndNightManagerActivity) {
    // The colour is read from the view model's current error event, not from the snackbar data
    // handed in, so each snackbar takes the colour of whatever event that state holds when the
    // host recomposes.
    SnackbarHost(hostState = snackState) { data ->
        Snackbar(
            snackbarData = data,
            containerColor = if (activity.viewModel.dayAndNightErrorSnack.value.peekContent().isError) mafiaRed else Color.Black
        )
    }
}

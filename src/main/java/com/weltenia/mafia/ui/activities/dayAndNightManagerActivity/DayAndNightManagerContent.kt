/*
 * Draws the day-and-night manager screen. The top-level composable wraps the scaffold state,
 * activity, nav controller and snackbar state in a holder and calls its Content. Content then
 * places DayAndNightManagerLayoutContent inside RTLLayout, passing along the same four values
 * unchanged.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.weltenia.mafia.customView.RTLLayout

/**
 * The holder keeps only the four values it was built with and has no state of its own.
 */
class DayAndNightManagerContent(
    private val scaffoldState: BottomSheetScaffoldState,
    private val activity: DayAndNightManagerActivity,
    private val navController: NavHostController,
    private val snackState: SnackbarHostState
) {
    @Composable
    fun Content() {
        RTLLayout {
            DayAndNightManagerLayoutContent(scaffoldState, activity, navController, snackState)
        }
    }
}

/**
 * The activity's content: the day-and-night layout inside RTLLayout.
 */
@Composable
fun DayAndNightManagerActivityContent(
    scaffoldState: BottomSheetScaffoldState,
    activity: DayAndNightManagerActivity,
    navController: NavHostController,
    snackState: SnackbarHostState
) {
    // A new holder is made on every recomposition, which costs little because it only stores
    // references.
    DayAndNightManagerContent(scaffoldState, activity, navController, snackState).Content()
}

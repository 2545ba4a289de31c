package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.screens.bugReportScreen.BugReportScreen
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData

/**
 * Hosts the bug report screen. Cancelling runs onBugReportCancel, then pops back to DayAndNight.
 * Sending hands onBugReportSend the report's title and text.
 */
@Composable
internal fun BugReportContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    onBugReportSend: (title: String, report: String) -> Unit,
    onBugReportCancel: () -> Unit,
    snackBarData: MutableState<MutableStateTrigger<SnackBarData>>,
    navController: NavHostController
) {
    BugReportScreen(
        onBugReportSend = onBugReportSend,
        onCancel = BugReportCancelAction(onBugReportCancel, navController),
        snackBarData = snackBarData,
    )
}

package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.screens.bugReportScreen.BugReportScreen

/**
 * Hosts the bug report screen. Cancelling runs onBugReportCancel, then pops back to DayAndNight.
 * Sending hands onBugReportSend a completion callback.
 */
@Composable
internal fun BugReportContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    onBugReportSend: (BugReportModel, () -> Unit) -> Unit,
    onBugReportCancel: () -> Unit,
    snackBarData: MutableState<SnackBarData?>,
    navController: NavHostController
) {
    BugReportScreen(
        onBugReportSend = onBugReportSend,
        onCancel = BugReportCancelAction(onBugReportCancel, navController),
        snackBarData = snackBarData,
    )
}

/*
 * Composable wrapper that gives BugConversationScreen the bug report snack state, the report list
 * and the refresh callback. It turns the screen's three navigation callbacks into
 * NavHostController calls for the BugReport, Conversation and DayAndNight routes.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.ReportModel
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.screens.bugReportScreen.BugConversationScreen

internal class BugConversationContent(
    private val bugReportsSnackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    private val bugReports: List<ReportModel>,
    private val onRequestReports: () -> Unit,
    private val navController: NavHostController,
    private val conversationOpenRequest: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Back pops to DayAndNight with inclusive false, so that entry stays on the stack and
        // becomes current.
        BugConversationScreen(
            bugReportsSnackMessage,
            bugReports,
            { navController.navigate(DayNightManagerScreens.BugReport.rout) },
            { id ->
                conversationOpenRequest(id)
                // The chosen id goes to conversationOpenRequest before this navigation, so the
                // request runs while this screen is still the current destination.
                navController.navigate(DayNightManagerScreens.Conversation.rout)
            },
            { navController.popBackStack(DayNightManagerScreens.DayAndNight.rout, false) },
            onRequestReports
        )
    }
}

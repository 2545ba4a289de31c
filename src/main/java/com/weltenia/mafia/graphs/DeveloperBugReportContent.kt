/*
 * Hosts the developer bug report list. Picking a conversation goes through
 * DeveloperConversationAction, which first hands its Int to conversationOpenRequest and then opens
 * the DeveloperConversation destination. Back goes through DeveloperBugReportBackAction to
 * DayAndNight, while the report list and the open and close conversation callbacks pass straight
 * through.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.screens.developerBugReportScreen.DeveloperBugReportScreen
import com.weltenia.mafia.model.DeveloperReportModel

@Composable
internal fun DeveloperBugReportContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    developerBugReports: List<DeveloperReportModel>,
    onOpenConversationRequest: (Int) -> Unit,
    onCloseConversationRequest: (Int) -> Unit,
    conversationOpenRequest: (Int) -> Unit,
    navController: NavHostController
) {
    DeveloperBugReportScreen(
        developerBugReports = developerBugReports,
        openConversation = DeveloperConversationAction(
            conversationOpenRequest,
            navController
        ),
        onOpenConversationRequest = onOpenConversationRequest,
        onCloseConversationRequest = onCloseConversationRequest,
        onBack = DeveloperBugReportBackAction(navController)
    )
}

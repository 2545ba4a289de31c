/*
 * Composable wrapper for ConversationsScreen that reads the open flag and the title from their
 * states. It passes the message state itself, so the screen can work with it, and turns the
 * trailing back callback into a pop back to DayAndNight.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.screens.bugReportScreen.ConversationsScreen

internal class ConversationContent(
    private val isConversationOpen: MutableState<Boolean>,
    private val currentConversationTitle: MutableState<String>,
    private val conversationModels: List<ConversationModel>,
    private val onConversationSendRequest: () -> Unit,
    private val currentConversationMessage: MutableState<String>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Reading value here subscribes this composable to both states, so a change to either
        // recomposes it and passes the new values down.
        val conv = isConversationOpen.value
        val title = currentConversationTitle.value
        ConversationsScreen(
            conversationModels,
            onConversationSendRequest,
            title,
            currentConversationMessage,
            conv
        ) { navController.popBackStack(DayNightManagerScreens.DayAndNight.rout, false) }
    }
}

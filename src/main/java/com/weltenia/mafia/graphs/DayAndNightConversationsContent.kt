/*
 * Shows the developer conversations screen as a navigation destination, fed by state holders and
 * callbacks that the caller owns. Send and load requests pass through unchanged, and going back
 * pops the stack down to the day-and-night route, which stays on it.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens.DayAndNight
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.screens.developerBugReportScreen.DeveloperConversationsScreen

class DayAndNightConversationsContent(
    private val isConversationOpen: MutableState<Boolean>,
    private val hasData: MutableState<Boolean>,
    private val currentConversationPhone: MutableState<String>,
    private val currentConversationTitle: MutableState<String>,
    private val conversationModels: List<ConversationModel>,
    private val onConversationSendRequest: () -> Unit,
    private val currentConversationMessage: MutableState<String>,
    private val onLoadDataRequest: () -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Reading .value here makes changes to the title, phone, data flag and open flag recompose
        // this screen; the message goes in as the state itself, so the screen can both read and
        // write it.
        DeveloperConversationsScreen(
            conversationModels,
            onConversationSendRequest,
            currentConversationMessage,
            currentConversationTitle.value,
            currentConversationPhone.value,
            onLoadDataRequest,
            onBackPressed = { navController.popBackStack(route = DayAndNight.rout, inclusive = false, saveState = false) },
            hasData.value,
            isConversationOpen.value
        )
    }
}

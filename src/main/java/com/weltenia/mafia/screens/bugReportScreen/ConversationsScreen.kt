package com.weltenia.mafia.screens.bugReportScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.screens.developerBugReportScreen.DeveloperConversationsScreen

/**
 * A user's thread on one bug report: the same chat as the developer's, without the reporter's
 * phone and without loading the report's saved game.
 */
@Composable
fun ConversationsScreen(
    conversationModels: List<ConversationModel>,
    onConversationSendRequest: () -> Unit,
    title: String,
    currentConversationMessage: MutableState<String>,
    isConversationOpen: Boolean,
    onBackPressed: () -> Unit
) {
    DeveloperConversationsScreen(
        models = conversationModels,
        onSendMessageRequest = onConversationSendRequest,
        message = currentConversationMessage,
        title = title,
        phone = "",
        onLoadDataRequest = {},
        onBackPressed = onBackPressed,
        hasData = false,
        isOpen = isConversationOpen
    )
}

/*
 * Shows a chat thread built from a list of ConversationModel entries, with a title and phone
 * header above it and a message field pinned at the bottom. The caller owns the draft in a
 * MutableState: the field writes every keystroke into it, and the send icon only signals
 * onSendMessageRequest, so the caller reads and clears the text. The top-bar arrow and the system
 * back gesture both call onBackPressed. The load icon and the enabled state of the input are
 * driven by hasData and isOpen.
 */
package com.weltenia.mafia.screens.developerBugReportScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.screens.bugReportScreen.QuoteBox
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.rounded.DataObject
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.focus.FocusManager
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.gold

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeveloperConversationsScreen(
    models: List<ConversationModel>,
    onSendMessageRequest: () -> Unit,
    message: MutableState<String>,
    title: String,
    phone: String,
    onLoadDataRequest: () -> Unit,
    onBackPressed: () -> Unit,
    hasData: Boolean,
    isOpen: Boolean
) {
    // Taken here so the send icon, which has no composition access of its own, can hide the
    // keyboard.
    val focusManager = LocalFocusManager.current
    // The same state is passed to the LazyColumn below, which lets the effect scroll that list.
    val scrollState = rememberLazyListState()

    // Keep the newest message in view whenever the list size changes
    LaunchedEffect(models.size) {
        // The guard avoids index -1 on an empty list. With 5 entries the scroll target is index 4.
        // The effect is keyed on size alone, so an edited entry with an unchanged count does not
        // scroll.
        if (models.isNotEmpty()) {
            scrollState.animateScrollToItem(models.size - 1)
        }
    }
    // Routes system back to the same callback as the top-bar arrow, so both exits behave alike.
    BackHandler(onBack = onBackPressed)

    // The field takes enabled = isOpen, so a closed conversation cannot be typed into, and the
    // gray disabled container marks that state.
    BackGroundScaffold(
        alpha = 0.8f, topBar = {
            TopAppBar(
                title = { topBarTitle(hasData, onLoadDataRequest) },
                actions = { topBarActions(onBackPressed) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black
                )
            )
        }, bottomBar = {
            OutlinedTextField(
                value = message.value,
                onValueChange = { message.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = isOpen,
                placeholder = { messagePlaceholder(isOpen) },
                leadingIcon = {
                    messageSendIcon(
                        message,
                        focusManager,
                        onSendMessageRequest
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    unfocusedTextColor = Color.Black,
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    disabledContainerColor = Color.Gray
                )
            )
        }) {
        // The scaffold's inner padding keeps the header and list clear of the top and bottom bars.
        Column(
            modifier = Modifier.padding(it),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title and phone are joined with a newline, and the whole string goes through
            // toPersianNumber before display.
            Text(
                text = (title + "\n" + phone).toPersianNumber(),
                color = gold,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
            // Fills the space left under the header, so only the message list scrolls.
            LazyColumn(modifier = Modifier.fillMaxSize(), state = scrollState) {
                models(models)
            }
        }
    }


}

/**
 * The load icon shows only when the conversation's report carries a saved game.
 */
@Composable
private fun topBarTitle(hasData: Boolean, onLoadDataRequest: () -> Unit) {
    if (hasData) {
        IconButton(onClick = onLoadDataRequest) {
            Icon(imageVector = Icons.Rounded.DataObject, contentDescription = null, tint = Color.White)
        }
    }
}

/**
 * The arrow calls onBackPressed, the same callback as the system back handler.
 */
@Composable
private fun topBarActions(onBackPressed: () -> Unit) {
    IconButton(onClick = onBackPressed) {
        Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null, tint = Color.White)
    }
}

/**
 * Picks one of two fixed texts by isOpen, so a closed thread explains why the field is disabled.
 */
@Composable
private fun messagePlaceholder(isOpen: Boolean) {
    Text(text = if (isOpen) "پیام خود را بنویسید" else "این گفتگو بسته شده است")
}

/**
 * An empty draft is not sent. The keyboard is closed before the send request.
 */
@Composable
private fun messageSendIcon(
    message: MutableState<String>,
    focusManager: FocusManager,
    onSendMessageRequest: () -> Unit
) {
    // isNotBlank also rejects whitespace-only drafts such as "  ", so no callback fires for them.
    IconButton(onClick = {
        if (message.value.isNotBlank()) {
            focusManager.clearFocus()
            onSendMessageRequest()
        }
    }) {
        Icon(imageVector = Icons.Default.Send, contentDescription = null, tint = Color.Black)
    }
}

/**
 * Declared on LazyListScope so it can be called inside the LazyColumn content. Entries have no
 * keys, so each QuoteBox is tracked by its position in the list.
 */
private fun LazyListScope.models(models: List<ConversationModel>) {
    items(models) { model -> QuoteBox(model) }
}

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
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.gold

/**
 * The caller owns the draft text in message. The field can be edited only while isOpen is true,
 * and the send icon hands off to onSendMessageRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeveloperConversationsScreen(
    models: List<ConversationsModel>,
    onSendMessageRequest: () -> Unit,
    message: MutableState<String>,
    title: String,
    phone: String,
    onLoadDataRequest: () -> Unit,
    onBackPressed: () -> Unit,
    hasData: Boolean,
    isOpen: Boolean
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberLazyListState()

    // Keep the newest message in view whenever the list size changes
    LaunchedEffect(models.size) {
        // Skip on an empty list, where size - 1 would be -1 and not a valid index to scroll to.
        if (models.isNotEmpty()) {
            scrollState.animateScrollToItem(models.size - 1)
        }
    }
    // System back runs the same callback that is passed to the top-bar actions.
    BackHandler(onBack = onBackPressed)

    BackGroundScaffold(
        screenWidth = 0.8f, topBar = {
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
        // Applying the scaffold's inner padding keeps the header and the list from sitting under
        // the top and bottom bars.
        Column(
            modifier = Modifier.padding(it),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = (title + "\n" + phone).toPersianNumber(),
                color = gold,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
            // Shares the state the effect above scrolls, so the jump to the newest item acts on
            // this list.
            LazyColumn(modifier = Modifier.fillMaxSize(), state = scrollState) {
                models(models)
            }
        }
    }


}

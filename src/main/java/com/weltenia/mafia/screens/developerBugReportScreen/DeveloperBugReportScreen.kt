/*
 * Lists DeveloperReportModel entries in a lazy column, in the order given, under a black top bar.
 * Each entry becomes a DeveloperConversationRow that receives three Int callbacks unchanged, so
 * the row decides which value each callback gets. The system back action and the top bar's arrow
 * both call onBack, so the caller handles leaving in one place.
 */
package com.weltenia.mafia.screens.developerBugReportScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.model.DeveloperReportModel
import com.weltenia.mafia.ui.theme.gold

/**
 * The developer console: every user's bug report, each row opens its thread or locks/unlocks it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeveloperBugReportScreen(
    developerBugReports: List<DeveloperReportModel>,
    openConversation: (Int) -> Unit,
    onOpenConversationRequest: (Int) -> Unit,
    onCloseConversationRequest: (Int) -> Unit,
    onBack: () -> Unit
) {
    // While this screen is composed, system back is routed to onBack instead of the default back
    // handling.
    BackHandler(onBack = onBack)
    BackGroundScaffold(
        alpha = 0.8f,
        topBar = {
            TopAppBar(
                title = { Text(text = "گزارش های کاربران", color = gold, fontSize = 22.sp) },
                actions = {
                    IconButton(onClick = onBack) {
                        // The forward arrow serves as this screen's back control and has no
                        // content description.
                        Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null, tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
            )
        }
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Each row receives the same three callbacks; only the model differs between rows.
            items(developerBugReports) { report ->
                DeveloperConversationRow(
                    model = report,
                    onItemClicked = openConversation,
                    onCloseRequest = onCloseConversationRequest,
                    onOpenRequest = onOpenConversationRequest
                )
            }
        }
    }
}

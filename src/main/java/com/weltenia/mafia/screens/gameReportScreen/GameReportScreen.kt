/*
 * Builds the end-of-game report screen. It fills a fresh list from the shared GameTrace singleton,
 * shows one lazy row per entry, and puts share and back icons in the top bar. A "start new game"
 * bottom button appears only when some entry has a negative day number. While the caller-owned
 * isNewGameRequested flag is true, a new-game dialog is shown, and dismissing it resets that flag.
 */
package com.weltenia.mafia.screens.gameReportScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.weltenia.mafia.screens.dayNightScreens.NewGameDialogContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.shared.GameReport
import com.weltenia.mafia.shared.GameTrace

@Composable
fun GameReportScreen(
    onNewGameRequest: () -> Unit,
    onStartNewGame: () -> Unit,
    isNewGameRequested: MutableState<Boolean>,
    onShareRequest: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Not remembered, so the list is rebuilt and refilled from the trace on every recomposition;
    // getAllTranslate adds entries into the passed list.
    val report = arrayListOf<GameReport>()
    GameTrace.getInstance().getAllTranslate(report)

    // The loop below only ever sets this true and the state is remembered, so once shown the
    // button stays visible. For example, entries with days 1, 2 and -1 turn it on.
    val isNewGameButtonVisible = remember { mutableStateOf(false) }
    report.forEach() {
        if (it.dayNumber < 0)
            isNewGameButtonVisible.value = true
    }

    if (isNewGameRequested.value)
        Dialog(onDismissRequest = { isNewGameRequested.value = false }) {
            RTLLayout {
                // NewGameDialogContent returns a composable lambda, which the trailing () calls at
                // once.
                NewGameDialogContent(onStartNewGame, isNewGameRequested)()
            }
        }
    // System back and the arrow icon both end in onBackPressed, so they behave the same.
    BackHandler {
        onBackPressed()
    }

    BackGroundScaffold(
        alpha = 0.6f,
        bottomBar = {
            if (isNewGameButtonVisible.value)
                BottomBarButton("شروع بازی جدید", { onNewGameRequest() })
        },
        topBar = {
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.TopStart) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Icon(
                        imageVector = Icons.Rounded.Share, contentDescription = null,
                        modifier = Modifier.clickable { onShareRequest() },
                        tint = Color.White
                    )
                    Icon(
                        imageVector = Icons.Rounded.ArrowBack, contentDescription = null,
                        modifier = Modifier.clickable { onBackPressed() },
                        tint = Color.White
                    )
                }
            }
        },

        ) {
        // Applies the padding the scaffold passes in, so the list is laid out inside the space the
        // scaffold gives it.
        LazyColumn(modifier = Modifier.padding(it)) {
            reportItems(report)
        }
    }
}

/**
 * One row per report entry, in the order GameTrace translated them.
 */
private fun LazyListScope.reportItems(report: List<GameReport>) {
    items(report) { GameReportRow(it) }
}

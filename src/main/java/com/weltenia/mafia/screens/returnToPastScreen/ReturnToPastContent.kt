/*
 * Wraps the return-to-past list in a scaffold with a back arrow and ties the selection to the
 * confirm flag with two effects. A pick whose day number is not -1 raises confirm, and confirm
 * turning false resets the pick to ReturnPastSelectedModel(-1, false). The list body is built by
 * ReturnToPastScreenPaddingContent, which receives the expansion flags, the model and the
 * selection state.
 */
package com.weltenia.mafia.screens.returnToPastScreen

import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.model.ReturnToPastModel
import com.weltenia.mafia.ui.theme.gold

/**
 * The saved days and nights. Picking one asks for confirmation in the sheet; declining clears the
 * pick, so the same day can be picked again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReturnToPastContent(
    onCancel: () -> Unit,
    selectedModel: MutableState<ReturnPastSelectedModel>,
    confirm: MutableState<Boolean>,
    dayExpanded: MutableState<Boolean>,
    nightExpanded: MutableState<Boolean>,
    model: ReturnToPastModel
) {
    // The effect is keyed on the selection, so it reruns each time a new value is assigned; a
    // value equal to the current key does not restart it.
    LaunchedEffect(selectedModel.value) {
        if (selectedModel.value.selectedDayNumber != -1) confirm.value = true
    }
    LaunchedEffect(confirm.value) {
        // This also runs on first composition; if confirm starts false, the screen opens with the
        // selection reset to -1.
        if (!confirm.value) selectedModel.value = ReturnPastSelectedModel(-1, false)
    }
    BackHandler(onBack = onCancel)
    BackGroundScaffold(
        alpha = 0.6f,
        topBar = {
            TopAppBar(
                title = { Text(text = "بازگشت به گذشته", color = gold, fontSize = 22.sp) },
                actions = {
                    IconButton(onClick = onCancel) {
                        Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null, tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
            )
        }
    ) { paddingValues ->
        ReturnToPastScreenPaddingContent(dayExpanded, nightExpanded, model, selectedModel)(paddingValues)
    }
}

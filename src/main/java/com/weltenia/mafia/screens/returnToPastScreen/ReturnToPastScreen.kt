/*
 * Builds a screen for choosing a past day or night, wrapped in a right-to-left layout, with a
 * confirmation bottom sheet. The selection, the day and night expansion flags and the confirm flag
 * are remembered here. They are shared by the main content and the sheet content. Setting confirm
 * opens or closes the sheet through an effect. The sheet content also receives onLoad.
 */
package com.weltenia.mafia.screens.returnToPastScreen

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.model.ReturnToPastModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReturnToPastScreen(model: ReturnToPastModel, onCancel: () -> Unit, onLoad: (isDay: Boolean, dayNumber: Int) -> Unit) {
    val selectedModel = remember { mutableStateOf(ReturnPastSelectedModel(-1, false)) }
    // skipHiddenState is false so the sheet may rest in Hidden, which it starts in and which
    // hide() needs.
    val sheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.Hidden,
        skipHiddenState = false
    )
    val scaffoldState = rememberBottomSheetScaffoldState(sheetState)
    val dayExpanded = remember { mutableStateOf(false) }
    val nightExpanded = remember { mutableStateOf(false) }
    val confirm = remember { mutableStateOf(false) }

    // The confirmation sheet is shown while confirm is set and hidden otherwise.
    LaunchedEffect(key1 = confirm.value, block = {
        if (confirm.value) scaffoldState.bottomSheetState.expand() else scaffoldState.bottomSheetState.hide()
    })

    RTLLayout {
        BottomSheetScaffold(
            sheetContent = { ReturnToPastScreenContent(selectedModel, onLoad, confirm) },
            scaffoldState = scaffoldState,
            sheetPeekHeight = 0.dp,
            content = {
                ReturnToPastContent(onCancel, selectedModel, confirm, dayExpanded, nightExpanded, model)
            }
        )
    }
}

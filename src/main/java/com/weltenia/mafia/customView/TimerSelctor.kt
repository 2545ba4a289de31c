/*
 * Shows two scrolling wheels of the values 00 to 59 and a confirm button, and passes the chosen
 * duration to onConfirm as a number of seconds. Each wheel's LazyListState is read through
 * getItem, which gives the index of the last visible row. That index is used both as the target
 * for snapping and as the selected value. The wheels' height comes from measuring a row at
 * runtime. The button is disabled while the total is zero.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak
import kotlinx.coroutines.launch

@Composable
fun TimerSelector(
    onConfirm: (Int) -> Unit,
    modifier: Modifier = Modifier
) {


    val scope = rememberCoroutineScope()
    // The list states are remembered so the scroll positions, and therefore the selection, survive
    // recomposition.
    val secondState = remember { LazyListState() }
    val minutesState = remember { LazyListState() }

    // Snap both wheels to their last visible item
    LaunchedEffect(secondState.isScrollInProgress, minutesState.isScrollInProgress) {
        // This runs when either wheel starts or stops scrolling. Scrolling so the last visible row is on top
        // keeps one value in view.
        if (!secondState.isScrollInProgress) secondState.scrollToItem(
            secondState
                .getItem()
        )

        // Each wheel is checked on its own, so a wheel at rest can snap while the other is still
        // scrolling.
        if (!minutesState.isScrollInProgress) minutesState.scrollToItem(
            minutesState
                .getItem()
        )
    }


    // Converts measured pixel sizes into dp for the shared height state.
    val heightDensity = LocalDensity.current
    // Starts at 0.dp and is overwritten once rows are measured. Each wheel is 10.dp shorter than
    // one row, so the row that getItem reports is the one the user sees.
    var height by remember { mutableStateOf(0.dp) }


    val numbers = remember { mutableStateListOf<String>() }

    // The list is remembered, so it is filled only on the first composition; later recompositions
    // find it non-empty.
    if (numbers.isEmpty()) {
        for (i in 0..59) {
            var item = i.toString()
            // Pads single digits, for example 7 becomes "07". Because of this, numbers[i].toInt()
            // equals i and a wheel's index is its value.
            if (item.length == 1)
                item = "0$item"
            numbers.add(item)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            LazyColumn(
                modifier = Modifier.height(height - 10.dp),
                state = secondState
            ) {
                items(numbers) { number ->
                    Text(
                        text = number,
                        modifier = Modifier.onGloballyPositioned {
                            // Every row reports its height into the same state. All rows use the
                            // same font size, so the wheel height settles on one row's height.
                            height = with(heightDensity) { it.size.height.toDp() }
                        },
                        color = Color.White,
                        fontSize = 25.sp
                    )
                }
            }

            Text(":", color = Color.White, fontSize = 25.sp)
            LazyColumn(
                modifier = Modifier.height(height - 10.dp),
                state = minutesState
            ) {
                items(numbers) { number ->
                    Text(
                        text = number,
                        modifier = Modifier.onGloballyPositioned {
                            height = with(heightDensity) { it.size.height.toDp() }
                        },
                        color = Color.White,
                        fontSize = 25.sp
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        val colors = ButtonDefaults.buttonColors(
            disabledContainerColor = Color.Gray,
        )
        // Adds the secondState wheel's value to sixty times the minutesState wheel's value. For
        // example, indices 30 and 2 give 30 + 2 × 60 = 150. Only 00 and 00 give zero, which
        // disables the button.
        val enabled =
            (numbers[secondState.getItem()].toInt() + numbers[minutesState.getItem()].toInt() * 60) != 0
        Button(
            onClick = {
                onConfirm(numbers[secondState.getItem()].toInt() + numbers[minutesState.getItem()].toInt() * 60)
            },
            enabled = enabled,
            colors = colors
        ) {
            // The label repeats the same total that onClick sends, rendered with toPersianNumber.
            Text(
                text = "تایید\n ${(numbers[secondState.getItem()].toInt() + numbers[minutesState.getItem()].toInt() * 60).toString()
                    .toPersianNumber()} ثانیه",
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .padding(horizontal = 16.dp),
                color = Color.White,
                fontFamily = koodak,
                textAlign = TextAlign.Center
            )
        }
    }

}


/**
 * Returns the index of the last visible item, or 0 when nothing is laid out yet, so callers that
 * index into numbers always get a valid position.
 */
fun LazyListState.getItem(): Int {
    return if (layoutInfo.visibleItemsInfo.isEmpty()) {
        0
    } else {
        layoutInfo.visibleItemsInfo.last().index
    }
}

/*
 * Renders a picker of saved past states in two collapsible sections, one for days and one for
 * nights, each shown as a two-column grid of tappable cards. The caller owns the two expansion
 * flags and the selection holder as MutableState. Opening a section or choosing a card works by
 * writing those states, which recomposes this content and lets the caller react to the choice. The
 * toggle lambdas keep at most one section open after any header tap, and tapping a card replaces
 * selectedModel with that card's number and kind.
 */
package com.weltenia.mafia.screens.returnToPastScreen

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.model.ReturnToPastModel
import com.weltenia.mafia.clases.GetString
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import com.weltenia.mafia.ui.theme.MafiaRed

/**
 * Keeps no state of its own; expansion and selection live in the caller's MutableState objects,
 * which this class both reads and writes.
 */
class ReturnToPastScreenPaddingContent(
    private val dayExpanded: MutableState<Boolean>,
    private val nightExpanded: MutableState<Boolean>,
    private val model: ReturnToPastModel,
    private val selectedModel: MutableState<ReturnPastSelectedModel>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // animateContentSize smooths the column's height change over 500 ms when a grid appears or
        // disappears.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .animateContentSize(animationSpec = tween(500)), horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(16.dp))
            // The click target is the whole full-width box, including the 16 dp side margins
            // outside the red bar. The lambda is remembered per pair of state objects and reads
            // their values only when tapped, so it never acts on stale values.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = remember(dayExpanded, nightExpanded) { dayToggleClick(dayExpanded, nightExpanded) }),
                contentAlignment = Alignment.Center
            ) {
                // Modifier order matters: the 16 dp padding insets the bar before clip and
                // background are applied, while the 8 dp padding sits inside the red area.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(MafiaRed)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weights of 10 to 1 give the label ten elevenths of the row's width and the
                    // arrow one eleventh.
                    Text(
                        text = "روز",
                        modifier = Modifier
                            .weight(10f)
                            .fillMaxWidth(),
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                    Icon(
                        imageVector = if (dayExpanded.value) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.weight(1f),
                        tint = Color.White
                    )
                }
            }
            // While collapsed, the grid is left out of composition, so none of its cards are
            // composed.
            if (dayExpanded.value) {
                // Fixed(2) splits the width into two equal columns; five entries give three rows,
                // with one card in the last.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    content = dayItems(
                        model = model,
                        selectedModel = selectedModel
                    ),
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Same layout as the day header, but its toggle closes the day section whenever the
            // night section opens.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = remember(nightExpanded, dayExpanded) { nightToggleClick(nightExpanded, dayExpanded) }),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(MafiaRed)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "شب",
                        modifier = Modifier
                            .weight(10f)
                            .fillMaxWidth(),
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                    Icon(
                        imageVector = if (nightExpanded.value) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.weight(1f),
                        tint = Color.White
                    )
                }
            }
            // Suppose day is open and night is closed. A night tap sets night to true and day to
            // false, so only this grid shows.
            if (nightExpanded.value) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    content = nightItems(
                        model = model,
                        selectedModel = selectedModel
                    ),
                )
            }
        }
    }
}

/**
 * Opens the day list and closes the night list, or closes the day list when it is open.
 */
private fun dayToggleClick(dayExpanded: MutableState<Boolean>, nightExpanded: MutableState<Boolean>): () -> Unit = {
    dayExpanded.value = !dayExpanded.value
    if (dayExpanded.value) nightExpanded.value = false
}

/**
 * Opens the night list and closes the day list, or closes the night list when it is open.
 */
private fun nightToggleClick(nightExpanded: MutableState<Boolean>, dayExpanded: MutableState<Boolean>): () -> Unit = {
    nightExpanded.value = !nightExpanded.value
    if (nightExpanded.value) dayExpanded.value = false
}

/**
 * Builds the day grid's content: one PastCard per entry of model.days, in list order, each marked
 * as a day.
 */
private fun dayItems(
    model: ReturnToPastModel,
    selectedModel: MutableState<ReturnPastSelectedModel>
): LazyGridScope.() -> Unit = {
    items(model.days) { day -> PastCard(day, true, selectedModel) }
}

/**
 * Night counterpart of dayItems; it reads model.nights and marks each card as a night, which
 * selects the dark style and the night label.
 */
private fun nightItems(
    model: ReturnToPastModel,
    selectedModel: MutableState<ReturnPastSelectedModel>
): LazyGridScope.() -> Unit = {
    items(model.nights) { night -> PastCard(night, false, selectedModel) }
}

/**
 * One saved day or night; tapping it selects it for the confirmation sheet.
 */
@Composable
private fun PastCard(dayNumber: Int, isDay: Boolean, selectedModel: MutableState<ReturnPastSelectedModel>) {
    // The outer 8 dp padding lies outside the clip, so it becomes the gap between cards. The click
    // handler follows the clip, so its ripple keeps the 10 dp rounded corners and covers the inner
    // 16 dp padding.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (isDay) Color.White.copy(alpha = 0.6f) else Color.Black.copy(alpha = 0.6f))
            .clickable { selectedModel.value = ReturnPastSelectedModel(dayNumber, isDay) }
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The same dayNumber feeds both this label and the selection, so the card's text always
        // matches the value it selects.
        Text(
            text = (if (isDay) "روز " else "شب ") + GetString.getOrdinalNumber(dayNumber),
            color = if (isDay) Color.Black else Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}

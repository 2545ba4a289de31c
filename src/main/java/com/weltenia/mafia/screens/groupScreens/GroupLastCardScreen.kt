/*
 * Shows all last cards in a three-column grid and highlights those in selectedLastCards; the
 * screen keeps no state of its own. A tap passes the card to onLastCardSelect, so the highlight
 * changes only when the caller changes selectedLastCards. The bottom button calls onSaverGroup,
 * and its label follows status. System back is routed to onBackPressed.
 */
package com.weltenia.mafia.screens.groupScreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.lastCards.LastCard

/**
 * Last cards of a group: a tap toggles a card (the caller adds or removes it), the bottom button
 * shows the status text and saves the group.
 */
@Composable
fun GroupLastCardScreen(
    lastCards: MutableState<ArrayList<LastCard>>,
    selectedLastCards: List<LastCard>,
    status: MutableState<HashMap<String, String>>,
    onSaverGroup: () -> Unit,
    onLastCardSelect: (LastCard) -> Unit,
    onBackPressed: () -> Unit,
) {
    // While this screen is composed, system back calls onBackPressed instead of the default back
    // handling.
    BackHandler {
        onBackPressed()
    }
    // The transparent container lets whatever is drawn behind this scaffold show through, and the
    // bar is white at 60% opacity with rounded top corners.
    Scaffold(
        bottomBar = {
            BottomAppBar(
                containerColor = Color.White.copy(alpha = 0.6f),
                modifier = Modifier.clip(RoundedCornerShape(25.dp, 25.dp, 0.dp, 0.dp))
            ) {
                // The label is the "Text" entry of the status map; when that key is missing the
                // button shows an empty label instead of failing.
                Button(onClick = { onSaverGroup() }) {
                    Text(text = status.value["Text"] ?: "")
                }
            }
        },
        containerColor = Color.Transparent
    ) {
        // Padding by the scaffold's inner values keeps the last row of cards clear of the bottom
        // bar.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.padding(it),
            content = {
                items(lastCards.value) { card ->
                    // Selection is matched by lastCardId, as updateLastCards toggles by id.
                    val selected = selectedLastCards.any { item -> item.lastCardId == card.lastCardId }
                    // The modifier order gives a 4dp gap outside a rounded background. The tap
                    // area covers that background, and 8dp of inner padding sits around the text.
                    // A selected card is therefore a white rounded tile, and the gap between tiles
                    // is 8dp.
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .background(
                                if (selected) Color.White else Color.Transparent,
                                RoundedCornerShape(15.dp)
                            )
                            .clickable { onLastCardSelect(card) }
                            .padding(8.dp)
                    ) {
                        // The name is looked up by lastCardId through GetString. For a selected
                        // card the text turns black, so it stays readable on the white tile.
                        Text(
                            text = GetString.getLastCardName(card.lastCardId),
                            modifier = Modifier.align(Alignment.Center),
                            color = if (selected) Color.Black else Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        )
    }
}

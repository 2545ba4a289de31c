/*
 * Draws the last-card step of the new-game design as a three-column grid of card names over a
 * transparent scaffold, with a bottom bar holding one full-width Next button. The composable keeps
 * no state of its own: the card list, the selection and the status map all come from the caller.
 * Each tap goes out through onLastCardTouch, so a card's highlight changes only after the caller
 * updates selectedLastCard and recomposes. The status map sets both the button's text and whether
 * the button is enabled.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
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
 * Stateless last-card step: a tap hands the card to onLastCardTouch, which adds or removes it; the
 * bottom bar shows the setup's status text and Next.
 */
@Composable
fun NewGameDesignLastCardScreen(
    lastCard: MutableState<ArrayList<LastCard>>,
    selectedLastCard: List<LastCard>,
    status: MutableState<HashMap<String, String>>,
    onLastCardTouch: (LastCard) -> Unit,
    onNext: () -> Unit,
) {
    Scaffold(
        bottomBar = {
            BottomAppBar(
                modifier = Modifier.clip(RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp)),
                containerColor = Color.White.copy(0.6F),
            ) {
                // Next opens the distribution only once the whole setup checks out.
                Button(
                    onClick = onNext,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = status.value["Status"] == "Correct"
                ) {
                    // A missing "Text" key shows an empty label instead of null; whether the
                    // button is enabled still depends only on the "Status" key.
                    Text(text = status.value["Text"] ?: "")
                }
            }
        },
        containerColor = Color.Transparent,
    ) { paddingValue ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.padding(paddingValue)
        ) {
            // The grid reads lastCard.value, so assigning a new list to the state recomposes it;
            // adding to or removing from the same ArrayList in place does not by itself notify
            // Compose.
            items(lastCard.value) { card ->
                // Matched by lastCardId, as updateLastCards toggles by id.
                val selected = selectedLastCard.any { it.lastCardId == card.lastCardId }
                // The outer 4.dp padding leaves a gap outside the rounded highlight, and the 8.dp
                // padding after clickable sits inside it, so the tappable area is exactly the
                // highlighted box.
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .background(
                            if (selected) Color.White else Color.Transparent,
                            RoundedCornerShape(15.dp)
                        )
                        .clickable { onLastCardTouch(card) }
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The text colour flips with the background, black on the white highlight and
                    // white on the transparent cell, so the name stays readable in both states.
                    Text(
                        text = GetString.getLastCardName(card.lastCardId),
                        color = if (selected) Color.Black else Color.White,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/*
 * Shows a two-column grid of last-move cards, lets the user pick one, and hands the picked card's
 * id to the caller when the bottom-bar confirm button is pressed. The selected id and the button's
 * visibility are local remembered state. A card click sets both, and the bottom bar reads them on
 * recomposition. With an empty list the button shows at once, and pressing it reports NONE.
 */
package com.weltenia.mafia.screens.voteResultAndExitScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.customView.LastCardItem
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.ui.theme.gold

/**
 * The default list comes from the shared AllLastCards instance, so callers may omit it.
 * onLastCardSelect is called only from the confirm button, never on a card click.
 */
@Composable
fun LastCardScreen(
    lastCards: List<LastCard> = AllLastCards.getInstance().availableCards,
    onLastCardSelect: (LastCard.LastCardId) -> Unit
) {
    // Starts as NONE, so no card renders as selected. Confirming on an empty list therefore sends
    // NONE.
    var selectedLastCard by remember {
        mutableStateOf(LastCard.LastCardId.NONE)
    }
    // Stays false until a card is clicked or the list is found empty, so a non-empty list cannot
    // be confirmed with NONE.
    var confirmVisibility by remember {
        mutableStateOf(false)
    }
    BackGroundScaffold(
        bottomBar = {
            if (confirmVisibility) BottomBarButton(text = "نایید", onClick = {
                onLastCardSelect(selectedLastCard)
            })
        },
    ) { paddingValues ->
        Column(Modifier.fillMaxWidth().padding(paddingValues), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            if (lastCards.isEmpty()) {
                Text("کارت حرکت آخری وجود ندارد", color = gold, fontSize = 22.sp)
                // With no cards to choose from, confirming is allowed right away
                confirmVisibility = true
            } else {
                Text("یکی از کار تهای حرکت آخر را انتخاب کنید", color = gold, fontSize = 22.sp)
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    content = {
                        items(lastCards) { lastCard ->
                            LastCardItem(lastCard = lastCard, isSelected = selectedLastCard == lastCard.lastCardId, onClick = { clickedLastCard: LastCard ->
                                confirmVisibility = true
                                selectedLastCard = clickedLastCard.lastCardId
                            })
                        }
                    }
                )
            }
        }
    }
}

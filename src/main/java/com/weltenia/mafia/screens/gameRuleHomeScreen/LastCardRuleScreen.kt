/*
 * Shows a rule screen that cross-fades between a two-column grid of all last cards and a detail
 * view of one chosen card. A single float target drives an animated alpha. Tapping a grid item
 * stores that card and sets the target to 0, which fades the grid out and fades the detail view
 * and top bar in. The top bar's arrow and the system back action set the target to 1 again. While
 * the animation is between the two values, both branches stay composed and overlap during the
 * fade.
 */
package com.weltenia.mafia.screens.gameRuleHomeScreen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.LastCardItem
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory

@Composable
fun LastCardRuleScreen(onBackPressed: () -> Unit) {
    // The list is not remembered, so a new list is created and passed to
    // AllLastCards.insertLastCard on every recomposition.
    val lastCards = ArrayList<LastCard>()
    AllLastCards.insertLastCard(lastCards)
    // Starts with the CENSUS card so the detail view has a card before any tap; the !! throws if
    // the factory returns null for that id.
    var selectedLastCard by remember { mutableStateOf(LastCardFactory.createLastCard(LastCard.LastCardId.CENSUS)!!) }

    // 1f shows the grid of all cards, 0f shows the selected card's explanation
    var targetValue by remember { mutableFloatStateOf(1f) }
    // Moves linearly toward targetValue over 500 ms. The grid uses this alpha directly, while the
    // detail view and top bar use 1 minus it.
    val mainAlpha by animateFloatAsState(
        targetValue = targetValue,
        label = "", animationSpec = tween(
            durationMillis = 500,
            easing = LinearEasing,
        )
    )

    // Checks the target rather than the animated alpha. Back first returns from the detail view to
    // the grid, and it calls onBackPressed only when the target is already 1.
    BackHandler {
        if (targetValue==0f) {
            targetValue=1f
        } else {
            onBackPressed()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "کارت حرکت آخر")
                },
                modifier = Modifier.alpha(1 - mainAlpha),
                actions = {
                    IconButton(onClick = { targetValue = 1f }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black.copy(.4f)),
            )
        },
        containerColor = Color.Transparent,

        ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {

            // Composed whenever alpha is below 1: during either fade and while the detail view is
            // fully shown.
            if (mainAlpha < 1) {

                Column(modifier = Modifier
                    .alpha(1 - mainAlpha)
                    .padding(16.dp)
                ) {
                    // The empty onClick makes the card in the detail view ignore taps.
                    LastCardItem(lastCard = selectedLastCard, isSelected = true, onClick = {})
                    Text(
                        text = selectedLastCard.lastCardExplain.toPersianNumber(),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 17.sp,color = Color.White,
                        textAlign = TextAlign.Right
                    )

                }

            }

            // Composed while alpha is above 0, so the grid is removed from composition once the
            // detail view is fully shown.
            if (mainAlpha > 0) {
                LazyVerticalGrid(
                    modifier = Modifier.alpha(mainAlpha),
                    columns = GridCells.Fixed(2)
                ) {
                    // Each tap stores the card before starting the fade, so the detail view shows
                    // that card from the fade's first frame.
                    items(lastCards) { lastCard ->
                        LastCardItem(lastCard = lastCard, isSelected = false, onClick = {
                            selectedLastCard = lastCard
                            targetValue = 0f
                        })
                    }
                }
            }
        }

    }
}

/*
 * Lays out every player of allPlayers in a four-column grid, over a day or night background chosen
 * by isDay. The caller keeps the selection. The grid only reads exitPlayer to highlight items and
 * forwards taps through onClick, so a highlight changes only after the caller updates exitPlayer
 * and the screen recomposes. The bottom button calls onDelete without arguments, so the caller
 * acts on its own selection.
 */
package com.weltenia.mafia.screens.deleteScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

/**
 * Sending players out of the game by the host: tapping a player of allPlayers selects or unselects
 * it (onClick), the selected ones are exitPlayer, and onDelete sends them out.
 */
@Composable
fun ExitScreen(
    isDay: MutableState<Boolean>,
    allPlayers: List<PlayerUser>,
    exitPlayer: List<PlayerUser>,
    onDelete: () -> Unit,
    onClick: (PlayerUser) -> Unit
) {
    // isDay.value is read here, so switching between day and night swaps the background on the
    // next recomposition.
    BackGroundScaffold(
        if (isDay.value) R.drawable.day else R.drawable.night,
        alpha = 0.6f,
        bottomBar = { BottomBarButton(text = "خروج بازیکنان انتخاب شده", onClick = onDelete) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("خروج بازیکن", color = gold, fontSize = 22.sp, fontFamily = koodak)
            LazyVerticalGrid(columns = GridCells.Fixed(4)) {
                // Selection is matched by userId, not by object identity, so a different
                // PlayerUser instance with the same id still shows as selected. With 12 players
                // and 3 selected, that is up to 36 comparisons per recomposition.
                items(allPlayers) { player ->
                    PlayerSelectItem(
                        player,
                        isSelected = exitPlayer.any { it.userId == player.userId },
                        onClick = onClick
                    )
                }
            }
        }
    }
}

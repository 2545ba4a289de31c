/*
 * Shows players as a four-column grid drawn over a dimmed wall image, and passes a clicked player
 * back to the caller. The grid measures itself after layout and writes its size into state. The
 * image and overlay read that height, so they only match the grid after that first layout pass and
 * a recomposition. Each cell is drawn by PlayerSelectItem through a private wrapper.
 */
package com.weltenia.mafia.screens.speakingScreen

import com.weltenia.mafia.customView.PlayerSelectItem
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser

/**
 * Players appear in list order, filling the grid left to right; an empty list leaves the grid with
 * no items.
 */
@Composable
fun ChallengerList(list: List<PlayerUser>, onPlayerClicked: (PlayerUser) -> Unit) {

    // Density converts the grid's measured pixel size into dp units for the height modifiers.
    val density = LocalDensity.current
    // Starting at 0.dp keeps the image and overlay zero-height on the first frame; writing the
    // measured value then triggers a recomposition with the real height.
    var width by remember { mutableStateOf(0.dp) }
    var height by remember { mutableStateOf(0.dp) }

    // Box stacks its children in order, so the image, the overlay and then the grid are each drawn
    // over the one before.
    Box(
        modifier = Modifier.background(Color.Black.copy(alpha = 0.80f)),
        contentAlignment = Alignment.TopStart
    ) {
        // Background image and its dark overlay take the measured height of the grid
        Image(
            painter = painterResource(id = R.drawable.wall),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
            contentScale = ContentScale.Crop
        )

        // A second 80% black layer over the wall image dims it behind the players.
        Spacer(
            Modifier
                .background(Color.Black.copy(alpha = 0.80f))
                .fillMaxWidth()
                .height(height)
        )

        Column() {

            // onGloballyPositioned comes before padding, so the reported size includes the 16 dp
            // on each side: grid content 300 dp tall gives a height of 332 dp.
            LazyVerticalGrid(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        height = with(density) {
                            // The coordinates size is in pixels: at density 2.0, 640 px becomes
                            // 320 dp.
                            coordinates.size.height.toDp()
                        }
                        width = with(density) { coordinates.size.width.toDp() }
                    }
                    .padding(16.dp),
                columns = GridCells.Fixed(4)
            ) {
                // Four fixed columns, so 10 players fill three rows; a click passes on the player.
                items(list) { player ->
                    challengerListItem(player) { pl ->
                        onPlayerClicked.invoke(pl)
                    }
                }
            }
        }
    }
}

// One selectable player of the list.
@Composable
private fun challengerListItem(player: PlayerUser, onClick: (PlayerUser) -> Unit) =
    PlayerSelectItem(player, onClick = onClick)

/*
 * Shows the players in a four-column grid over a darkened background image, and passes the tapped
 * player's userId to the caller. The grid reports its own measured size into remembered state, and
 * the image and the dark overlay read that height. Because these three children share a Box, they
 * are stacked on top of each other, so the grid is drawn over the image.
 */
package com.weltenia.mafia.screens.speakingScreen

import com.weltenia.mafia.customView.PlayerSelectItem
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser

@Composable
fun ReorderList(list: List<PlayerUser>,onPlayerClicked: (Any) -> Unit) {
    var width by remember { mutableStateOf(0.dp) }
    // Starts at 0.dp, so the image and overlay take no height until the grid's first layout writes
    // its real height here and causes a recomposition.
    var height by remember { mutableStateOf(0.dp) }
    // Turns the pixel sizes from the layout coordinates into dp. For example, 600 px at density 2
    // gives 300.dp.
    val density = LocalDensity.current

    Box(
        modifier = Modifier.background(Color.Black.copy(alpha = 0.8f))
    ) {

        // تصویر
        Image(
            painter = painterResource(R.drawable.wall),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(height),
            contentScale = ContentScale.Crop,
        )

        // A dark translucent layer over the image, sized to the same measured height, so the
        // background is dimmed behind the grid.
        Spacer(Modifier.background(Color.Black.copy(alpha = 0.8f)).fillMaxWidth().height(height))
        Column(modifier = Modifier) {

            // onGloballyPositioned comes before padding in the modifier chain, so the reported
            // size includes the 16.dp padding on every side.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        height = with(density) { coordinates.size.height.toDp() }
                        width = with(density) { coordinates.size.width.toDp() }
                    }
                    .padding(16.dp)
            ) {
                // Each item forwards only the player's userId to the caller's callback, not the
                // whole PlayerUser.
                items(list) { player ->
                    PlayReorderItem(
                        playerUser = player,
                        onPlayerClicked = { pl -> onPlayerClicked(pl.userId) }
                    )
                }

            }
        }
    }
}

// One player of the list.
@Composable
private fun PlayReorderItem(playerUser: PlayerUser, onPlayerClicked: (PlayerUser) -> Unit) =
    PlayerSelectItem(playerUser, onClick = onPlayerClicked)

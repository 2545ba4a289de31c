/*
 * Provides parts for IntroducingScreen: the button label, a grid of several players, and two
 * single-player views that differ only in the picture. The single-player parts take the whole list
 * but read only players[0]. The caller therefore chooses between them by list size and by whether
 * the first player has a filePath, and must pass a non-empty list.
 */
package com.weltenia.mafia.screens.introducingScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem

/**
 * Label of IntroducingScreen's bottom button.
 */
@Composable
fun buttonContent(buttonText: String) {
    // Only the text and its size are set, so the colour and font come from the enclosing button.
    Text(text = buttonText, fontSize = 20.sp)
}

/**
 * One sample item per player, used when two or more players are introduced together.
 */
fun LazyGridScope.playerGridContent(players: List<PlayerUser>) {
    // Each player gets one NewSamplePlayerItem in white; the list order is the grid order.
    items(players) { player ->
        NewSamplePlayerItem(player = player, color = Color.White)
    }
}

/**
 * The single introduced player without a picture of their own: the placeholder and the name.
 */
@Composable
fun emptyFilePathContent(players: List<PlayerUser>) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.drawable.player_place_holder),
            contentDescription = null,
            modifier = Modifier.padding(8.dp).clip(CircleShape)
        )
        // Both single-player views end with the same PlayerNameText, so only the picture differs
        // between them.
        PlayerNameText(players[0])
    }
}

/**
 * The single introduced player's own picture, loaded from filePath, and the name.
 */
@Composable
fun filePathContent(players: List<PlayerUser>) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // filePath is given to AsyncImage as its model, so the picture loads asynchronously and is
        // clipped to a circle like the placeholder.
        AsyncImage(
            model = players[0].filePath,
            contentDescription = null,
            modifier = Modifier.padding(8.dp).clip(CircleShape)
        )
        PlayerNameText(players[0])
    }
}

/**
 * Stretches to full width and centres the name, so it sits under the picture whatever the name's
 * length.
 */
@Composable
private fun PlayerNameText(player: PlayerUser) {
    Text(
        text = player.userName,
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = 22.sp,
        textAlign = TextAlign.Center
    )
}

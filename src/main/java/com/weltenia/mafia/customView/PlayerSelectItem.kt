/*
 * Draws one player card for a selection grid: a round picture on top and the player's name below,
 * inside a rounded tile with a white border that fills with MafiaRed when selected. The card keeps
 * no state of its own. A tap or long press hands the same PlayerUser back to the caller, which
 * tracks the selection and passes it in as isSelected on the next composition.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.ui.theme.Koodak
import com.weltenia.mafia.ui.theme.MafiaRed

/**
 * isSelected only changes the background. Setting clickEffect to false turns off both the tap and
 * the long press, along with their ripple.
 */
@Composable
fun PlayerSelectItem(
    player: PlayerUser,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    clickEffect: Boolean = true,
    onLongClick: (PlayerUser) -> Unit = { },
    onClick: (PlayerUser) -> Unit = { },
) {
    // Modifier order matters here. The first padding leaves a 4dp gap between neighbouring cards.
    // Clipping before the background keeps the red fill inside the rounded corners. Because the
    // click handler comes after the second padding, it covers only the inset area. The 0.75 ratio
    // makes a card 90dp wide stand 120dp tall.
    Column(
        modifier = modifier
            .aspectRatio(0.75f)
            .padding(4.dp)
            .border(1.dp, Color.White, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) MafiaRed else Color.Transparent)
            .padding(4.dp)
            .combinedClickable(
                enabled = clickEffect,
                onClick = { onClick(player) },
                onLongClick = { onLongClick(player) },
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // The square box takes the column's content width, so the circle border matches the card's
        // width.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .border(1.dp, Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // A blank path means the player has no picture, so the placeholder is shown
            if (player.filePath != "" && player.filePath != " ") {
                // Only an empty string or a single space counts as blank. Any other path,
                // including other whitespace, goes to Coil's loader.
                AsyncImage(
                    model = player.filePath,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape),
                )
            } else {
                // The 8dp inset keeps the placeholder inside the circle border.
                Image(
                    painterResource(R.drawable.player_place_holder),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp)
                )
            }

        }
        Spacer(Modifier.height(8.dp))
        // The name passes through FaNum.convert and is cut to one ellipsized line, so long names
        // never make the card taller.
        Text(
            text = FaNum.convert(player.userName),
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color.White, RoundedCornerShape(8.dp))
                .padding(2.dp),
            color = Color.White,
            fontFamily = Koodak,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

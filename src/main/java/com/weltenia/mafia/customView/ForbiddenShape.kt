/*
 * Draws a "forbidden" marker: a white raised-hand icon with a red no-entry sign drawn over it,
 * both centered in a square box.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoDisturb
import androidx.compose.material.icons.filled.FrontHand
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ForbiddenShape(
    modifier: Modifier = Modifier,
) {
    // The box's height follows its width through aspectRatio(1f). It is inset by 2dp and clipped
    // to 5dp rounded corners, so neither icon draws outside the rounded square.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(2.dp)
            .clip(RoundedCornerShape(5.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The hand fills 65% of the box's inner size, leaving room for the ring drawn around it.
        Icon(
            imageVector = Icons.Filled.FrontHand,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(0.65f),
            tint = Color.White
        )
        // Because it is declared after the hand, this icon draws on top of it. Its 1.8 size
        // fraction is bounded on screen by the clip set on the parent box.
        Icon(
            imageVector = Icons.Filled.DoDisturb,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(1.8f),
            tint = Color.Red
        )
    }
}

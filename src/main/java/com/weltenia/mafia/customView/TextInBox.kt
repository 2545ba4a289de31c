/*
 * Draws a rounded, outlined text tile that is filled with the colour when selected and reports
 * taps through onClick. The caller holds the selection state and must pass the new value back in
 * for the look to change.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

@Composable
fun TextInBox(
    modifier: Modifier = Modifier,
    color: Color = mafiaRed,
    selected: Boolean,
    text: String,
    onClick: () -> Unit
){

    // Modifier order matters here. Padding comes first, so the 4dp border sits 16dp in from each
    // side. Clip precedes background, so the fill keeps the 8dp corners. AspectRatio comes last,
    // so the height is half the padded width: 360dp wide gives a 328dp inner width and a 164dp
    // height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(4.dp, color, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) color else Color.Transparent)
            .clickable { onClick() }
            .aspectRatio(2f),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else color,
            fontSize = 25.sp,
            fontFamily = koodak
        )
    }
}

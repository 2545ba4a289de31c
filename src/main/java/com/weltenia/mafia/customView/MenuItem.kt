/*
 * Draws one full-width tappable menu row with the label at one end and the icon at the other, both
 * black in day mode and white otherwise.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.ui.theme.koodak

/**
 * If the caller passes no isDay state, it defaults to true, so the text and icon are drawn black.
 */
@Composable
fun MenuItem(
    isDay: MutableState<Boolean> = mutableStateOf(true),
    imageVector: ImageVector, text: String, onclick: () -> Unit
) {
    // Because clickable comes before padding, the padded area also takes taps and shows the ripple
    // across the full row.
    Row(
        modifier = Modifier.fillMaxWidth().clickable {
            onclick()
        }.padding(start = 8.dp, top = 9.dp, end = 30.dp, bottom = 9.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = if (isDay.value) Color.Black else Color.White,
            fontSize = 16.sp,
            fontFamily = koodak
        )

        // The tint follows the same isDay rule as the text, so both switch color together.
        Icon(
            imageVector = imageVector,
            contentDescription = "Setting Icon",
            tint = if (isDay.value) Color.Black else Color.White
        )
    }
}

/*
 * Shows a small white question-mark icon on a red circle that calls the given handler when tapped.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QuestionMark
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.mafiaRed

@Composable
fun SettingInformationRequester(onInformationRequest: () -> Unit) {
    // The icon is mirrored horizontally. Because clickable comes after the 4dp padding, only the
    // inner area responds to taps, not the red ring.
    Icon(
        modifier = Modifier
            .scale(-1f,1f)
            .background(mafiaRed, CircleShape)
            .padding(4.dp)
            .clickable { onInformationRequest() },
        imageVector = Icons.Rounded.QuestionMark, contentDescription = null,
        tint = Color.White
    )
}

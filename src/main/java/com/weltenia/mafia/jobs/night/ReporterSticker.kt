/*
 * Draws the reporter's answer as one large icon, centred at the top of a full-width column. It
 * holds no state of its own and calls Results.getReporterResult() while composing, so the icon
 * shows whatever that result is at that composition.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.shared.Results

/**
 * The reporter's answer for tonight's pick: thumb up when Results.getReporterResult() holds (the
 * pick is the negotiated player), thumb down otherwise, vertigo included.
 */
@Composable
fun ReporterSticker() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (Results.getReporterResult()) {
            // Both icons have the same 100 dp size and pass no content description, so only shape
            // and colour tell the two answers apart.
            Icon(Icons.Rounded.ThumbUp, null, modifier = Modifier.size(100.dp), tint = Color.Green)
        } else {
            Icon(Icons.Rounded.ThumbDownAlt, null, modifier = Modifier.size(100.dp), tint = Color.Red)
        }
    }
}

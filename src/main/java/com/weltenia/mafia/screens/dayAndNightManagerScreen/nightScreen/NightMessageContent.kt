/*
 * Shows the given text as large, centered white lettering above a "Cancel job" button that calls
 * the caller's onCancelJob callback, and keeps no state of its own.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun NightMessageContent(text: String, onCancelJob: () -> Unit)  {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TextAlign.Center centers wrapped lines within the text, while the column's alignment
        // only centers the Text box itself.
        Text(
            text,
            color = Color.White,
            fontSize = 25.sp,
            fontFamily = koodak,
            textAlign = TextAlign.Center,
        )

        // The callback is passed through unchanged, so every click calls onCancelJob.
        Button(onClick = onCancelJob) {
            Text(
                "Cancel job",
                color = Color.White,
                fontSize = 25.sp,
                fontFamily = koodak,
                textAlign = TextAlign.Center,
            )
        }
    }
}

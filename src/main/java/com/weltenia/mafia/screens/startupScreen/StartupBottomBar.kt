/*
 * Shows the given version name after a Persian label, as centred white text across the bar's full
 * width; the caller supplies the name and nothing is read here.
 */
package com.weltenia.mafia.screens.startupScreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.koodak

/**
 * Bottom bar of the home screen: the app's version name.
 */
@Composable
fun StartupBottomBar(versionName: String) {
    // The 8.dp padding on all sides keeps the text off the screen edges.
    Text(
        text = "نسخه : $versionName",
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        color = Color.White,
        fontFamily = koodak,
        textAlign = TextAlign.Center
    )
}

package com.weltenia.mafia.screens.updateScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.koodak

// Button content: check for updates
internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
        text = "بررسی بروز رسانی",
        modifier = Modifier.width(75.dp).fillMaxWidth(),
        fontFamily = koodak,
        textAlign = TextAlign.Center
    )
}

// Button content: update
internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(
        text = " بروزرسانی",
        modifier = Modifier.width(75.dp).fillMaxWidth(),
        fontFamily = koodak,
        textAlign = TextAlign.Center
    )
}

// Button content: cancel
internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text(
        text = "لغو",
        modifier = Modifier.width(75.dp).fillMaxWidth(),
        fontFamily = koodak,
        textAlign = TextAlign.Center
    )
}

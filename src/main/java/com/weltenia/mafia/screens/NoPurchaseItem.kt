/*
 * Composable placeholder cell for a lazy grid, showing one fixed message as centred white text on
 * a black background.
 */
package com.weltenia.mafia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * As an extension on LazyGridItemScope, it can be called only inside a lazy grid item's content.
 */
@Composable
fun LazyGridItemScope.NoPurchaseItem() {

    // The escaped text is shown as written, and fillMaxSize makes the black background cover the
    // item's full bounds.
    Text(
        "\u0646\u0642\u0634\u06cc \u0628\u0631\u0627\u06cc \u062e\u0631\u06cc\u062f \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f",
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        color = Color.White,
        fontSize = 25.sp,
        textAlign = TextAlign.Center
    )

}

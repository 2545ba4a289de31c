/*
 * Shows a full-width, dark translucent rules page with a centered gold title above the rules text,
 * which is read from a string resource, passed through toPersianNumber and laid out right-to-left
 * in a scrollable block. System back is intercepted and forwarded to the caller's onBackPressed.
 */
package com.weltenia.mafia.screens.gameRuleHomeScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun GameRulesScreen(onBackPressed: () -> Unit) {
    // Passing true keeps the handler enabled while this screen is composed, so back presses reach
    // onBackPressed instead of the default handling.
    BackHandler(true, onBackPressed)
    val scrollState = rememberScrollState()
    // Context is used only to read the rules string resource below.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Black.copy(alpha = 0.8f)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "قوانین بازی",
            fontSize = 35.sp,
            color = gold,
            textAlign = TextAlign.Center
        )
        // Only this body text scrolls while the title above stays fixed, and scrollState keeps the
        // position across recompositions.
        Text(
            modifier = Modifier
                .padding(8.dp)
                .verticalScroll(state = scrollState), text = context.getString(R.string.GameRules).toPersianNumber(), style = TextStyle(
                textAlign = TextAlign.Right,
                fontFamily = koodak,
                color = Color.White,
                fontSize = 18.sp,
                textDirection = TextDirection.Rtl,
                lineHeight = 30.sp
            )
        )
    }
}

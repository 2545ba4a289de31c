/*
 * Shows a fixed, full-screen notice with no inputs or callbacks. It is a vertically scrollable
 * column, centred horizontally, with ForbiddenShape drawn above a white line of text in the koodak
 * font. The text says, in Persian, that the player's role was taken from them by the role held in
 * SALESMAN.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.customView.ForbiddenShape
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.SALESMAN

@Composable
fun RemoveActionContent() {
    // verticalScroll lets the shape and the 22sp text scroll instead of being clipped when the
    // screen is too short to fit both.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ForbiddenShape()
        Text(text = "نقش بازیکن توسط $SALESMAN از او  گرفته شده است", color = Color.White, fontSize = 22.sp, fontFamily = koodak)
    }
}

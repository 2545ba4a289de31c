/*
 * Shows a fixed notice that the vote result was already shown, so the day job named by
 * GetString.getDayJobItemName(dayJobID) can no longer be cancelled.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.DayJobID

@Composable
fun VoteResultShownBlock(dayJobID: DayJobID ,
              color: Color = Color.Black){
    // The color defaults to black, and no font family is set.
    Text(
        text = "نتیجه رای گیری پیش از این نمایش داده شده است" +
                "\nعملیات ${GetString.getDayJobItemName(dayJobID)} قابل لغو نمیباشد",
        color = color,
        fontSize = 20.sp,
        textAlign = TextAlign.Center
    )
}

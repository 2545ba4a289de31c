/*
 * Renders one GameReport as a full-width card. A negative dayNumber gives a dark green card with
 * no heading and centred white text. Otherwise the card is translucent white for day or black for
 * night, with a gold ordinal heading above start-aligned text.
 */
package com.weltenia.mafia.screens.gameReportScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.GameReport
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.gold

@Composable
fun GameReportRow(report: GameReport){
    val title = (if (report.day) "\u0631\u0648\u0632 : " else "\u0634\u0628 : ") + GetString.getOrdinalNumber(report.dayNumber)
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp),
        colors = CardDefaults.cardColors(if (report.dayNumber<0) darkGreen else if (report.day) Color.White.copy(alpha = 0.6f) else Color.Black.copy(alpha = 0.6f))) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            if (report.dayNumber>=0) Text(text = title, color = gold, fontSize = 22.sp)
            // The text colour contrasts with the card: white on dark green or night, black on the
            // day card.
            Text(text = report.explain.toPersianNumber(), modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp), color = if (report.dayNumber<0 || !report.day) Color.White else Color.Black,textAlign = if (report.dayNumber>=0)TextAlign.Start else TextAlign.Center)
        }
    }
}

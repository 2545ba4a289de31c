/*
 * Builds the bottom-sheet body of the day/night screen from three flags that the caller owns. A
 * when block shows only the first true flag. If both the report and zodiac flags are set, the
 * zodiac letter appears only after the report's button clears reportShow and the sheet recomposes.
 * The text comes from NightReport.report() and Status.instance.zodiacLetter at compose time, and
 * only the insomnia branch calls back into the caller.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.NightReport
import com.weltenia.mafia.shared.Status

/**
 * The day/night screen's bottom sheet. It shows the last night's report, the zodiac letter or the
 * insomnia card, whichever flag is set, in that order; each button clears its own flag.
 */
@Composable
fun SheetContent(
    reportShow: MutableState<Boolean>,
    zodiacLetter: MutableState<Boolean>,
    onDaySwitchRequest: () -> Unit,
    insomniaShow: MutableState<Boolean>
) {
    // verticalScroll lets a long night report scroll inside the sheet instead of being cut off.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // If no flag is true, the column stays empty.
        when {
            reportShow.value -> {
                Text(text = "گزارش شب", fontSize = 22.sp)
                Text(text = NightReport.report(), fontSize = 18.sp)
                // ReportDoneClick(reportShow) is evaluated during composition, and the value it
                // returns is used as the click handler.
                Button(onClick = ReportDoneClick(reportShow)) { Text(text = "تایید") }
            }

            zodiacLetter.value -> {
                Text(text = "نامه زودیاک", fontSize = 22.sp)
                Text(text = Status.instance.zodiacLetter, fontSize = 18.sp)
                Button(onClick = { zodiacLetter.value = false }) { Text(text = "تایید") }
            }

            insomniaShow.value -> {
                // The insomnia last card ends this night without the night jobs.
                Text(text = "کارت بی خوابی: امشب بدون انجام نقش ها به پایان می رسد", fontSize = 18.sp)
                // The flag is cleared before onDaySwitchRequest, so this card is not shown again
                // when the sheet is next composed.
                Button(onClick = {
                    insomniaShow.value = false
                    onDaySwitchRequest()
                }) { Text(text = "رفتن به روز") }
            }
        }
    }
}

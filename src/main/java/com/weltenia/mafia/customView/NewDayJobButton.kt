/*
 * Renders a full-width button for one day job, colored with that job's default color and labeled
 * with its display name; a tap hands the same ID back.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun NewDayJobButton(dayJobID: DayJobID, onClick: (DayJobID) -> Unit) {
    // The !! throws if the factory returns no day job for this ID, so only IDs it knows may be
    // passed.
    val dayJob = JobFactory().getDayJob(dayJobID)!!
    val colors = ButtonDefaults.buttonColors(containerColor = dayJob.deFaultColor())
    Button(
        onClick = { onClick(dayJobID) },
        modifier = Modifier.fillMaxWidth(),
        colors = colors
    ) {
        Text(
            text = GetString.getDayJobItemName(dayJobID),
            color = Color.White,
            fontFamily = koodak
        )
    }
}

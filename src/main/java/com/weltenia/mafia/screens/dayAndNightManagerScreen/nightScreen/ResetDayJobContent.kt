/*
 * Renders a yes/no prompt asking, in Persian, whether to cancel a day job operation that has
 * already been carried out. The question names the job by passing dayJobID to
 * GetString.getDayJobItemName. The two buttons only forward their clicks: "no" calls onCancel and
 * "yes" calls onResetRequest, so the caller decides what each choice does.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.DayJobID

@Composable
fun ResetDayJobContent(
    dayJobID: DayJobID,
    onResetRequest: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The job name is placed in the middle of the sentence, and "\n" splits the statement from
        // the question so that TextAlign.Center centres each line on its own.
        Text(
            text = "عملیات ${
                GetString.getDayJobItemName(
                    dayJobID
                )
            } پیش از این انجام شده است\n" +
                "آیا میخواهید عملیات را لغو کنید؟",
            color = Color.White,
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        // spacedBy(32.dp) keeps a fixed 32dp gap between the two buttons, while the column centres
        // the row as a whole.
        Row(
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlinedButton(onClick = onCancel) {
                Text(
                    text = "خیر",
                    color = Color.White,
                    fontSize = 24.sp
                )
            }

            // The filled Button carries the confirming "yes" choice, and its label is black while
            // the other texts are white.
            Button(onClick = onResetRequest) {
                Text(
                    text = "بله",
                    color = Color.Black,
                    fontSize = 24.sp
                )
            }
        }
    }
}

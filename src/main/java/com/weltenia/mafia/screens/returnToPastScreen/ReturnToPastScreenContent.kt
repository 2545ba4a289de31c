/*
 * Shows a confirmation panel over a stretched wall image, asking whether to continue with the day
 * or night held in selectedModel. The caller owns both states. selectedModel is read to build the
 * prompt and again when the thumbs-up is tapped, which passes its isDay flag and day number to
 * onLoad. The thumbs-down only writes false into confirm.
 */
package com.weltenia.mafia.screens.returnToPastScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDown
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString

/**
 * Because the Text reads selectedModel.value during composition, replacing the model's value
 * recomposes the prompt with the new day or night.
 */
@Composable
internal fun ReturnToPastScreenContent(
    selectedModel: MutableState<ReturnPastSelectedModel>,
    onLoad: (Boolean, Int) -> Unit,
    confirm: MutableState<Boolean>,
) {

    // Box stacks its children in order, so the image is drawn first as a backdrop and the column
    // is laid over it from the top-start corner.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the drawable to the box without keeping its aspect ratio, and the
        // null description marks it as decorative.
        Image(
            painter = painterResource(id = R.drawable.wall),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxWidth()
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The prompt picks the day or night word from isDay and formats selectedDayNumber
            // through GetString.getOrdinalNumber. For example, isDay false with day 3 puts the
            // night word before the ordinal for 3, then a newline and the question.
            Text(
                text = "شما ${if (selectedModel.value.isDay) "روز " else "شب "}" +
                        "${GetString.getOrdinalNumber(selectedModel.value.selectedDayNumber)} " +
                        "را انتخاب کرده اید\n" +
                        "آیا ادامه میدهید؟",
                color = Color.White,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(32.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both icons carry weight 1f, so the row's width is split evenly between them.
                Icon(
                    imageVector = Icons.Rounded.ThumbUp,
                    contentDescription = null,
                    tint = Color.Green,
                    modifier = Modifier
                        .weight(1f)
                        .width(100.dp)
                        .height(100.dp)
                        .clickable(
                            onClick = remember(onLoad, selectedModel) {
                                {
                                    onLoad(
                                        selectedModel.value.isDay,
                                        selectedModel.value.selectedDayNumber
                                    )
                                }
                            }
                        )
                )

                Icon(
                    imageVector = Icons.Rounded.ThumbDown,
                    contentDescription = null,
                    tint = Color.Red,
                    modifier = Modifier
                        .weight(1f)
                        .width(100.dp)
                        .height(100.dp)
                        .clickable(
                            onClick = remember(confirm) {
                                { confirm.value = false }
                            }
                        )
                )
            }
        }
    }
}

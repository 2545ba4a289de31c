/*
 * Shows a dimmed, rounded card with the voted-out player on top, a red plus icon, and a row of up
 * to three linked players, followed by a centered message and a green thumbs-up button. The first
 * linked player is always drawn. The second and third are drawn only when their userId is not -1,
 * and they fall back to PlayerUser() when the caller omits them. Tapping the thumbs-up is the only
 * interaction, and it always calls onResponse with true. Nothing here ever passes false.
 */
package com.weltenia.mafia.screens.voteResultAndExitScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.util.SPIDER

@Composable
fun SpiderConnectedContent(
    exitPlayerUser: PlayerUser,
    firstPlayerUser: PlayerUser,
    secondPlayerUser: PlayerUser = PlayerUser(),
    thirdPlayerUser: PlayerUser = PlayerUser(),
    onResponse: (Boolean) -> Unit,
) {
    // The padding before background leaves an outer margin outside the dark fill. The padding
    // after it spaces the content inside the fill, so swapping their order changes which area gets
    // darkened.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.Black.copy(alpha = .6f), RoundedCornerShape(5.dp))
            .padding(16.dp), contentAlignment = Alignment.Center
    ) {

        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                NewSamplePlayerItem(player = exitPlayerUser, color = Color.White)
                Icon(Icons.Rounded.Add, null, Modifier.size(50.dp), Color.Red)
                Row {
                // Every shown item gets the same weight of 2f, so the row is split evenly among
                // the shown slots. With only the first slot it takes the full width, and with
                // three slots each takes a third.
                NewSamplePlayerItem(
                    modifier = Modifier.weight(2f),
                    player = firstPlayerUser,
                    color = Color.White
                )
                // A userId of -1 marks an unused slot
                if (secondPlayerUser.userId != -1)
                    NewSamplePlayerItem(
                        modifier = Modifier.weight(2f),
                        player = secondPlayerUser,
                        color = Color.White
                    )
                if (thirdPlayerUser.userId != -1)
                    NewSamplePlayerItem(
                        modifier = Modifier.weight(2f),
                        player = thirdPlayerUser,
                        color = Color.White
                    )
                }

                // The message interpolates the SPIDER constant and is center-aligned.
                Text(
                    text = "بازیکن اخراجی یکی از انتخاب های $SPIDER است\n" +
                            "او به همراه خواد بازیکنان بالا را از بازی بیرون خواهد برد",
                    textAlign = TextAlign.Center,
                    color = Color.White
                )

                Row {
                    // Because clickable follows size, the whole 100dp icon is the tap target.
                    Icon(Icons.Rounded.ThumbUpAlt, null,
                        Modifier
                            .size(100.dp)
                            .clickable { onResponse(true) }, Color.Green)
                }
            }


        }
    }
}

/*
 * Shows a player's item, a fixed Persian notice and two buttons over a cropped night background,
 * and hands control back through onExitPlayer and onSpeakReturn. Two sizes are measured after
 * layout and fed back as state. The column's height sizes the background image, and the second
 * button's width sizes the first. Both start at 0.dp, so the image and the first button have no
 * size until the first layout pass writes the real values and triggers recomposition.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelectItem

@Composable
fun GunNotShot(playerUser : PlayerUser, onExitPlayer : ()->Unit, onSpeakReturn : ()->Unit){
    // Written by the column's onGloballyPositioned callback; because mutableStateOf compares
    // values for equality, re-writing the same height does not recompose again, so the
    // measure-and-resize cycle settles.
    var height by remember { mutableStateOf(0.dp) }
    var buttonWidth by remember { mutableStateOf(0.dp) }
    // Layout coordinates report sizes in pixels; density converts them to dp for the modifiers.
    val density = LocalDensity.current

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // background image sized to the measured column height
        Image(
            painter = painterResource(id = R.drawable.night),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.height(height).fillMaxWidth()
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.onGloballyPositioned {// i use this modifier for get column height
                // For example, a column 1200 px tall at density 3.0 gives 400.dp for the image
                // height.
                height = with(density) {
                    it.size.height.toDp()
                }
            }
        ) {
            // The player item takes 20% of the column's width.
            PlayerSelectItem(
                player = playerUser,
                modifier = Modifier.fillMaxWidth(0.2f)
            )
            // The outer padding leaves a margin outside the clipped, semi-transparent black box,
            // and the inner padding keeps the text off its edges.
            Text(
                "بازیکن از تفنگ جنگی خود استفاده نکرده است",
                color = Color.White,
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color.Black.copy(alpha = 0.6f))
                    .padding(8.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // first button takes the measured width of the second one
                Button(
                    onClick = onExitPlayer,
                    modifier = Modifier.width(buttonWidth)
                ) {
                    Text("خروج")
                }

                Button(
                    onClick = onSpeakReturn,
                    modifier = Modifier.onGloballyPositioned {
                        // This measured width is copied to the first button, so both buttons in
                        // the Row end up the same width.
                        buttonWidth = with(density) {
                            it.size.width.toDp()
                        }
                    }
                ) {
                    Text("بازگشت")
                }
            }
        }
    }
}

/*
 * Draws a yes/no prompt card with a cropped night image behind a question text and two tappable
 * icons, check and cancel. The column measures its own height after layout and writes it into
 * Compose state, which sizes the backing image on the next recomposition. The caller supplies what
 * happens on each answer through the two callbacks.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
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

/**
 * Stateless toward the caller: it keeps no answer, so each tap just invokes the matching lambda,
 * and repeated taps call it again.
 */
@Composable
fun AskLastCardChoose(
    onAgree: () -> Unit,
    onDisAgree: () -> Unit
) {
    // Captured during composition so the pixel height reported after layout can be turned into dp
    // inside the callback.
    val density = LocalDensity.current
    // Background image height follows the measured height of the content column
    var height by remember { mutableStateOf(0.dp) }
    RTLLayout {
        Box(contentAlignment = Alignment.Center) {
            // Declared before the column, so the Box draws it underneath. It starts at 0.dp
            // height, so it stays invisible until the first measurement arrives.
            Image(
                painter = painterResource(id = R.drawable.night),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .height(height)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .onGloballyPositioned {
                        // The size reported here is the outer size, padding included, because this
                        // modifier comes before padding in the chain. For example, 300 px at
                        // density 2 gives 150.dp. Writing the state recomposes once, and later
                        // writes of an unchanged value do not recompose.
                        height = with(density) {
                            it.size.height.toDp()
                        }
                    }
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Clipping before the background rounds the translucent black backdrop behind the
                // white text.
                Text(
                    text = "آیا برای خروج حق انتخاب کارت حرکت اخر را دارد؟",
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .background(Color.Black.copy(0.4f))
                        .padding(16.dp),
                    color = Color.White
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // Clickable comes before size, so the touch target is the 50dp icon itself.
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable {
                                onAgree()
                            }
                            .size(50.dp),
                        tint = Color.Green
                    )
                    // Mirrors the check icon but routes to the disagree callback.
                    Icon(
                        imageVector = Icons.Rounded.Cancel,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable {
                                onDisAgree()
                            }
                            .size(50.dp),
                        tint = Color.Red
                    )
                }
            }
        }
    }
}

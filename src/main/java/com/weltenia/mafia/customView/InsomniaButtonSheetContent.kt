/*
 * Draws a sheet body: a full-width background picture with a centred column on top, holding a
 * three-line notice and a large green thumbs-up icon. Tapping the icon calls the caller's
 * onConfirm, and the composable keeps no state of its own.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R

/**
 * Stateless, so the caller alone decides what confirming does.
 */
@Composable
fun InsomniaButtonSheetContent(
    onConfirm: () -> Unit,
){
    // Box stacks its children in order, so the image is painted first and the column is drawn over
    // its centre.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {

        // Crop scales the picture to fill the full width and trims any overflow; with no height
        // set, the box's height follows its tallest child.
        Image(
            painter = painterResource(id = R.drawable.wall),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )


        // The column only wraps its content, so it sits centred over the picture rather than
        // spanning it.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Background comes before padding, so the 80% black rounded panel also covers the 16dp
            // padding around the white text.
            Text(
                "امشب بی خوابی داریم\n" +
                        "زد و خوردی انجام نمیشود\n" +
                        "مستقیم به روز بعد خواهیم رفت",
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.8f), RoundedCornerShape(15.dp))
                    .padding(16.dp),
                color = Color.White,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )


                // The icon follows the text with no spacing, and its 100dp square is the whole tap
                // target.
                Icon(
                    imageVector = Icons.Rounded.ThumbUp,
                    contentDescription = null,
                    modifier = Modifier
                        .height(100.dp)
                        .width(100.dp)
                        .clickable {
                            // Runs on every tap, since nothing disables the icon after the first
                            // one.
                            onConfirm()
                        },
                    tint = Color.Green
                )


        }
    }

}

/*
 * Shows either the zodiac letter or the night report as white, right-to-left text on a dark
 * rounded panel over a cropped wall image, with a green thumbs-up icon that hands dismissal to the
 * caller. After layout, the column writes its measured height into state, and that state sizes the
 * image behind it so the picture spans the content area. On the first composition the height is
 * 0.dp, so the image stays empty until the column has been measured once.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUp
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.NightReport
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak

/**
 * The letterMode flag picks the source of the text, and onDismissRequest is invoked only from the
 * icon's click.
 */
@Composable
fun ReportBottomSheetContent(letterMode: Boolean = false, onDismissRequest: () -> Unit) {

    // The layout callback reports size in pixels, and this density converts it to dp for the
    // image's height modifier.
    val density = LocalDensity.current
    // Height of the content column, used to size the background image
    var height by remember { mutableStateOf(0.dp) }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

        // The Box draws this image first, so it sits behind the column and is cropped to whatever
        // height the column last reported.
        Image(
            painter = painterResource(R.drawable.wall),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
            contentScale = ContentScale.Crop,
        )

        Column(modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // For example, 600 px at density 2.0 gives 300.dp. The state write recomposes the
                // image, and later passes write the same value unless the content changes size.
                height = with(density) { it.size.height.toDp() }
            }, horizontalAlignment = Alignment.CenterHorizontally) {

            // Drop a trailing line break from the night report
            val reportText = if (letterMode){
                // The letter is shown as is, with no trailing-newline trimming.
                Status.getInstance().zodiacLetter

            }else if (NightReport.report().last()=='\n')
                // The report must be non-empty, since last() throws on an empty string. The range
                // keeps every character but the final one, so "ab\n" of length 3 becomes 0..1,
                // which is "ab".
                NightReport.report().substring(0..NightReport.report().length-2)
            else NightReport.report()

            Text(
                text = reportText,
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.Black.copy(alpha = .8f))
                    .padding(16.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Rtl
                )
            )

            Icon(
                Icons.Rounded.ThumbUp,
                contentDescription = null,
                modifier = Modifier
                    .size(75.dp)
                    .clickable {
                        // Closing the sheet is left to the caller's callback.
                        onDismissRequest()
                    },
                tint = Color.Green
            )
        }
    }
}

/*
 * Draws one chat message from a ConversationModel as a bubble in a full-width row. The
 * messageOwner string chooses the bubble's side, color and square corner, and whether an avatar is
 * shown. PersianDateFormatter turns model.time into a string that sits at the bubble's
 * bottom-start corner. The message text is centered above that date.
 */
package com.weltenia.mafia.screens.bugReportScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.helper.PersianDateFormatter
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.ui.theme.DarkGreen
import com.weltenia.mafia.ui.theme.MafiaRed
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun QuoteBox(model: ConversationModel) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The bubble takes 80% of the row width. Only the exact string "USER" gives a left-aligned
        // DarkGreen bubble with a square bottom-start corner. Every other owner gets a
        // right-aligned MafiaRed bubble with a square bottom-end corner. The first padding comes
        // before background, so it is empty space outside the colored shape. The later horizontal
        // and top paddings are inside it and inset the content.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(if (model.messageOwner == "USER") Alignment.CenterStart else Alignment.CenterEnd)
                .padding(16.dp)
                .background(
                    if (model.messageOwner == "USER") DarkGreen else MafiaRed,
                    shape = RoundedCornerShape(
                        topStart = 15.dp,
                        topEnd = 15.dp,
                        bottomEnd = if (model.messageOwner == "USER") 15.dp else 0.dp,
                        bottomStart = if (model.messageOwner == "USER") 0.dp else 15.dp
                    )
                )
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only the exact owner "DEVELOPER" gets the avatar. Any other non-"USER" owner still
            // gets the red right-side bubble but no image.
            if (model.messageOwner == "DEVELOPER") {
                Image(
                    painter = painterResource(id = R.drawable.player_place_holder),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(25.dp)
                        .border(
                            1.dp,
                            Color.White,
                            CircleShape
                        )
                )
            }
            // The time string is formatted again on every recomposition.
            val persianFormat =
                PersianDateFormatter().getPersianFormat(model.time)
            Text(
                text = persianFormat,
                modifier = Modifier.align(Alignment.BottomStart),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Normal,
                    fontFamily = koodak
                )
            )
            // Box stacks its children on top of each other. The 32.dp bottom padding lifts the
            // message above the date line so the two do not overlap.
            Column(modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 32.dp), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The text is white so it shows on both bubble colors.
                Text(
                    text = model.message,
                    color = Color.White
                )
            }
        }
    }
}

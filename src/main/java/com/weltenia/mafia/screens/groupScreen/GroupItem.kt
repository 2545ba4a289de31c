/*
 * Renders one group as a rounded, white-bordered red card showing a placeholder image beside the
 * group name, and passes taps and long presses to the caller's callbacks.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.repository.database.entitties.Groups
import com.weltenia.mafia.ui.theme.Koodak
import com.weltenia.mafia.ui.theme.MafiaRed

@Composable
fun GroupItem(groups: Groups ,onClick:()->Unit,onLongClick:()->Unit) {
    // Clipping comes before the background and click handling, so the red fill and the press
    // feedback both stay inside the rounded corners.
    Box(modifier = Modifier
        .fillMaxWidth()
        .border(2.dp, Color.White, RoundedCornerShape(8.dp))
        .clip(RoundedCornerShape(8.dp))
        .background(MafiaRed)
        .combinedClickable(onLongClick = onLongClick, onClick = onClick)
        , contentAlignment = Alignment.Center) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // The image and the text each take a weight of 1f, so the row splits its width evenly
            // between them.
            Image(
                painter = painterResource(R.drawable.player_place_holder),
                contentDescription = null,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(1f)
            )
            // A fixed label fills the first line and the name follows the newline. With maxLines
            // at 2, the name has one line and is cut with an ellipsis when it is too long. The RTL
            // text direction lays the text out right to left.
            Text(
                text = "نام گروه :\n"+groups.groupName,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = Koodak,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    textDirection = TextDirection.Rtl
                )
            )
        }
    }
}

/*
 * Draws a notice about the given role: a white-tinted tombstone icon inside a thin white circular
 * outline, followed by a centered line of text that begins with what GetString.getRoleName returns
 * for roleID. Everything sits in a full-width column centered horizontally. The composable keeps
 * no state and takes no callbacks.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun DeadMessageContent(roleID: RoleID) {

    Column(modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally) {

        // The border comes before the Image's 16.dp padding, so the circle outlines the icon with
        // a gap around it. With one child that sizes the Box, TopStart alignment has no visible
        // effect.
        Box(
            modifier = Modifier
                .border(1.dp, Color.White, CircleShape),
            contentAlignment = Alignment.TopStart) {

            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.tombstone),
                contentDescription = null,
                modifier = Modifier.padding(16.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

        // The fixed 32.dp gap keeps the text apart from the circle.
        Spacer(Modifier.height(32.dp))

        Text(
            text = "${GetString.getRoleName(roleID)} بدون اطلاع بقیه از بازی بیرون رفته است",
            color = Color.White,
            fontSize = 22.sp, fontFamily = koodak,
            textAlign = TextAlign.Center

        )


    }

}

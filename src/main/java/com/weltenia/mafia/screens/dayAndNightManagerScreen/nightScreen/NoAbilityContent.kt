/*
 * Draws the picture for the given roleID inside a white-ringed circle, covered by a red cross,
 * with a centered caption below it. The column shares its height between the circle and the
 * caption in a 4:1 ratio through their weights.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun NoAbilityContent(roleID: RoleID, text: String) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(1f) keeps the box square, so the CircleShape clip and border draw a true
        // circle instead of an oval.
        Box(
            modifier = Modifier
                .fillMaxSize(0.5f)
                .weight(4f)
                .aspectRatio(1f)
                .clip(CircleShape)
                .border(1.dp, Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Drawn before the Icon, so the red cross paints on top of the picture; the 8.dp
            // padding keeps the picture inside the white ring.
            Image(
                painterResource(
                    Pictures.getSampleRolePicture(roleID)
                ),
                null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .padding(8.dp)
            )
            // fillMaxSize stretches the cross across the whole circle.
            Icon(
                imageVector = Icons.Rounded.Clear,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(1f),
                tint = Color.Red
            )
        }
        // weight(1f) against the circle's 4f gives the caption one fifth of the column's height.
        Text(
            text,
            Modifier.weight(1f),
            color = Color.White,
            fontSize = 22.sp,
            fontFamily = koodak,
            textAlign = TextAlign.Center,
        )
    }
}

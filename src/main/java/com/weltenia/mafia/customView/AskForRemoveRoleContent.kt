/*
 * Shows a confirmation panel for removing a player's role, drawn over a background image chosen
 * from the player's role id. The text column measures itself after layout and writes its size into
 * remembered dp state. The background image reads that height, so on the first frame it is 0.dp
 * tall, and recomposition then stretches it to cover the column. The two clickable texts only
 * forward to onRemove with the same playerUser, or to onDismiss, and closing the panel is left to
 * those callbacks.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun AskForRemoveRoleContent(
    playerUser: PlayerUser,
    onDismiss: () -> Unit,
    onRemove: (PlayerUser) -> Unit,
) {

    // Converts the pixel sizes reported by layout into dp for the state below.
    val density = LocalDensity.current

    // Starts at 0.dp and is overwritten once the column is laid out; the image reads it, so each
    // change triggers recomposition.
    var height by remember { mutableStateOf(0.dp) }
    var width by remember { mutableStateOf(0.dp) }

    Box(modifier = Modifier.fillMaxWidth()) {

        // Declared before the Column, so the Box draws it underneath the text; height(height)
        // fixes its height before fillMaxSize, so it matches the measured column rather than the
        // parent.
        Image(
            painter = painterResource(Pictures.getBackground(playerUser.userRoleId)),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(5.dp))
                .height(height)
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column {

            Column(
                modifier = Modifier
                    .onGloballyPositioned {
                        height = with(density) { it.size.height.toDp() }
                        width = with(density) { it.size.width.toDp() }
                    }
                    .padding(16.dp, vertical = 32.dp)
            ) {

                //title
                Text(
                    text = "نقش ${playerUser.userName} را می خوای حذف کنی؟",
                    color = Color.White,
                    modifier = Modifier.padding(start = 32.dp),
                    style = TextStyle(
                        fontFamily = koodak, fontSize = 22.sp, textDirection = TextDirection.Rtl
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                Row() {
                    // Passes back the same playerUser that was shown, so the caller knows which
                    // role to remove.
                    Text(
                        text = "حذف کن",
                        modifier = Modifier.clickable { onRemove(playerUser) },
                        color = Color.Red,
                        fontSize = 20.sp,
                        fontFamily = koodak
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    Text(
                        text = "نه",
                        modifier = Modifier.clickable { onDismiss() },
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = koodak
                    )

                }
            }
        }

    }

}

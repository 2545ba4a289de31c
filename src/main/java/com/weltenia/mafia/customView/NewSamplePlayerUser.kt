/*
 * Renders one player's card as a bordered column a quarter of the screen wide, with a round avatar
 * above a single-line name. The avatar box always lays out a tinted placeholder. When the player's
 * filePath is neither "" nor a single space, the placeholder turns transparent and a Coil
 * AsyncImage of that path is drawn over it, clipped to a circle. The placeholder's measured width
 * is kept in remembered state so the photo matches its size.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak

/**
 * The color parameter tints every border, the placeholder and the name text, and defaults to
 * black.
 */
@Composable
fun NewSamplePlayerItem(
    modifier: Modifier = Modifier,
    player : PlayerUser,
    color : Color = Color.Black
){
    val configuration = LocalConfiguration.current
    // The card width comes from the device configuration, not from its parent, so a 360dp-wide
    // screen gives a 90dp card whatever the name length.
    val screenWidth = configuration.screenWidthDp.dp
    val density = LocalDensity.current
    // Starts at 0.dp, so the photo is zero-sized until onGloballyPositioned writes the
    // placeholder's width and that state change recomposes it.
    var width by remember {
        mutableStateOf(0.dp)
    }
    Box(contentAlignment = Alignment.Center) {
        // The caller's modifier comes first, so its settings apply before the width, clip, padding
        // and border; the border is drawn inside the 2dp padding.
        Column(
            modifier = modifier
                .width(screenWidth / 4)
                .clip(RoundedCornerShape(5.dp))
                .padding(2.dp)
                .border(1.dp, color, RoundedCornerShape(5.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // TopStart alignment places the photo at the placeholder's top-left corner, so at
            // equal size the two overlap exactly.
            Box (
                modifier = Modifier
                    .padding(6.dp)
                    .border(
                        1.dp,
                        color,
                        CircleShape
                    )
                ,
                contentAlignment = Alignment.TopStart
            ){
                // The placeholder stays laid out (hidden when a photo exists) so its width sizes the photo
                Image(
                    painter = painterResource(id = R.drawable.player_place_holder ),
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(
                            if (player.filePath != "" && player.filePath != " ") 0.toFloat() else
                                1.toFloat()
                        )
                        .onGloballyPositioned { coordinates: LayoutCoordinates ->
                            width = with(density) { coordinates.size.width.toDp() }
                        }
                    ,
                    colorFilter = ColorFilter.tint(color)
                )

                // Same test as the alpha above, so the photo appears exactly when the placeholder
                // is hidden; a path made only of other whitespace still counts as present.
                if(player.filePath != "" && player.filePath != " ") {
                    AsyncImage(
                        model = player.filePath,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(width)
                    )
                }
            }
            Box(modifier = Modifier
                .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 4.dp)
                .border(
                    1.dp,
                    color,
                    RoundedCornerShape(5.dp)
                ), contentAlignment = Alignment.Center){
                // One line with an ellipsis keeps a long name from making the card taller.
                Text(
                    text = toPersianNumber(player.userName),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(2.dp),
                    color = color,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

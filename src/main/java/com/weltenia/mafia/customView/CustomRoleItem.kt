/*
 * Draws one role card: a role-specific background fills a rounded, white-bordered box, a role
 * picture sits in its lower part, the role name is at the top and an optional count badge sits in
 * the bottom-left corner. The background image reports its measured size into two remembered state
 * values, which then size the dark selection overlay and scale the title font, so both depend on a
 * layout pass having run. When the card is selected, both images are drawn in grayscale under a
 * nearly opaque black layer.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.BottomCenter
import androidx.compose.ui.Alignment.Companion.BottomStart
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.koodak

/**
 * A count of -1 hides the badge. The aspectRatio value is applied to both the outer box and the
 * background image.
 */
@Composable
fun CustomRoleItem(
    modifier: Modifier = Modifier,
    roleId: RoleID,
    count: Int = -1,
    selected: Boolean = false,
    aspectRatio: Float = 1f
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp

    val density = LocalDensity.current
    // Measured size of the background image in dp. Both values start at 0.dp and are filled only
    // by the onGloballyPositioned callback below, so on the first composition the overlay has no
    // size and the width is zero.
    var height by remember { mutableStateOf(0.dp) }
    var width by remember { mutableStateOf(0.dp) }
    // Each output color channel becomes the average of red, green and blue, each weighted 0.33,
    // while alpha passes through unchanged; this gives the grayscale look for selected cards.
    val grayScaleMatrix = ColorMatrix(
        floatArrayOf(
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
    )
    Box(
        contentAlignment = Center,
        modifier = modifier
            .aspectRatio(aspectRatio)
            .padding(4.dp)
            .border(2.dp, Color.White, RoundedCornerShape(5.dp))
            .clip(RoundedCornerShape(5.dp)),
    ) {
        Image(
            contentScale = ContentScale.FillBounds,
            painter = painterResource(Pictures.getJboBackGround(roleId)),
            modifier = Modifier
                .onGloballyPositioned {
                    // Writing these state values after layout triggers a recomposition, which
                    // passes the real size to the overlay and to the text size calculation.
                    height = density.run { it.size.height.toDp() }
                    width = density.run { it.size.width.toDp() }
                }
                .clip(RoundedCornerShape(5.dp))
                .fillMaxSize()
                .aspectRatio(aspectRatio),
            contentDescription = null,
            colorFilter = if (selected) ColorFilter.colorMatrix(grayScaleMatrix) else null,
        )
        if (selected) {
            // This dark layer is sized to the measured image rather than filling the box, so while
            // the size is still 0.dp it draws nothing.
            Box(
                Modifier
                    .width(width)
                    .height(height)
                    .background(Color.Black.copy(alpha = 0.9f))

            )
        }
        Image(
            painter = painterResource(Pictures.getSampleRolePicture(roleId)),
            modifier = Modifier
                .align(BottomCenter)
                .fillMaxHeight(0.7f)
                .fillMaxWidth(0.7f),
            contentDescription = null,
            colorFilter = if (selected) ColorFilter.colorMatrix(grayScaleMatrix) else null,
        )
        // Scale the title with the measured card width relative to the screen width
        val textSize = ((screenWidth / 5) / (screenWidth.dp.value / width.value)).sp
        // The text size works out to roughly width/5 in sp. For a 400dp screen and an 80dp card,
        // 400/5 = 80 divided by 400/80 = 5 gives 16.sp. While width is still 0, the divisor is
        // infinite and the size becomes 0.
        Text(
            text = GetString.getRoleName(roleId), fontSize = textSize,
            color = Color.White, modifier = Modifier
                .align(TopCenter)
                .padding(top = 4.dp),
            fontFamily = koodak
        )
        if (count != -1) {
            Badge(
                modifier = Modifier
                    .align(BottomStart)
                    .size(30.dp)
                    .padding(4.dp)
            ) {
                // The count is shown in Persian digits through toPersianNumber.
                Text(
                    text = count.toString().toPersianNumber(),
                    color = Color.White,
                    fontFamily = koodak
                )
            }
        }
    }
}

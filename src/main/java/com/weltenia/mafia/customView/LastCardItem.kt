/*
 * Shows one last card as a tappable card image with its name or number, and lets the user swap it
 * in place for an explanation panel. The local flag isExplainRequest drives both halves: the help
 * icon sets it, the cancel icon clears it, and two AnimatedVisibility blocks show only one side at
 * a time. The animated fraction width moves between 1 and 0, so the card shrinks while the panel
 * grows by the complementary fraction. Taps on the card only report it through onClick, and the
 * caller decides isSelected.
 */
package com.weltenia.mafia.customView

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun LastCardItem(
    modifier: Modifier = Modifier,
    lastCard: LastCard,
    isSelected: Boolean,
    showLastCardNumberOnly: Boolean = false,
    showExplain: Boolean = false,
    onClick: (LastCard) -> Unit,
) {

    val density = LocalDensity.current
    // Measured image size, filled after layout; it starts at zero, so until then the help icon
    // sits only 20.dp from the centre.
    var picWidth by remember { mutableStateOf(0.dp) }
    var picHeight by remember { mutableStateOf(0.dp) }

    // Held with remember, so it resets to false whenever this item leaves composition.
    var isExplainRequest by remember { mutableStateOf(false) }

    // When isExplainRequest turns true, width runs linearly from 1f to 0f over 300 ms; at 150 ms
    // it is 0.5f, so the card fills half the width and the panel fills 1f - 0.5f = 0.5f.
    val width by animateFloatAsState(
        targetValue = if (isExplainRequest) 0f else 1f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = ""
    )


    // Grayscale filter applied to cards that are not selected
    val grayScaleMatrix = ColorMatrix(
        floatArrayOf(
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
    )

    AnimatedVisibility(visible = !isExplainRequest) {
        Box(
            modifier = modifier
                .fillMaxWidth(width)
                .clickable{onClick(lastCard)},
            contentAlignment = Alignment.Center
        ) {

            Image(
                painter = painterResource(id = R.drawable.last_card),
                contentDescription = null,
                modifier = Modifier
                    .onGloballyPositioned {
                        // Pixels become dp through the current density: 600 px at density 2.0
                        // gives 300.dp, so the help icon shifts by -150.dp + 20.dp = -130.dp, near
                        // the image's left edge.
                        picWidth = with(density) { it.size.width.toDp() }
                        picHeight = with(density) { it.size.height.toDp() }
                    },
                colorFilter = if (!isSelected) ColorFilter.colorMatrix(grayScaleMatrix) else null
            )
            // absoluteOffset ignores layout direction, so the help icon stays toward the left even
            // in a right-to-left layout.
            if (showExplain)
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.Help,
                    contentDescription = null,
                    modifier = Modifier
                        .absoluteOffset(
                            x = -picWidth / 2 + 20.dp,
                            y = -picHeight / 2 + 20.dp
                        )
                        .clickable { isExplainRequest = true },
                    tint = gold
                )

            Column {
                // Shows either the card name or a label with the card number that is passed
                // through FaNum.convert; at most two lines.
                Text(
                    text = if (!showLastCardNumberOnly) lastCard.lastCardName else FaNum.convert("کارت شماره : ${lastCard.lastCardNumber}"),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            }

        }
    }

    // Panel reuses the caller's modifier and pads on both sides of the gold border, so the border
    // sits 8.dp in from the edge and the content 8.dp inside it.
    AnimatedVisibility(visible = isExplainRequest) {
        Box(
            modifier = modifier
                .fillMaxWidth(1f - width)
                .fillMaxHeight()
                .padding(8.dp)
                .border(width = 2.dp, color = gold)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {

            Column() {
                Icon(
                    imageVector = Icons.Rounded.Cancel,
                    contentDescription = null,
                    modifier = Modifier.clickable { isExplainRequest = false },
                    tint = Color.Red
                )

                // The explanation is looked up by id through LastCardFactory on each
                // recomposition, not read from lastCard; a null result gives empty text.
                val lastCardExplain =
                    LastCardFactory
                        .createLastCard(lastCard.lastCardId)
                        ?.lastCardExplain ?: ""

                Text(
                    text = lastCardExplain,
                    modifier = Modifier.padding(4.dp),
                    color = Color.White,
                    fontFamily = koodak,
                    textAlign = TextAlign.Justify
                )
            }
        }
    }

}

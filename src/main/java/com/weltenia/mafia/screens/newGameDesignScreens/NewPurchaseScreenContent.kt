/*
 * Draws a background image and overlays a column holding a fixed prompt, the caller's coin count,
 * and confirm and reject icons. The image reports its laid-out height into the shared height
 * state, and the column reads that state, so the overlay matches the image once it has been
 * measured. The caller owns all three MutableState values. Reading them here recomposes the
 * content whenever they change. The confirm icon runs onTrialActivate, and the reject icon only
 * writes false into trialActivatorLoad.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDown
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.R
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak

/**
 * Implements a composable function type, so an instance can be passed wherever a composable lambda
 * is expected and called like one. Every value it shows or changes comes from the constructor.
 */
class NewPurchaseScreenContent(
    private val height: MutableState<Dp>,
    private val density: Density,
    private val coin: MutableState<Int>,
    private val onTrialActivate: () -> Unit,
    private val trialActivatorLoad: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Both children align at TopStart in the Box, so the column is drawn over the image
        // instead of below it.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

            // The image's pixel height is converted to Dp using the passed density. For example,
            // 1200 px at density 3 becomes 400.dp, which is stored in height.
            Image(
                painter = painterResource(id = R.drawable.wall),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    // the column below takes the measured height of the background image
                    .onGloballyPositioned { height.value = with(density) { it.size.height.toDp() } },
                contentScale = ContentScale.FillBounds
            )

            // On the first composition this uses whatever height the caller started with. The
            // measurement callback then writes height.value, which recomposes the column with the
            // image's height. If the measured value stays the same, the state does not change
            // again, which avoids a repeating layout loop.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.value),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(32.dp)
            ) {
                // toPersianNumber is applied to the whole prompt so that the digits inside it are
                // shown in Persian form.
                Text(
                    text = "برای فعالسازی نقش به 10 مافی کوین احتیاج دارید\nآیا ادامه میدهید؟".toPersianNumber(),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier.height(25.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "تعداد مافی کوین باقیمانده : ", color = Color.White)
                    // A negative coin value is treated as not loaded yet and shows a 25.dp
                    // spinner. Zero and any positive count are shown as converted digits in the
                    // koodak font.
                    if (coin.value >= 0)
                        Text(
                            text = coin.value.toString().toPersianNumber(),
                            color = Color.White,
                            fontFamily = koodak
                        )
                    else
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(25.dp)
                                .height(25.dp),
                            color = Color.White,
                            strokeWidth = 1.dp
                        )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping this icon only calls the caller's onTrialActivate. It changes no
                    // state here, so anything that follows, such as updating coin, is up to that
                    // callback.
                    Icon(
                        imageVector = Icons.Rounded.ThumbUp,
                        contentDescription = null,
                        modifier = Modifier
                            .width(100.dp)
                            .height(100.dp)
                            .clickable(onClick = onTrialActivate),
                        tint = Color.Green
                    )
                    // Tapping this icon sets the caller's trialActivatorLoad flag to false and
                    // does nothing else.
                    Icon(
                        imageVector = Icons.Rounded.ThumbDown,
                        contentDescription = null,
                        modifier = Modifier
                            .width(100.dp)
                            .height(100.dp)
                            .clickable { trialActivatorLoad.value = false },
                        tint = Color.Red
                    )
                }
            }
        }
    }
}

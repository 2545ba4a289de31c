/*
 * Draws a full-width row whose start holds a tappable coin-box image with the coin value layered
 * over its centre. The class implements a composable function type, so a caller builds it with a
 * click callback, a shared height state, the screen density and the coin text, and then invokes it
 * during composition. Each time the image is placed, its pixel height is turned into dp and
 * written into the shared state, so other composables can size themselves against it. The coin
 * text is either a count or a sentinel value, and that choice decides between a spinner, a
 * question mark, or the text passed through FaNum.convert.
 */
package com.weltenia.mafia.screens.startupScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.ui.theme.koodak

/**
 * The sentinels are matched as exact strings, so "-1" must arrive in exactly that form to show the
 * spinner. The height state is only written here, never read.
 */
class CoinBoxRow(private val onCoinBoxClicked: () -> Unit, private val heightState: MutableState<Dp>, private val density: Density, private val coins: String ) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {


            // The fixed 65dp height stacks the image and its overlay centred, and a tap anywhere
            // in the box fires the callback.
            Box(
                modifier = Modifier
                    .height(65.dp)
                    .clickable {onCoinBoxClicked()},
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.mafi_coin_box),
                    contentDescription = "Mafia Coin Box",
                    modifier = Modifier.onGloballyPositioned {
                        // For example, 195 px at density 3 stores 65.dp.
                        heightState.value = with(density){it.size.height.toDp()}
                    }
                )


                // "-1" shows a loading spinner instead of the coin count; "-2" is shown as "?"
                if (coins == "-1")
                    CircularProgressIndicator(
                        modifier = Modifier
                            .width(25.dp)
                            .height(25.dp), strokeWidth = 5.dp
                    )

                // This is the exact opposite of the spinner's condition, so only one of the two is
                // ever shown.
                if (coins != "-1") {
                    // The negative offset moves the text 10dp toward the start edge from the
                    // centre of the box.
                    Text(
                        text = FaNum.convert(
                            if (coins == "-2") "?" else coins
                        ), modifier = Modifier.offset(x = (-10).dp),
                        color = Color.Black,
                        fontSize = 22.sp,
                        fontFamily = koodak,
                        textAlign = TextAlign.Center
                    )
                }


            }
        }
    }
}

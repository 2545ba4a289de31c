/*
 * Renders the coin screen's body as one centred column: the coin image, the balance line, and then
 * either the cooldown text or the ad button. All state is owned by the caller. The values of coins
 * and timer are read on each recomposition, so the caller updating them redraws the balance and
 * the countdown. timerAvailable picks between countdown and button, and adAvailable changes only
 * the button's label.
 */
package com.weltenia.mafia.screens.advertisingScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.Coins
import com.weltenia.mafia.ui.theme.koodak

/**
 * Body of the coin screen: the coin balance (-1 loading, -2 unknown) and either the cooldown left
 * before the next ad or the button that shows a rewarded ad.
 */
@Composable
fun advertisingContent(
    coins: MutableState<Coins>,
    timerAvailable: Boolean,
    adAvailable: MutableState<Boolean>,
    onShowAdvertisingClicked: () -> Unit,
    timer: MutableIntState
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(R.drawable.mafi_coin), contentDescription = null)
        // The sentinel -1 replaces the whole line with a small white spinner. Every other value,
        // -2 included, takes the text branch: 15 is shown as the number, and -2 is shown as "?".
        when (coins.value.coins) {
            -1 -> CircularProgressIndicator(modifier = Modifier.size(25.dp), color = Color.White)
            else -> Text(
                text = "مافی کوین های شما : ${if (coins.value.coins == -2) "?" else coins.value.coins}".toPersianNumber(),
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = koodak
            )
        }
        // While this is true the button is not composed at all, so no ad can be requested until
        // the caller clears timerAvailable. The remaining time is formatted by
        // GetString.timeToString.
        if (timerAvailable) {
            Text(
                text = "تبلیغ بعدی تا ${GetString.timeToString(timer.intValue)}".toPersianNumber(),
                color = Color.White,
                fontFamily = koodak,
                textAlign = TextAlign.Center
            )
        } else {
            // Both labels share the same onShowAdvertisingClicked, so the caller must check
            // adAvailable itself to decide whether to request an ad or show one.
            Button(onClick = onShowAdvertisingClicked) {
                Text(
                    text = if (adAvailable.value) "دیدن تبلیغ و دریافت مافی کوین" else "درخواست تبلیغ",
                    fontFamily = koodak
                )
            }
        }
    }
}

/*
 * Animated splash screen built with Compose. When the scaffold content first composes, a logo
 * slides in horizontally and a centre image slides down. When the image reaches its resting place,
 * the sound effect starts and the two-line caption is typed out one character at a time. When
 * typing completes, the sound stops, and after one second `onSplashFinish` runs and the shared
 * `GameStatus.isSplashLoaded` flag is set, so a later composition finishes immediately.
 */
package com.weltenia.mafia.screens.splashScreen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.GameStatus
import com.weltenia.mafia.shared.SoundEffect
import com.weltenia.mafia.ui.theme.koodak
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(soundEffect: SoundEffect, onSplashFinish: () -> Unit) {

    var startMove by remember { mutableStateOf(false) }

    var startTyping by remember { mutableStateOf(false) }

    // Adds the sound-effect setting with value "1" to the shared settings list; this sits outside
    // any remember or effect, so it runs on every composition.
    AllSettings.instance.settings.add(Settings(AppParameter.SOUND_EFFECT.toString(), "1"))

    val text = "مافیا بازی\n" +
            "گردانندگی به سبکی نو"

    // Count of visible caption characters, animated linearly from 0 to text.length over 6000 ms.
    // For example, at 3000 ms it holds half the length, and the Text below shows the first half of
    // the caption.
    val textChar by animateFloatAsState(
        if (startTyping) text.length.toFloat() else 0f,
        animationSpec = tween(6000, easing = LinearEasing),
        label = ""
        )
    // Vertical offset of the centre image, from -700 dp (above its place) to 0 over 5000 ms.
    val offset by animateFloatAsState(
        if (!startMove) -700f else 0f,
        animationSpec = tween(5000),
        label = ""
    )
    // Horizontal offset of the logo, from 600 dp to 0 over the same 5000 ms.
    val offsetWeltenia by animateFloatAsState(
        if (!startMove) 600f else 0f,
        animationSpec = tween(5000),
        label = ""
    )

    // When the splash has already finished once, the callback fires straight away during
    // composition.
    if (GameStatus.isSplashLoaded) {
        onSplashFinish()
    }


    // Keyed on offset, so the effect restarts on every new animation value and acts only when the
    // slide has reached its end value of exactly 0f.
    LaunchedEffect(offset) {
        if (offset == 0f) {
            soundEffect.start()
            startTyping = true
        }
    }
    // The equality holds only at the animation's final value, so the finish steps run once per
    // completed typing.
    LaunchedEffect(textChar) {
        if (textChar == text.length.toFloat()) {
            soundEffect.stop()
            delay(1000)
            onSplashFinish()
            GameStatus.isSplashLoaded = true
        }
    }

    BackGroundScaffold(alpha = 0.6f) {

        // Setting the flag here starts both slide animations when the content first composes;
        // later writes of the same value change no state.
        startMove = true


        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            val filter = ColorFilter.tint(Color.White)

            // White-tinted logo at the top-left, shifted by the animated horizontal offset.
            Image(
                painter = painterResource(id = R.drawable.weltenia_logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .offset(offsetWeltenia.dp),
                colorFilter = filter,

                )


            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                val filterTint = ColorFilter.tint(Color.Red)
                // Red-tinted 200×200 dp image that slides down into the centre.
                Image(
                    painter = painterResource(id = R.drawable.player_place_holder),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(y = offset.dp)
                        .height(200.dp)
                        .width(200.dp),
                    colorFilter = filterTint

                )


                // typing effect: shows as many characters as textChar has reached
                Text(
                    text = text.substring(0, textChar.toInt()),
                    modifier = Modifier.height(150.dp),
                    color = Color.White,
                    fontSize = 25.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center,
                    minLines = 2
                )
            }


        }


    }


}

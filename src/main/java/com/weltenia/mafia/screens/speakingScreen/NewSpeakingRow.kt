/*
 * Draws a speaking-turn card for an origin speaker and an optional challenger, inside an RTL
 * layout with a translucent black, white-bordered, rounded frame. Two effects watch the origin and
 * challenger timers to play countdown sounds and clear the matching speaking flag at zero. All
 * callbacks and the height state pass straight through to NewSpeakingRowCardContent.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.shared.SoundEffect

@Composable
fun NewSpeakingRow(
    modifier: Modifier = Modifier,
    speakingModel: SpeakerModel,
    challengerOff: Boolean = false,
    onOriginStartRequest: () -> Unit,
    onChallengerStartRequest: () -> Unit,
    onStartGunShot: () -> Unit = {},
    onChallengerRequest: (Int) -> Unit,
    onOriginRefreshRequest: () -> Unit
) {
    val context = LocalContext.current
    // Height holder that starts at 0.dp, survives recomposition and is handed, together with the
    // density, to the card content, which may update it.
    val height = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Tick during the last nine seconds; at zero play the end sound and stop the speaker
    LaunchedEffect(
        speakingModel.originTimer.value
    ) {
        // The effect is keyed on the timer value, so it reruns once per change. Each value from 9
        // down to 1 after toInt() plays a single tick, while 10 and above stay silent.
        if (speakingModel.originTimer.value.toInt() in 1 until 10) {
            SoundEffect(context, R.raw.timer_one_tik).start()
        }
        // Requiring isOriginSpeak means reaching zero while not speaking plays nothing. The flag
        // is cleared here, and the effect cannot fire again until the timer value changes.
        if (speakingModel.originTimer.value.toInt() == 0 && speakingModel.isOriginSpeak.value) {
            SoundEffect(context, R.raw.end_timer).start()
            speakingModel.isOriginSpeak.value = false
        }
    }
    LaunchedEffect(
        speakingModel.challengerTimer.value
    ) {
        if (speakingModel.challengerTimer.value.toInt() in 1 until 10) {
            SoundEffect(context, R.raw.timer_one_tik).start()
        }
        // The challenger follows the same rule: the end sound and the flag reset happen only when
        // challengerTimer reaches zero while isChallengerSpeak is still true.
        if (speakingModel.challengerTimer.value.toInt() == 0 && speakingModel.isChallengerSpeak.value) {
            SoundEffect(context, R.raw.end_timer).start()
            speakingModel.isChallengerSpeak.value = false
        }
    }

    RTLLayout {
        Card(
            modifier = modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.Black.copy(0.6f))
                .border(
                    width = 2.dp,
                    color = Color.White,
                    shape = RoundedCornerShape(15.dp)
                )
                .fillMaxWidth()
                .padding(8.dp)
                .animateContentSize(),

            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            ),
        ) {
            // Arguments are positional, so their order must match NewSpeakingRowCardContent's
            // parameters. Both start callbacks are () -> Unit, so swapping them would still
            // compile.
            NewSpeakingRowCardContent(
                speakingModel,
                challengerOff,
                onStartGunShot,
                height,
                density,
                onChallengerRequest,
                onChallengerStartRequest,
                onOriginStartRequest,
                onOriginRefreshRequest
            )
        }
    }
}

/*
 * Shows a dialog with a white-tinted image swinging back and forth and a text that types itself
 * out and then erases, while a seconds counter runs alongside. The counter relaunches its
 * LaunchedEffect on every increment, and once it reaches cancelSeconds it calls onCancel. Both
 * animations share one infinite transition and do not depend on the counter.
 */
package com.weltenia.mafia.customView

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.weltenia.mafia.R
import com.weltenia.mafia.ui.theme.koodak
import kotlinx.coroutines.delay

@Composable
fun WaitingDialog(
    text: String = "مافیا بازی",
    duration: Int = 800,
    cancelSeconds: Int = 10,
    onCancel: () -> Unit
) {
    val time = remember { mutableIntStateOf(0) }
    // Counts seconds once per recomposition of the key; cancels after cancelSeconds.
    LaunchedEffect(key1 = time.intValue) {
        // With cancelSeconds of 10, ten one-second delays raise time from 0 to 10, and the
        // eleventh launch calls onCancel. A value of 0 or less calls it on the first launch.
        if (time.intValue < cancelSeconds) {
            delay(1000)
            time.intValue++
        } else {
            // time no longer changes here, so the effect is not relaunched and onCancel fires
            // once.
            onCancel()
        }
    }

    val infiniteTransition = rememberInfiniteTransition(label = "")

    // The target stops just short of length + 1, so toInt() peaks at text.length. For a
    // 10-character text it rises to 10.9, which truncates to 10 and shows the full string, then
    // reverses back down to 0.
    val textChar by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = text.length + 1 - 0.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    // Rotation angle in degrees, sweeping from -30 to 30 over each duration milliseconds.
    val ticker by infiniteTransition.animateFloat(
        initialValue = -30f,
        targetValue = 30f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    val dialogProp = DialogProperties(
        dismissOnClickOutside = false
    )
    // The empty dismiss handler keeps the dialog open until the caller removes it from
    // composition.
    Dialog(
        onDismissRequest = {},
        properties = dialogProp,

        ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.player_place_holder),
                contentDescription = null,
                modifier = Modifier.rotate(ticker),
                colorFilter = ColorFilter.tint(Color.White)
            )
            Text(
                text = text.substring(0, textChar.toInt()),
                color = Color.White,
                fontSize = 25.sp,
                fontFamily = koodak,
                textAlign = TextAlign.Center
            )
        }
    }
}

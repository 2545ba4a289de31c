/*
 * Shows a countdown timer dialog in two stages. First a TimerSelector picks a duration. Then a
 * progress ring shows the remaining time, with a start/stop toggle and a reset button. The chosen
 * seconds are held as time, the full length, and currentTime, what is left, and the other values
 * are derived from these two. Counting runs as a self-relaunching LaunchedEffect keyed on
 * currentTime, and the ring angle follows currentTime through an animated float.
 */
package com.weltenia.mafia.customView

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.SoundEffect
import com.weltenia.mafia.ui.theme.Koodak
import com.weltenia.mafia.ui.theme.MafiaRed
import kotlinx.coroutines.delay

@Composable
fun TimerDialog(onDismissRequest: () -> Unit) {
    //select timer
    var confirm by remember {
        mutableStateOf(false)
    }

    var time by remember {
        // Full duration in seconds and the divisor of the sweep formula; 300 is used only until
        // the selector supplies a value.
        mutableIntStateOf(300)
    }

    var currentTime by remember {
        // Seconds left; counts down toward time's opposite end, 0, and is what the text and ring
        // display.
        mutableIntStateOf(0)
    }

    var sweepAngle by remember {
        // Degrees of the ring already elapsed, recomputed from currentTime below.
        mutableFloatStateOf(1f)
    }

    // Animates over 1000 ms linearly, the same length as one tick, so the red arc moves steadily
    // instead of jumping by 360/time degrees each second.
    val targetAngle by animateFloatAsState(
        sweepAngle,
        animationSpec = tween(1000, easing = LinearEasing),
        label = ""
    )

    //start timer
    var timerIsStart by remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    // Starting takes one second off at once; that change of currentTime launches the loop below,
    // while stopping does nothing here.
    LaunchedEffect(timerIsStart){
        if (timerIsStart && currentTime>0)
            currentTime--
    }
    LaunchedEffect(currentTime) {
        // Plays a tick for each of the last nine seconds.
        if (currentTime in 1..9 && timerIsStart) SoundEffect(context,R.raw.timer_one_tik).start()
        // At zero the end sound plays and the flag is cleared, so the decrement below is skipped
        // and the button label switches back.
        if (currentTime==0 && timerIsStart){
            SoundEffect(context,R.raw.end_timer).start()
            timerIsStart=false
        }
        // If currentTime changes during this wait, for example by reset, the effect is cancelled
        // and relaunched with the new value.
        delay(1000)
        // Each decrement changes the key and relaunches this effect, giving one step per second
        // until stopped or at zero.
        if (timerIsStart && currentTime>0) currentTime--
    }

    LaunchedEffect(currentTime) {
        // With time 300 and currentTime 240 this gives 60 × 1.2 = 72°, and at zero a full 360°.
        sweepAngle = ((time.toFloat() - currentTime.toFloat()) * (360f/time.toFloat()))
    }


    Box(
        modifier = Modifier
            .background(Color.Black, RoundedCornerShape(15.dp))
            .border(2.dp, Color.White, RoundedCornerShape(15.dp))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            Icons.Rounded.Clear,
            null,
            modifier = Modifier
                .padding(16.dp)
                .clip(CircleShape)
                .background(Color.White)
                .clickable {
                    // The close icon is the only place that calls onDismissRequest.
                    onDismissRequest.invoke()
                }
        )
        if (confirm) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Box(modifier = Modifier
                        .size(200.dp)
                        .padding(16.dp)
                        .drawWithCache {
                            onDrawWithContent {
                                // The wider white full circle is drawn first, so the thinner red
                                // arc sits inside its outline.
                                drawArc(
                                    color = Color.White,
                                    startAngle = 270f,
                                    sweepAngle = 360f,
                                    useCenter = false,
                                    style = Stroke(width = 30f, cap = StrokeCap.Round)
                                )
                                // Starts at 270°, the top of the circle, and grows clockwise by
                                // the animated angle.
                                drawArc(
                                    color = MafiaRed,
                                    startAngle = 270f,
                                    sweepAngle = targetAngle,
                                    useCenter = false,
                                    style = Stroke(width = 20f, cap = StrokeCap.Round)
                                )
                            }
                        }
                        .padding(16.dp))
                    // Remaining seconds are formatted by GetString.timeToString and then passed
                    // through toPersianNumber.
                    Text(text = GetString.timeToString(currentTime).toPersianNumber(), color = Color.White, fontSize = 30.sp, fontFamily = Koodak)
                }
                Row(modifier = Modifier.padding(horizontal = 32.dp), horizontalArrangement = Arrangement.spacedBy(32.dp), verticalAlignment = Alignment.Top ){
                    // Toggles counting; the label shows the stop text while running and the start
                    // text otherwise.
                    Button(onClick = {timerIsStart = !timerIsStart}, Modifier.animateContentSize().weight(1f)) {
                        Text(text = if (timerIsStart) "توقف" else "شروع", fontFamily = Koodak)
                    }
                    // Reset appears only once the count has moved away from the full duration.
                    AnimatedVisibility(currentTime!=time ) {
                        // Restores the full duration and stops; the sweep effect then recomputes
                        // the angle to 0°.
                        Button(
                            onClick = {
                                currentTime=time
                                timerIsStart=false
                            },
                            Modifier.fillMaxWidth(.45f)
                        ) {
                            Text(text = "ریست", fontFamily = Koodak)
                        }
                    }
                }

            }

        }
        if (!confirm) {
            TimerSelector(
                {
                    confirm = true
                    // Setting currentTime and time together starts the ring empty and keeps the
                    // reset button hidden.
                    currentTime = it
                    time = it
                },
                Modifier
                    .fillMaxWidth()
            )
        }

    }

}

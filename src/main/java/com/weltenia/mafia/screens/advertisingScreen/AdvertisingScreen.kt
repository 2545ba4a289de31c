/*
 * Runs the watch-an-ad-for-a-coin screen. It shows a cooldown that ends three minutes after
 * coins.value.date, shows a waiting dialog while an ad is being prepared, and opens a bottom sheet
 * with the reward once rewardGranted becomes true. The MutableState parameters belong to the
 * caller and are shared with it; this screen writes isWaiting and rewardGranted back. Confirming
 * in the sheet calls onUpdateCoin and then clears rewardGranted, which hides the sheet again.
 */
package com.weltenia.mafia.screens.advertisingScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.WaitingDialog
import com.weltenia.mafia.model.Coins
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdvertisingScreen(
    coins: MutableState<Coins>,
    rewardGranted: MutableState<Boolean>,
    adAvailable: MutableState<Boolean>,
    isWaiting: MutableState<Boolean>,
    onUpdateCoin: () -> Unit,
    onShowAdvertisingClicked: () -> Unit,
    onBackPressed: () -> Unit
){
    // Back presses are ignored while a reward is pending, so the user has to confirm it in the
    // sheet first.
    BackHandler {
        if (!rewardGranted.value) onBackPressed()
    }
    // Records the sheet's last settled value; the SheetState below is built from it on every
    // composition, so that state starts where the sheet last was.
    var sheetValue by remember { mutableStateOf(SheetValue.Hidden) }
    val density = LocalDensity.current
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = SheetState(
            skipPartiallyExpanded = false,
            density = density,
            initialValue = sheetValue
        )
    )
    val timerStart = remember { mutableStateOf(false) }
    // Relaunches each time rewardGranted flips: true animates the sheet open and records Expanded
    // after a short pause, false hides it and records Hidden.
    LaunchedEffect(rewardGranted.value) {
        if (rewardGranted.value) {
            scaffoldState.bottomSheetState.expand()
            delay(50)
            sheetValue = SheetValue.Expanded
        }
        else {
            scaffoldState.bottomSheetState.hide()
            sheetValue = SheetValue.Hidden
        }
    }
    //region setupTimer
    val timerAvailable = (Date((coins.value.date + TimeUnit.MINUTES.toMillis(3))).time -
            Date().time) >0
    // Holds the seconds remaining in the cooldown; it stays 0 when no cooldown is running.
    val timer = remember { mutableIntStateOf(0) }
    // During a cooldown the timer is recomputed from the clock on every composition, so it follows
    // real time instead of only the ticks. For example, a date 100 s in the past gives 180000 −
    // 100000 = 80000 ms, which is 80 s.
    if (timerAvailable) {
        timerStart.value = true
        timer.intValue = ((Date((coins.value.date + TimeUnit.MINUTES.toMillis(3))).time - Date().time)
            / 1000).toInt()
    }
    // The preparing dialog appears only when a wait was requested, no reward is pending and no
    // cooldown remains; its callback clears isWaiting.
    if (isWaiting.value && !rewardGranted.value && timer.intValue==0) {
        WaitingDialog("در حال آماده سازی تبلیغ", 3000) { isWaiting.value = false }
    }
    // When timerStart turns true, one immediate decrement changes timer, which starts the ticking
    // effect below.
    LaunchedEffect(timerStart.value) {
        if (timerStart.value && timer.intValue > 0) {
            timer.intValue--
        }
    }
    // Every change of timer relaunches this effect, which waits one second and decrements again,
    // so each tick schedules the next one: 3 → 2 → 1 → 0 over three seconds. At zero or below it
    // clears timerStart, so a later cooldown can restart the effect above.
    LaunchedEffect(timer.intValue) {
        if (timerStart.value && timer.intValue > 0) {
            delay(1000)
            timer.intValue--
        }
        if (timer.intValue<=0) timerStart.value = false
    }
    //endregion
    BottomSheetScaffold(
        sheetContent = {
            RewardShown(
                onDisMissedRequest = { rewardGranted.value = false },
                onConfirm = { onUpdateCoin() }
            )
        },
        sheetPeekHeight = 0.dp,
        scaffoldState = scaffoldState
    ) {
        BackGroundScaffold(
            alpha = .6f
        ) {
            advertisingContent(
                coins = coins,
                timerAvailable = timerAvailable,
                adAvailable = adAvailable,
                onShowAdvertisingClicked = onShowAdvertisingClicked,
                timer = timer
            )
        }
    }
}

/**
 * The background wall image takes the measured height of the column laid over it, so the picture
 * fits the content. On the first frame that height is 0 dp and the image draws nothing until the
 * layout callback reports a size.
 */
@Composable
fun RewardShown(onDisMissedRequest: () -> Unit, onConfirm: () -> Unit) {
    val density = LocalDensity.current
    val height = remember {mutableStateOf(0.dp)}
    Box(contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.wall),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(height.value),
            contentScale = ContentScale.Crop
        )
        Column (
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { height.value = with(density) { it.size.height.toDp() } }
        ) {
            Image(
                painter = painterResource(R.drawable.mafi_coin),
                contentDescription = null
            )
            Text(
                text = "تبریک!!\nشما یک مافی کوین برنده شدید",
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Icon(
                imageVector = Icons.Rounded.ThumbUpAlt,
                contentDescription = null,
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp)
                    .clickable {
                        // onConfirm runs before the dismiss, so the coin update is requested
                        // before rewardGranted is cleared and the sheet hides.
                        onConfirm()
                        onDisMissedRequest()
                    },
                tint = Color.Green
            )
        }
    }
}

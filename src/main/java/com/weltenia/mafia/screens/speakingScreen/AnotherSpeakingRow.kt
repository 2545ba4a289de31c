/*
 * Draws one speaking card for a Compose screen: the origin player's avatar, a middle column of
 * timer buttons, and the challenger's avatar once one is chosen. All game state is read from a
 * SpeakerModel. Its timers, speaking flags and players are observable values, and the card changes
 * them only to clear a speaking flag when a timer reaches zero. Everything else the user does goes
 * out through the callbacks. Two effects rerun on every timer change to play the countdown sounds
 * and to enable or grey out the buttons. Layout sizes come from onGloballyPositioned measurements
 * stored in state, so the first frame uses zero sizes until measurement triggers a recomposition.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.MoreTime
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.VolumeOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.SoundEffect
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.koodak

/**
 * challengerOff hides the gun icon, the challenger button and the extra-time icon. The callbacks
 * carry the user's intent, and starting, refreshing or choosing a challenger is left to the
 * caller.
 */
@Composable
fun AnotherSpeakingRow(
    modifier: Modifier = Modifier,
    speakingModel: SpeakerModel,
    challengerOff: Boolean = false,
    onOriginStartRequest: () -> Unit,
    onChallengerStartRequest: () -> Unit,
    onStartGunShot: () -> Unit,
    onChallengerRequest: (SpeakerModel) -> Unit,
    onOriginRefreshRequest: () -> Unit,
    onChallengerRefreshRequest: () -> Unit
){
    val density = LocalDensity.current
    // Height of the origin avatar in dp. It stays zero until the avatar is first laid out and then
    // sets the column height and the mute icon height.
    val playerSize = remember { mutableStateOf(0.dp) }
    val playerSizeWidth = remember { mutableStateOf(0.dp) }
    // Measured height of the origin button, copied onto the challenger button so both buttons
    // match.
    val buttonHeight = remember { mutableStateOf(0.dp) }
    // Computed once from isSilence at first composition. Afterwards only the origin effect changes
    // it, and only for a player who is not silent, so a silenced origin player's button stays
    // disabled.
    val originEnable = remember { mutableStateOf(!speakingModel.originPlayer.value.isSilence) }
    // The challenger button starts enabled, and the challenger effect then ties it to whether that
    // timer is nonzero.
    val challengerEnable = remember { mutableStateOf(true) }
    val context = LocalContext.current
    // Keyed on the timer value, so the effect runs at first composition and again each time the
    // value changes. Sounds play only while the origin is marked as speaking.
    LaunchedEffect(speakingModel.originTimer.value) {

        if (speakingModel.isOriginSpeak.value) {
            // At zero the end sound plays and isOriginSpeak is cleared, which swaps the pause icon
            // back to play.
            if (speakingModel.originTimer.value.toInt() == 0) {
                SoundEffect(context, R.raw.end_timer).start()
                speakingModel.isOriginSpeak.value = false
            }
            // One tick per change in the last stretch. A countdown from 12 stays silent at 12, 11
            // and 10, then ticks at 9 down to 1, and at 0 plays the end sound instead.
            if (speakingModel.originTimer.value.toInt() in 1..9)
                SoundEffect(context, R.raw.timer_one_tik).start()
        }
        // Skipped for a silent player, so originEnable keeps its initial false.
        if (!speakingModel.originPlayer.value.isSilence)
            // A timer at 0 greys the button and its click is ignored until the timer changes
            // again.
            originEnable.value = speakingModel.originTimer.value.toInt() != 0
    }
    // Mirrors the origin effect for the challenger timer, but with no silence check.
    LaunchedEffect(speakingModel.challengerTimer.value) {
        if (speakingModel.isChallengerSpeak.value) {
            if (speakingModel.challengerTimer.value.toInt() == 0) {
                SoundEffect(context, R.raw.end_timer).start()
                speakingModel.isChallengerSpeak.value = false
            }
            if (speakingModel.challengerTimer.value.toInt() in 1..9)
                SoundEffect(context, R.raw.timer_one_tik).start()
        }
        // Runs even when no challenger is chosen, so a zero challenger timer disables starting.
        challengerEnable.value = speakingModel.challengerTimer.value.toInt() != 0
    }
    RTLLayout{
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(Color.Black.copy(.6f))
                .border(2.dp, darkGreen, RoundedCornerShape(15.dp))
        ){
            // SpaceBetween keeps the origin avatar at one edge and the challenger avatar at the
            // other, with the button column between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The Box lets the mute icon sit on top of the avatar.
                Box {
                    // The measured player size drives the column height and the mute icon size
                    NewSamplePlayerItem(
                        Modifier.onGloballyPositioned {
                            with(density) {
                                playerSize.value = it.size.height.toDp()
                                playerSizeWidth.value = it.size.width.toDp()
                            }
                        },
                        speakingModel.originPlayer.value,
                        if (!speakingModel.originPlayer.value.isSilence) Color.White else Color.Gray,
                    )
                    // The overlay is sized from the measured avatar dimensions, so it has zero
                    // size until the avatar has been positioned once.
                    if (speakingModel.originPlayer.value.isSilence){
                        Icon(
                            imageVector = Icons.Rounded.VolumeOff,
                            null,
                            Modifier
                                .size(playerSizeWidth.value)
                                .height(playerSize.value)
                                .align(Alignment.CenterStart),
                            tint = Color.Red
                        )
                    }
                }
                // Weight 2f against the challenger avatar's 1f gives the column two thirds of the
                // leftover width. Its height is tied to the avatar, so SpaceEvenly spreads the
                // buttons over the avatar's height.
                Column(
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .height(playerSize.value),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    // Shown only when the origin player has a gun and challenges are on.
                    // scale(-1f, 1f) mirrors the image horizontally, and a tap asks the caller to
                    // start the gun shot.
                    if (speakingModel.originPlayer.value.gunKind != Gun.NO_GUN && !challengerOff) {
                        Image(
                            painter = painterResource(id = R.drawable.blue_gun),
                            null,
                            modifier = Modifier
                                .size(35.dp)
                                .scale(-1f, 1f)
                                .clickable(onClick = { onStartGunShot() }),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                    if (!challengerOff)
                    // A userId of -1 means no challenger has been chosen, and a tap then hands the
                    // whole model to onChallengerRequest. Once a challenger exists, a tap starts
                    // the challenger only while the button is enabled. Otherwise it is ignored.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(15.dp))
                            .background(if (challengerEnable.value) darkGreen else Color.Gray)
                            .height(buttonHeight.value)
                            .padding(horizontal = 8.dp)
                            .clickable(
                                onClick = {
                                    if (speakingModel.challengerPlayer.value.userId == -1)
                                        onChallengerRequest(speakingModel)
                                    else if (challengerEnable.value)
                                        onChallengerStartRequest()
                                }
                            ),
                        contentAlignment = Alignment.Center

                    ) {
                        // The same -1 check decides between the selection label and the timer
                        // controls, keeping label and click behaviour in step.
                        if (speakingModel.challengerPlayer.value.userId == -1) {
                            Text(
                                text = "انتخاب چلنجر", modifier = Modifier.fillMaxWidth(),
                                color = Color.White,
                                fontFamily = koodak, textAlign = TextAlign.Center
                            )
                        } else {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Seconds are formatted by GetString.timeToString and then
                                // converted to Persian digits for display.
                                Text(
                                    text = toPersianNumber(
                                        GetString.timeToString(
                                            speakingModel.challengerTimer.value.toInt()
                                        )
                                    ),
                                    color = Color.White,
                                    fontFamily = koodak
                                )
                                // Exactly one of pause or play shows, according to
                                // isChallengerSpeak.
                                if (speakingModel.isChallengerSpeak.value)
                                    Icon(Icons.Rounded.Pause, null)
                                if (!speakingModel.isChallengerSpeak.value)
                                    Icon(Icons.Rounded.PlayArrow, null)
                                // Refresh is hidden only when the challenger is idle at the full
                                // configured CHALLENGE_TIME. With a setting of 30, an idle timer
                                // at 30 hides it, while 29 or any speaking state shows it. The
                                // icon has its own clickable, so a tap on it goes to the refresh
                                // callback.
                                AnimatedVisibility(visible = speakingModel.isChallengerSpeak.value || speakingModel.challengerTimer.value.toInt() < AllSettings.instance.getParameterValue(AppParameter.CHALLENGE_TIME)) {
                                    Icon(
                                        Icons.Rounded.Refresh,
                                        null,
                                        Modifier.clickable { onChallengerRefreshRequest() }
                                    )
                                }
                                // Mirrored with scale(-1f, 1f), unlike the unmirrored arrow on the
                                // origin button.
                                Icon(
                                    Icons.Rounded.ArrowForward,
                                    contentDescription = null,
                                    modifier = Modifier.scale(-1f, 1f)
                                )
                            }
                        }
                    }
                    // onGloballyPositioned comes before the padding in the chain, so buttonHeight
                    // records the button's full outer height.
                    Box(
                        modifier = Modifier
                            .onGloballyPositioned {
                                with(density) {
                                    buttonHeight.value = it.size.height.toDp()
                                }
                            }
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(15.dp))
                            .background(if (originEnable.value) darkGreen else Color.Gray)
                            .padding(horizontal = 8.dp)
                            .padding(vertical = 4.dp)
                            .clickable(onClick = {
                                if (originEnable.value)
                                    onOriginStartRequest()
                            })

                    ) {
                        // Origin controls: arrow, time, pause, extra-time marker, play and
                        // refresh, in that order.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // Left unmirrored, while the challenger button's arrow is flipped.
                            Icon(Icons.Rounded.ArrowForward, null)
                            Text(
                                text = toPersianNumber(
                                    GetString.timeToString(
                                        speakingModel.originTimer.value.toInt()
                                    )
                                ),
                                color = Color.White,
                                fontFamily = koodak
                            )
                            // Pause shows while speaking, and play takes its place otherwise
                            // further down the row.
                            if (speakingModel.isOriginSpeak.value)
                                Icon(Icons.Rounded.Pause, null)

                            // The MoreTime icon only marks that the origin player has extra time
                            // and has no click of its own. It is hidden when challenges are off.
                            if (speakingModel.originPlayer.value.hasExtraTimer && !challengerOff) Icon(
                                Icons.Rounded.MoreTime,
                                null
                            )
                            if (!speakingModel.isOriginSpeak.value)
                                Icon(Icons.Rounded.PlayArrow, null)
                            // Same rule as the challenger refresh, measured against SPEAK_TIME. It
                            // is hidden only while idle at the full speaking time.
                            AnimatedVisibility(visible = speakingModel.isOriginSpeak.value || speakingModel.originTimer.value.toInt() < AllSettings.instance.getParameterValue(AppParameter.SPEAK_TIME)) {
                                Icon(
                                    Icons.Rounded.Refresh,
                                    null,
                                    Modifier.clickable { onOriginRefreshRequest() }
                                )
                            }
                        }
                    }
                }
                // The challenger avatar takes the remaining one-part weight and appears only after
                // a challenger is chosen.
                if (speakingModel.challengerPlayer.value.userId != -1) {
                    NewSamplePlayerItem(
                        Modifier.weight(1f),
                        speakingModel.challengerPlayer.value,
                        Color.White
                    )
                }

            }
        }
    }

}

/*
 * Draws one speaking row: the origin player's item on the left, a column of timer buttons beside
 * it, and optionally a challenger item and a gun image. Everything is read from the SpeakerModel's
 * observable values, so the row recomposes when timers or players change, and presses leave only
 * through the callbacks. The player item measures itself after layout and writes heightState,
 * which the mute icon and button column then read, so the first frame uses whatever height the
 * caller started with. Challenger controls and the gun are hidden when challengerOff is true.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.VolumeOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.ui.theme.Gold
import com.weltenia.mafia.ui.theme.MafiaRed

/**
 * As a ColumnScope extension it must be called inside a Column. Row width is split by weights 2,
 * 3, 1 and 0.5; with all four children the player box gets 2/6.5, about 31%, and with neither
 * optional child it gets 2/5, or 40%.
 */
@Composable
fun ColumnScope.NewSpeakingRowCardContent(
    speakingModel: SpeakerModel,
    challengerOff: Boolean,
    onStartGunShot: () -> Unit,
    heightState: MutableState<Dp>,
    density: Density,
    onChallengerRequest: (Int) -> Unit,
    onChallengerStartRequest: () -> Unit,
    onOriginStartRequest: () -> Unit,
    onOriginRefreshRequest: () -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box stacks the mute icon over the player item, both centered.
        Box(
            modifier = Modifier.weight(2f),
            contentAlignment = Alignment.Center,
        ) {
            // A silenced player is drawn at 0.3 alpha so the red icon on top stands out.
            NewSamplePlayerItem(
                Modifier
                    .alpha(if (speakingModel.originPlayer.value.isSilence) 0.3f else 1f)
                    // Record the player item's height so the mute icon and the button column match it
                    .onGloballyPositioned { coordinates ->
                        heightState.value = with(density) { coordinates.size.height.toDp() }
                    },
                speakingModel.originPlayer.value,
                Color.White
            )
            // The icon is a square with the measured height as its side, so it covers the item
            // vertically.
            if (speakingModel.originPlayer.value.isSilence) {
                Icon(
                    imageVector = Icons.Rounded.VolumeOff,
                    contentDescription = null,
                    modifier = Modifier.size(heightState.value),
                    tint = Color.Red
                )
            }
        }
        // Tying the column height to the measured player height centers the buttons against the
        // player item.
        Column(
            modifier = Modifier
                .weight(3f)
                .fillMaxWidth()
                .height(heightState.value),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The challenger button and its spacer exist only when challenger controls are on.
            if (!challengerOff) {
                val buttonStyle = ButtonDefaults.buttonColors(
                    containerColor = Gold,
                    contentColor = MafiaRed,
                    disabledContainerColor = Gold.copy(alpha = 0.5f)
                )
                // A userId of -1 means no challenger is assigned yet. Enabled while the challenger
                // timer is above zero and either a challenger is already set or AllUsers lists at
                // least one candidate for the origin's userId.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    colors = buttonStyle,
                    onClick = {
                        if (speakingModel.challengerPlayer.value.userId == -1) {
                            // The first press asks the caller to pick a challenger for this origin
                            // player.
                            onChallengerRequest(speakingModel.originPlayer.value.userId)
                        } else {
                            // Once a challenger is assigned, the same button starts the
                            // challenger's turn.
                            onChallengerStartRequest()
                        }
                    },
                    enabled = (speakingModel.challengerTimer.value > 0) &&
                        (speakingModel.challengerPlayer.value.userId != -1 || AllUsers.instance.getChallengerPlayers(
                            speakingModel.originPlayer.value.userId
                        ).isNotEmpty())
                ) {
                    // The label shows the challenger timer's current value.
                    Text(text = speakingModel.challengerTimer.value.toString())
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // A silenced player, or an origin timer at zero, keeps this button disabled.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Gold,
                    contentColor = MafiaRed,
                    disabledContainerColor = Gold.copy(alpha = 0.5f)
                ),
                onClick = {
                    onOriginStartRequest()
                },
                enabled = (speakingModel.originTimer.value > 0) && (!speakingModel.originPlayer.value.isSilence)
            ) {
                // The label shows the origin timer's current value.
                Text(text = speakingModel.originTimer.value.toString())
            }
        }
        // The challenger item appears only after a challenger is assigned, taking weight 1.
        if (speakingModel.challengerPlayer.value.userId != -1) {
            NewSamplePlayerItem(Modifier.weight(1f), speakingModel.challengerPlayer.value, Color.White)
        }

        // The gun shows only when the origin player holds a gun and challenger controls are on;
        // tapping it calls onStartGunShot.
        if (speakingModel.originPlayer.value.gunKind != Gun.NO_GUN && !challengerOff) {
            Image(
                modifier = Modifier
                    .weight(0.5f)
                    .clickable { onStartGunShot() },
                painter = painterResource(id = R.drawable.red_gun),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    Color.White
                )
            )
        }
    }
}

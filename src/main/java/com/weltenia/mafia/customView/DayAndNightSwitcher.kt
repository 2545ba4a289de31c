/*
 * Shows a Material 3 switch whose checked state mirrors isDay, with a sun or moon icon as the
 * thumb. The switch keeps no state of its own. A tap only calls onChangeRequest, so it moves only
 * when the caller flips isDay.
 */
package com.weltenia.mafia.customView

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.NightsStay
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.weltenia.mafia.ui.theme.gold

/**
 * When isDay is true the switch is checked, showing a gold sun on a white track. When false it is
 * unchecked, showing a white moon on a black track.
 */
@Composable
fun DayAndNightSwitcher(
    isDay: Boolean,
    onChangeRequest: () -> Unit,
) {
    // Both thumb colors are transparent, so only the icon marks the thumb. The Boolean that Switch
    // passes to onCheckedChange is dropped.
    Switch(
        checked = isDay,
        onCheckedChange = { onChangeRequest() },
        thumbContent = {
            if (isDay) Icon(
                imageVector = Icons.Rounded.WbSunny,
                contentDescription = null,
                tint = gold,
            ) else Icon(
                imageVector = Icons.Rounded.NightsStay,
                contentDescription = null,
                tint = Color.White,
            )
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.Transparent,
            checkedTrackColor = Color.White,
            checkedBorderColor = Color.Black,
            uncheckedThumbColor = Color.Transparent,
            uncheckedTrackColor = Color.Black,
            uncheckedBorderColor = Color.White,
        ),
    )
}

/*
 * Draws one settings row with an icon and title on the left and a Switch on the right, and keeps
 * the switch's checked state inside the composable. A tap first updates that local state, which
 * redraws the switch and its thumb icon, and then passes the new value to onChange.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.ui.theme.koodak

@Composable
fun SwitchSettingItem(
    screenOn: Boolean,
    title: String,
    icon: ImageVector,
    onChange: (Boolean) -> Unit
) {
    // The state is seeded from screenOn only on first composition, so a later screenOn is
    // ignored while this item stays on screen.
    var checked by remember { mutableStateOf(screenOn) }

    Box(Modifier.padding(2.dp)) {
        // Arrangement.SpaceBetween on a full-width row puts the icon and title group at the start
        // and the switch at the end, whatever the title length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = "Timer Icon",
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = title, color = Color.White, fontSize = 18.sp, fontFamily = koodak)
            }
            // The new value is written to checked before onChange runs, so the switch follows the
            // tap even if the caller ignores the value. The two positional colors are the checked
            // thumb (black) and checked track (red); unchecked colors keep their defaults.
            Switch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                    onChange(it)
                },
                thumbContent = {
                    if (checked) {
                        // The check mark is drawn inside the thumb only while checked is true, so
                        // the thumb is empty when the switch is off.
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                },
                colors = SwitchDefaults.colors(
                    Color.Black,
                    Color.Red
                )
            )
        }
    }
}

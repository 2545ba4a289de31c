/*
 * Renders one labelled on/off row for a role setting and reports the switch value to the caller
 * through onChange. The switch position lives in local state that resets to defaultValue when the
 * roleId changes. A separate lastRole state drives a LaunchedEffect, so the caller also hears
 * defaultValue on first composition and after each role change, not only when the user taps.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.light_blue

@Composable
fun SwitchRoleItem(
    role: Roles,
    defaultValue: Boolean,
    settingName: String,
    onChange: (isCheck: Boolean) -> Unit
) {

    // remember is keyed on the role, so a new role resets the switch position to defaultValue.
    var checked by remember(role.roleId) { mutableStateOf(defaultValue) }
    // Report the default value again whenever the role changes
    var lastRole by remember { mutableStateOf(role.roleId) }
    // The effect is keyed on lastRole rather than on role.roleId, so it runs once on first
    // composition and then reruns on the recomposition after the write below stores a new id.
    LaunchedEffect(lastRole) {
        onChange(defaultValue)
    }
    // Writing state during composition schedules another pass, and this check stops further writes
    // once lastRole matches.
    if (role.roleId != lastRole) {
        lastRole = role.roleId
    }

    val containerColor =
        when {
            // The checks run in order, so a role for which both isMafia and isCitizen are true
            // gets the red track.
            role.isMafia() -> Color.Red.copy(alpha = 0.4f)
            role.isCitizen() -> light_blue
            else -> Color.Gray
        }


    Box(
        Modifier.padding(start = 32.dp, end = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                Text(text = settingName, color = Color.White, fontSize = 25.sp, fontFamily = koodak)
            }

            // A tap updates the local state first so the position and the check icon follow it,
            // then forwards the new value; only the checked track color is overridden.
            Switch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                    onChange(it)
                },
                thumbContent = {
                    if (checked) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null
                        )
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedTrackColor = containerColor
                )
            )
        }
    }
}

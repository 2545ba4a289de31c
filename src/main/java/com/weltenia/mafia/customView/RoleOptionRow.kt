/*
 * Shows a labelled stepper that moves through a list of option strings for one role setting and
 * reports each chosen value through onChange. The chosen position is kept as remembered index
 * state, seeded from the default by getValueIndex. It is reset to that default whenever a role
 * with a different roleId is passed in. A LaunchedEffect keyed on the last seen roleId reports the
 * current value once on first composition and again after each role switch. The plus button, minus
 * button and value badge take their colour from the role's side.
 */
package com.weltenia.mafia.customView

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.ui.theme.CitizenBlue
import com.weltenia.mafia.ui.theme.IndependentGray
import com.weltenia.mafia.ui.theme.Koodak
import com.weltenia.mafia.ui.theme.MafiaRed
import com.weltenia.mafia.ui.theme.md_theme_light_onSecondary

@Composable
fun RoleOptionRow(
    role: Roles,
    settingName: String,
    values: ArrayList<String>,
    default: String,
    onChange: (String) -> Unit
) {
    // Flips on every step so that the two AnimatedVisibility copies below swap roles; its
    // true/false value carries no meaning of its own.
    var firstVisibility by remember { mutableStateOf(true) }
    // Holds the position in values, not the value itself; the displayed text and every onChange
    // call read values[index].
    var index by remember { mutableIntStateOf(getValueIndex(values, default)) }

    // Remembers the roleId this row last showed, so a recomposition with another role can be
    // detected.
    var lastRole by remember { mutableStateOf(role.roleId) }
    // Keyed on lastRole, so this runs after the first composition and again only when lastRole
    // changes; it does not run for plus or minus presses, which call onChange themselves.
    LaunchedEffect(lastRole) {
        onChange(values[index])
    }
    // Runs during composition, before the effect fires. Because index is reset here first, the
    // re-keyed effect reports the new role's default rather than the old role's choice.
    if (role.roleId != lastRole) {
        lastRole = role.roleId
        index = getValueIndex(values, default)
    }

    // Mafia is tested first, so a role for which both isMafia and isCitizen return true is drawn
    // red; a role matching neither is gray.
    val color: Color = when {
        (role.isMafia()) -> MafiaRed
        role.isCitizen() -> CitizenBlue
        else -> IndependentGray
    }

    Box(
        modifier = Modifier.padding(start = 32.dp)
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = settingName,
                    color = Color.White,
                    fontSize = 21.sp,
                    fontFamily = Koodak
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                val iconButtonColor = IconButtonDefaults.iconButtonColors(
                    containerColor = color
                )
                IconButton(
                    onClick = {
                        if (index < values.size-1) {
                            index += 1
                            // Toggling here hides the shown copy and reveals the other, so the new
                            // value animates in.
                            firstVisibility = !firstVisibility
                            onChange(values[index])
                        }
                    },
                    colors = iconButtonColor
                ){
                    Icon(
                        imageVector = Icons.Default.AddCircle,
                        contentDescription = "plus",
                        tint = md_theme_light_onSecondary,
                        modifier = Modifier.clip(CircleShape)
                    )
                }

                // The 20% alpha tint of the side colour forms the badge behind the number.
                Box(Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(color.copy(alpha = 0.2f))
                    .padding(start = 32.dp, end = 32.dp, top = 4.dp, bottom = 4.dp)
                ){
                    Row(
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp),
                        horizontalArrangement = Arrangement.Center
                    ){
                        // Toggling between two copies replays the enter/exit animation on every change
                        AnimatedVisibility(visible = firstVisibility) {
                            Text(
                                text = FaNum.convert(values[index]),
                                color = md_theme_light_onSecondary,
                                fontSize = 20.sp,
                                fontFamily = Koodak,
                            )
                        }
                        AnimatedVisibility(visible = !firstVisibility) {
                            Text(
                                text = FaNum.convert(values[index]),
                                color = md_theme_light_onSecondary,
                                fontSize = 20.sp,
                                fontFamily = Koodak,
                            )
                        }
                    }
                }

                val iconButtonColor2 = IconButtonDefaults.iconButtonColors(
                    containerColor = color
                )
                IconButton(
                    onClick = {
                        if (index > 0) {
                            index -= 1
                            firstVisibility = !firstVisibility
                            onChange(values[index])
                        }
                    },
                    colors = iconButtonColor2
                ){
                    Icon(
                        imageVector = Icons.Default.RemoveCircle,
                        contentDescription = "minus",
                        tint = md_theme_light_onSecondary,
                        modifier = Modifier.clip(CircleShape)
                    )
                }
            }
        }
    }
}

/**
 * Scans from the end, so with duplicates it returns the last match. For ["0","1","1"] and "1", i
 * goes 2 and returns 2 at once. It returns -1 when values is empty or holds no equal string.
 */
fun getValueIndex(values: ArrayList<String>, value: String): Int {
    for (i in values.size-1 downTo 0 ) {
        if (values[i] == value) {
            return i
        }
    }
    return -1
}

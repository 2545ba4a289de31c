/*
 * Draws one settings row with an icon, a title and an info requester on the left, and a stepper on
 * the right that walks through a list of time strings. The selected position is a remembered
 * index. The plus and minus buttons move it one step within the list's bounds. Each step also
 * flips a boolean that drives two opposite scale animations, then reports the newly selected
 * string through onDDLChange. The list and default only seed the state when the row is first
 * composed.
 */
package com.weltenia.mafia.customView

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.ui.theme.koodak
import java.util.ArrayList

/**
 * onDDLChange fires only after a button actually moves the index, not on first composition, so the
 * caller must already treat defaultValue as the current choice.
 */
@Composable
fun TimeSettingsRow(
    title: String,
    icon: ImageVector,
    timeList: ArrayList<String>,
    defaultValue: String,
    onDDLChange: (String) -> Unit,
    onIconClick: () -> Unit
) {
    // Only the flip of this flag matters, not its value; each step toggles it, which reverses the
    // targets of both scale animations below.
    var firstVisibility by remember { mutableStateOf(true) }

    // Remembered without keys, so a later change to timeList or defaultValue does not move the index.
    // defaultValue must appear in timeList, or the index starts at -1 and timeList[index] below is out of
    // range.
    var index by remember {
        mutableIntStateOf(getValueIndex(timeList,defaultValue))
    }

    // Scales the first stacked value between 1 and 0 over 600 ms with linear easing. For example,
    // after one tap the flag is false, so this runs 1 to 0 while secondFloat runs 0 to 1, and at
    // 300 ms both are 0.5.
    val firstFloat by animateFloatAsState(
        targetValue = if(firstVisibility) 1.0f else 0.0f,
        animationSpec = tween(600,easing = LinearEasing),


        label = "",
        finishedListener = null
    )
    // Its target is always the opposite of firstFloat's, so the two overlapping texts together
    // keep a combined scale of 1 at every frame.
    val secondFloat by animateFloatAsState(
        targetValue = if(!firstVisibility) 1.0f else 0.0f,
        animationSpec = tween(600,easing = LinearEasing),


        label = "",
        finishedListener = null
    )


    Box(
        modifier = Modifier.padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = icon,
                    contentDescription = "Timer Icon",
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = koodak
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The info requester's click is routed straight to onIconClick.
                SettingInformationRequester { onIconClick() }
            }


            Row(verticalAlignment = Alignment.CenterVertically) {
                // The increase button is placed before the value, so the minus button ends the
                // row.
                IconButton(
                    onClick = {
                        if (index< timeList.size - 1 ){
                            // The index is moved before the callback so that onDDLChange receives
                            // the new entry, not the old one.
                            index++
                            firstVisibility = !firstVisibility
                            onDDLChange(timeList[index])
                        }
                    },
                    colors = IconButtonDefaults.iconButtonColors(containerColor = Color.Red)
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = "increase",
                        tint = Color.White
                    )
                }

                Box(
                    Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .background(Color.Red.copy(alpha = 0.8f, red = 0.7f))
                        .padding(8.dp),
                ) {
                    // The fixed 35 dp width keeps the two stacked texts centred on each other and
                    // stops the row from shifting when values differ in length.
                    Box(Modifier.width(35.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = FaNum.convert(timeList[index]),
                            Modifier.scale(firstFloat),
                            fontSize = 17.sp,
                            fontFamily = koodak,
                            color = Color.White
                        )

                        Text(
                            text = FaNum.convert(timeList[index]),
                            Modifier.scale(secondFloat),
                            fontSize = 17.sp,
                            fontFamily = koodak,
                            color = Color.White

                        )
                    }
                }

                IconButton(
                    onClick = {

                        if (index > 0){
                            index--
                            firstVisibility = !firstVisibility
                            onDDLChange(timeList[index])
                        }

                    },
                    colors = IconButtonDefaults.iconButtonColors(containerColor = Color.Red)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.remove),
                        contentDescription = "decrease",
                        tint = Color.White
                    )
                }

            }
        }

    }
}

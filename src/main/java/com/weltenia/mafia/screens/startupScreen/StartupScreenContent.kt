package com.weltenia.mafia.screens.startupScreen

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.SettingsBackupRestore
import androidx.compose.material.icons.rounded.Games
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.ui.theme.koodak

/**
 * Composable content of the startup screen card.
 * It displays buttons for starting the game, opening the group, and resuming a game.
 * The buttons' alpha or scale follow their respective visibility states.
 *
 * @param onGroupRequest function to be called when the "گروه بازی" button is clicked
 * @param onStartRequest function to be called when the "شروع بازی جدید" button is clicked
 * @param haveData mutable state indicating whether there is saved game data
 * @param onLoadData function to be called when the "ادامه بازی گذشته" button is clicked
 * @param groupVisibility visibility state for the "گروه بازی" button
 * @param newGameVisibility visibility state for the "شروع بازی جدید" button
 * @param resumeGameVisibility visibility state for the "ادامه بازی گذشته" button
 */
class StartupScreenContent(
    private val onGroupRequest:() -> Unit,
    private val onStartRequest:() -> Unit,
    private val haveData : MutableState<Boolean>,
    private val onLoadData:() -> Unit,
    private val groupVisibility : State<Float>,
    private val newGameVisibility : State<Float>,
    private val resumeGameVisibility : State<Float>

    ) {

    /**
     * Reads the three visibility states and haveData during composition, so a change to any of
     * them recomposes this content and the buttons follow each animation frame.
     */
    @Composable
    operator fun ColumnScope.invoke(){
            // SpaceBetween puts the first button at the top and the last at the bottom. When
            // haveData is false only two rows exist, so the new-game button moves to the bottom
            // edge.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(32.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // Button for "گروه بازی", faded by its visibility state
                Row(
                    modifier = Modifier
                        .alpha(groupVisibility.value)
                        .border(1.dp, Color.White, RoundedCornerShape(5.dp))
                        .clickable(onClick = onGroupRequest)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // With a 2:1 weight split the label takes two thirds of the row's width and
                    // the icon one third.
                    Text(
                        text = "گروه بازی",
                        modifier = Modifier.weight(2f),
                        fontSize = 20.sp,
                        fontFamily = koodak,
                        textAlign = TextAlign.Center,
                    )
                    // Applied before border and clickable, alpha fades the border as well as this
                    // icon and label.
                    Icon(
                        imageVector = Icons.Filled.Group,
                        contentDescription = "Group",
                        modifier = Modifier.weight(1f)
                    )
                }

                // Button for "شروع بازی جدید", scaled by its visibility state
                Row(
                    modifier = Modifier
                        .scale(newGameVisibility.value)
                        .border(1.dp, Color.White, RoundedCornerShape(5.dp))
                        .clickable(onClick = onStartRequest)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // scale only changes drawing, not measured size, so the SpaceBetween gaps stay
                    // fixed while this button grows or shrinks about its centre.
                    Text(
                        text = "شروع بازی جدید",
                        modifier = Modifier.weight(2f),
                        fontSize = 20.sp,
                        fontFamily = koodak,
                        textAlign = TextAlign.Center,
                    )
                    // A scale of 0 draws nothing, but the row still keeps its full slot in the
                    // column.
                    Icon(
                        imageVector = Icons.Rounded.Games,
                        contentDescription = "Group",
                        modifier = Modifier.weight(1f)
                    )
                }

                // Button for "ادامه بازی گذشته", scaled vertically by its visibility state (shown if there is saved data)
                if (haveData.value) {
                    // Scaling only the y axis keeps the full width and collapses the height toward
                    // the row's vertical centre.
                    Row(
                        modifier = Modifier
                            .scale(1f, resumeGameVisibility.value)
                            .border(1.dp, Color.White, RoundedCornerShape(5.dp))
                            .clickable(onClick = onLoadData)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // This row is composed only while haveData is true, so none of its
                        // modifiers apply when there is no saved game.
                        Text(
                            text = "ادامه بازی گذشته",
                            modifier = Modifier.weight(2f),
                            fontSize = 20.sp,
                            fontFamily = koodak,
                            textAlign = TextAlign.Center,
                        )
                        // The same 2:1 weight split as the other buttons keeps the three icons in
                        // matching columns.
                        Icon(
                            imageVector = Icons.Filled.SettingsBackupRestore,
                            contentDescription = "Group",
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
    }
}

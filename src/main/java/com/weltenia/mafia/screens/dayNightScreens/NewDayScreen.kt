/*
 * Draws the day phase of a game host screen in Compose. On the left is a list of per-day action
 * buttons built from dayItems, ending with the onSaveEndOfDay button. On the right is a panel with
 * the day number, add and remove player buttons, vote, silence and return buttons, a notes row and
 * a timer icon. Every button only forwards to a callback passed in by the caller. The screen's own
 * state is limited to a timer dialog flag, an open flag for a bottom-left pop-up list of
 * dayExtraItems, and the measured height of the button that toggles that list; Status.instance and
 * deadUserArray are read directly during composition.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropUp
import androidx.compose.material.icons.rounded.ModeEdit
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.PersonRemove
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed
import kotlinx.coroutines.launch

/**
 * Each on* parameter runs only from a click or back handler, never during composition; dayItems
 * and dayExtraItems each become one button per entry, and both lists share onDayItemClick.
 */
@Composable
fun NewDayScreen(
    dayItems: List<DayJobID>,
    dayExtraItems: List<DayJobID>,
    onSendOutMenu: () -> Unit,
    onMakeSilentMenu: () -> Unit,
    onBackToGameMenu: () -> Unit,
    onLastNightReport: () -> Unit,
    onZodiacLetter: () -> Unit,
    onSaveEndOfDay: () -> Unit,
    onDayItemClick: (DayJobID) -> Unit,
    onInsidePlayer: () -> Unit,
    onOutsidePlayer: () -> Unit,
    onNoteMenu: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Used only to clear extraLoadState from a coroutine when an extra item is clicked.
    val scope = rememberCoroutineScope()
    // Height of the toggle button in dp, written by its onGloballyPositioned callback; it starts
    // at 0 so before the first layout pass the pop-up list's bottom padding is just 16.dp, and it
    // keeps its last value if the button is later removed.
    val heightState = remember { mutableStateOf(0.dp) }
    // Whether the pop-up list is open; it drives both the scale and the arrow angle animations
    // below.
    val extraLoadState = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // Animates scaleY between 0 and 1; scale only changes drawing, so the list keeps its laid-out
    // size while visually collapsed and grows from its vertical centre.
    val scale by animateFloatAsState(targetValue = if (extraLoadState.value) 1f else 0f, label = "")
    // Turns the ArrowDropUp icon by 180 degrees, so it points down while the list is open.
    val angle by animateFloatAsState(targetValue = if (extraLoadState.value) 180f else 0f, label = "")

    // Set by tapping the large timer icon and cleared only by tapping the icon inside the dialog.
    val timerRequestState = remember {
        mutableStateOf(false)
    }

    if (timerRequestState.value)
        RTLLayout {
            // onDismissRequest is empty, so back presses and outside taps leave the dialog open.
            Dialog(
                onDismissRequest = {},
            ) {
                Icon(
                    imageVector = Icons.Rounded.Timer,
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                        .clickable { timerRequestState.value = false },
                    tint = Color.White
                )
            }
        }


    // System back is routed to the caller's onBackPressed while this screen is composed.
    BackHandler(onBack = onBackPressed)

    BackGroundScaffold(alpha = 0.6f) { _ ->

        Box {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Takes 40% of the width; the right-hand Column then fills whatever width the Row
                // has left.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .fillMaxHeight()
                ) {
                    items(dayItems) { player ->
                        Button(onClick = { onDayItemClick(player) }) {
                            Text(text = GetString.getDayJobItemName(player))
                        }
                    }
                    // Appended after all dayItems, so the end-of-day button is always the last
                    // entry and scrolls with them.
                    item {
                        Button(onClick = onSaveEndOfDay) {
                            Text(text = "پایان روز")
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The day number is the shared nightCount, the same counter that gates the
                    // whole panel below.
                    Text(
                        text = "روز : " + GetString.getOrdinalNumber(Status.instance.nightCount),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = gold,
                        fontSize = 25.sp,
                        fontFamily = koodak,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(16.dp))


                    // With nightCount 0 only the title shows; the player buttons, action box,
                    // notes row and timer are all hidden.
                    if (Status.instance.nightCount != 0) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Red PersonRemove button calls onOutsidePlayer; the green PersonAdd
                            // button next to it calls onInsidePlayer.
                            FloatingActionButton(
                                onClick = onOutsidePlayer,
                                containerColor = mafiaRed
                            ) { dayFabContent1() }


                            FloatingActionButton(
                                onClick = onInsidePlayer,
                                containerColor = darkGreen
                            ) { dayFabContent2() }
                        }

                        // The border sits between two paddings: 8.dp of gap outside it and 32.dp
                        // of space inside it around the buttons.
                        Column(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .border(2.dp, gold, RoundedCornerShape(5.dp))
                                .padding(32.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Button(
                                onClick = onSendOutMenu,
                                modifier = Modifier
                                    .fillMaxWidth(0.8f)
                            ) { sendOutLabel() }

                            Button(
                                onClick = onMakeSilentMenu,
                                modifier = Modifier
                                    .fillMaxWidth(0.8f)
                            ) { silentLabel() }

                            // The return-to-game button appears only when at least one entry in
                            // deadUserArray has deathType SEND_OUT.
                            if (deadUserArray.any { it.deathType == DeathType.SEND_OUT }) {

                                Button(
                                    onClick = onBackToGameMenu,
                                    modifier = Modifier
                                        .fillMaxWidth(0.8f)
                                ) { backToGameLabel() }

                            }
                        }
                        // The whole row, both text and icon, is the tap target for onNoteMenu.
                        Row(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clickable(onClick = onNoteMenu),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "یادداشت",
                                color = gold,
                                fontSize = 20.sp
                            )
                            Icon(
                                imageVector = Icons.Rounded.ModeEdit,
                                contentDescription = null,
                                modifier = Modifier.size(50.dp),
                                tint = gold
                            )
                        }

                        // Tapping this icon sets timerRequestState, which shows the Dialog above
                        // on the next composition.
                        Icon(
                            imageVector = Icons.Rounded.Timer,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 64.dp)
                                .size(100.dp)
                                .clickable { timerRequestState.value = true },
                            tint = Color.White
                        )

                    }
                }
            }
            // Declared after the Row inside the same Box, so this bottom overlay draws on top of
            // the main layout.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                // Extra items sit above the toggle button, whose measured height offsets them
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 16.dp + heightState.value)
                        .scale(scaleX = 1f, scaleY = scale),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LazyColumn {
                        // Clicking an extra item closes the pop-up and also forwards the item to
                        // onDayItemClick.
                        items(dayExtraItems) { player ->
                            Button(onClick = {
                                scope.launch { extraLoadState.value = false }
                                onDayItemClick(player)
                            }) {
                                Text(text = GetString.getDayJobItemName(player))
                            }
                        }
                        // The last-night report and letter buttons are always appended after the
                        // extra items, regardless of how many extra items there are.
                        item {
                            Button(onClick = onLastNightReport) {
                                Text(text = "گزارش شب")
                            }
                        }
                        item {
                            Button(onClick = onZodiacLetter) {
                                Text(text = "نامه زودیاک")
                            }
                        }
                    }
                }
                // With no extra items there is no toggle, so extraLoadState stays false and the
                // whole list, including the report and letter buttons, stays scaled to zero.
                if (dayExtraItems.isNotEmpty()) {
                    // onGloballyPositioned comes after padding, so it measures the button without
                    // its 16.dp. For example, 168 px at density 3 gives 56.dp, and the list's
                    // bottom padding becomes 16 + 56 = 72.dp, which places the list's bottom edge
                    // at the button's top.
                    FloatingActionButton(
                        onClick = { extraLoadState.value = !extraLoadState.value },
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 16.dp, bottom = 16.dp)
                            .onGloballyPositioned { coordinates ->
                                heightState.value = with(density) { coordinates.size.height.toDp() }
                            },
                        containerColor = mafiaRed,
                        contentColor = Color.White
                    ) { extraLoadIcon(angle) }
                }
            }
        }
    }
}

/**
 * Icon-only content for the red remove-player button; its empty description leaves the icon
 * without a spoken label.
 */
@Composable
private fun dayFabContent1() =
    Icon(imageVector = Icons.Rounded.PersonRemove, contentDescription = "")

/**
 * Icon-only content for the green add-player button, also with an empty description.
 */
@Composable
private fun dayFabContent2() =
    Icon(imageVector = Icons.Rounded.PersonAdd, contentDescription = "")

/**
 * Label for the button wired to onSendOutMenu.
 */
@Composable
private fun sendOutLabel() = Text("بیرونی رأی")

/**
 * Label for the button wired to onMakeSilentMenu.
 */
@Composable
private fun silentLabel() = Text("خروج هدایتگر")

/**
 * Label for the button shown only when a SEND_OUT death exists.
 */
@Composable
private fun backToGameLabel() = Text("بازگشت به بازی")

/**
 * angle is the caller's animated value, so the arrow rotates smoothly as the pop-up opens and
 * closes.
 */
@Composable
private fun extraLoadIcon(angle: Float) =
    Icon(
        imageVector = Icons.Rounded.ArrowDropUp,
        contentDescription = "",
        modifier = Modifier.rotate(angle)
    )

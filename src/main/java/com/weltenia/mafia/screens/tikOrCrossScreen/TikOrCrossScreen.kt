/*
 * Shows numbered cards, each holding an assigned player or a placeholder, with a userId of -1
 * marking an empty card. Tapping an empty card, or the refresh icon on a filled one, stores that
 * card's number in currentCardId and opens a bottom sheet. The sheet lists only the players not
 * yet placed on any card, and picking one sends the card number and player to onPlayerRequest. The
 * bottom button's first press sets startAnimation, which makes every card swap its placeholder for
 * a tick or cross. Later presses report through prepareRequest whether every card has a player.
 */
package com.weltenia.mafia.screens.tikOrCrossScreen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.screens.speakingScreen.ChallengerList
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * One card row. When startAnimation turns true, sampleFloat runs from 1 to 0 over 500 ms and
 * squeezes the placeholder horizontally. Once it reaches 0, the effect below sets tikAnimation,
 * which swaps in the icon and grows tikFloat from 0 to 1. tikAnimation is only ever set to true,
 * so once the icon is revealed it stays for as long as this item stays composed.
 */
@Composable
fun TikOrCrossItem(
    model: TikOrCrossCardModel,
    startAnimation: Boolean,
    onResetRequest: () -> Unit,
    onPlayerRequest: () -> Unit
) {

    var tikAnimation by remember { mutableStateOf(false) }
    val sampleFloat = animateFloatAsState(
        targetValue = if (!startAnimation) 1f else 0f,
        animationSpec = tween(500),
        label = ""
    ).value

    val tikFloat = animateFloatAsState(
        targetValue = if (!tikAnimation) 0f else 1f,
        animationSpec = tween(500),
        label = ""
    ).value

    // The avatar grows from 0 to 1 when a player is assigned and shrinks back to 0 if the card
    // returns to userId -1.
    val playerFloat = animateFloatAsState(
        targetValue = if (model.playerUser.value.userId == -1) 0f else 1f,
        animationSpec = tween(500),
        label = ""
    ).value

    // Once the placeholder has shrunk away, reveal the tick/cross icon
    LaunchedEffect(key1 = sampleFloat) {
        if (sampleFloat == 0f) {
            tikAnimation = true
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(5.dp))
            .clickable {
                // A tap on the card asks for a player only when the card is empty; filled cards
                // are changed through the refresh icon.
                if (model.playerUser.value.userId == -1) {
                    onPlayerRequest()
                }
            }
            .background(mafiaRed)
            .border(1.dp, Color.Black, RoundedCornerShape(5.dp))
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {

        // Refresh is offered only on filled cards and only before the result is revealed, so the
        // assignments can no longer be changed once startAnimation is true.
        if (model.playerUser.value.userId != -1 && !startAnimation) {
            Icon(
                imageVector = Icons.Rounded.Refresh,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clickable { onResetRequest() },
                tint = Color.White
            )
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (!tikAnimation) {
                Image(
                    painter =  painterResource(id = (R.drawable.player_place_holder)),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .scale(scaleX = sampleFloat, scaleY = 1f)
                )
            } else {
                // tik true gives a green check, and false gives a red clear mark.
                Icon(
                    imageVector = if (model.tik.value) Icons.Rounded.CheckCircle else Icons.Rounded.Clear,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .width(50.dp)
                        .height(50.dp)
                        .scale(scaleX = tikFloat, scaleY = 1f),
                    tint = if (model.tik.value) Color.Green else Color.Red
                )
            }

            Text(
                text = FaNum.convert("کارت شماره ${model.number.value}"),
                modifier = Modifier
                    .weight(2f)
                    .fillMaxWidth(),
                color = Color.White,
                fontFamily = koodak,
                textAlign = TextAlign.Center
            )

            NewSamplePlayerItem(
                modifier = Modifier
                    .weight(1f)
                    .scale(playerFloat),
                player = model.playerUser.value,
                Color.White
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TikOrCrossScreen(
    models: ArrayList<TikOrCrossCardModel>,
    exitPlayers: List<PlayerUser>,
    onPlayerRequest: (cardId: Int, player: PlayerUser) -> Unit,
    onResetRequest: (id: Int) -> Unit,
    prepareRequest: (Boolean) -> Unit
) {

    // The sheet starts hidden, with zero peek height and an empty drag handle. It therefore
    // appears only while showBottomSheet drives it to expanded.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            skipHiddenState = false
        )
    )
    val showBottomSheet = remember {
        mutableStateOf(false)
    }
    val showCardResult = remember {
        mutableStateOf(true)
    }
    // Holds the number of the card that opened the sheet, starting at -1. The sheet's selection
    // callback reads it, so it must be set before showBottomSheet turns true, which both item
    // callbacks do in that order.
    val currentCardId = remember {
        mutableIntStateOf(-1)
    }
    val startAnimation = remember {
        mutableStateOf(false)
    }

    // showBottomSheet is the one switch for the sheet; each change of the flag animates the sheet
    // to match it.
    LaunchedEffect(key1 = showBottomSheet.value) {
        if (showBottomSheet.value) {
            scaffoldState.bottomSheetState.expand()
        } else {
            scaffoldState.bottomSheetState.hide()
        }
    }

    // A sheet closed by hand also clears the flag, so the next tap can open it again.
    LaunchedEffect(key1 = scaffoldState.bottomSheetState.currentValue) {
        if (scaffoldState.bottomSheetState.currentValue != SheetValue.Expanded) {
            showBottomSheet.value = false
        }
    }

    // getList runs inside sheetContent, so the offered players are recomputed from the current
    // card assignments whenever the sheet recomposes.
    BottomSheetScaffold(

        sheetContent = {

            val list = getList(models, exitPlayers)
            ChallengerList(
                list = list,
                { player ->
                    onPlayerRequest(currentCardId.intValue, player)
                    // Clearing the flag, rather than hiding the sheet directly, lets the effect
                    // above do the hiding and keeps the flag and the sheet in step.
                    showBottomSheet.value = false
                }
            )
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        sheetDragHandle = { },
        containerColor = Color.Transparent,
        content = {
            Scaffold(
                bottomBar = {
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        onClick = {
                            if (showCardResult.value) {
                                // On the first press the reveal starts and the label switches, and
                                // prepareRequest is not called. Only later presses reach the else
                                // branch.
                                startAnimation.value = true
                                showCardResult.value = false
                            } else {
                                // Sends whether every card has a player; continuing is not blocked
                                // here when some cards are still empty.
                                prepareRequest(allHavePlayer(models))
                            }
                        }
                    ) {
                        Text(
                            text = if (showCardResult.value) "نمایش نتیجه" else "ادامه",
                            fontFamily = koodak
                        )
                    }
                },
                containerColor = Color.Transparent

            ) { paddingValues ->

                LazyColumn(modifier = Modifier.padding(paddingValues)) {
                    // Both callbacks record this card's number and open the picker. A reset does
                    // not clear the card itself; the new choice arrives through onPlayerRequest
                    // with the same card id.
                    items(models) { model ->
                        TikOrCrossItem(
                            model = model,
                            startAnimation = startAnimation.value,
                            onResetRequest = {
                                currentCardId.intValue = model.number.value
                                showBottomSheet.value = true
                            },
                            onPlayerRequest = {
                                currentCardId.intValue = model.number.value
                                showBottomSheet.value = true
                            }
                        )
                    }
                }
            }
        }
    )
}

// Players that are not yet assigned to any card
fun getList(
    models: ArrayList<TikOrCrossCardModel>,
    players: List<PlayerUser>
): ArrayList<PlayerUser> {
    // Keeps each player whose userId matches no card's player. For example, with players 1, 2 and
    // 3 and cards holding 2 and -1, the result is 1 and 3, in the order the players came in.
    val returnValue = arrayListOf<PlayerUser>()

    players.forEach {
        // The inner loop has no early exit, so every card is checked for every player, which is
        // players × cards comparisons.
        var exist = false
        models.forEach { model ->

            if (it.userId == model.playerUser.value.userId) {
                exist = true
            }
        }

        if (!exist) returnValue.add(it)

    }

    return returnValue
}

fun allHavePlayer(models: ArrayList<TikOrCrossCardModel>): Boolean {
    // Counts the filled cards and compares the count with the list size. For cards holding 4, -1
    // and 7, counter ends at 2, which is not 3, so the result is false. An empty list gives 0 ==
    // 0, which is true.
    var counter = 0
    models.forEach {
        if (it.playerUser.value.userId != -1) counter++
    }

    return counter == models.size
}

/*
 * Shows a titled four-column grid of players over a day or night background; tapping a cell passes
 * that player to onPlayerClicked, and the bottom button calls onConfirm. The caller owns the
 * selection, and this screen only colours the cells whose userId appears in selectedPlayers.
 * Players are requested through onLoadPlayers during composition until the grid first builds its
 * cells, which clears the shared firstLoad flag. Messages arrive through snackBarErrorMessage, are
 * shown once in a snackbar and are then replaced by an empty trigger.
 */
package com.weltenia.mafia.screens.silentScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.CustomSnackBar
import com.weltenia.mafia.customView.NewSamplePlayerItem
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.weltenia.mafia.ui.theme.mafiaRed
import androidx.compose.ui.graphics.Color
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.ui.theme.gold
import kotlinx.coroutines.delay

@Composable
fun SilentScreen(
    isDay: MutableState<Boolean>,
    players: List<PlayerUser>,
    selectedPlayers: List<PlayerUser>,
    onPlayerClicked: (PlayerUser) -> Unit,
    onConfirm: () -> Unit,
    onLoadPlayers: () -> Unit,
    snackBarErrorMessage: MutableState<MutableStateTrigger<SnackBarData>>,
) {
    // This value survives recomposition, so every recomposition calls onLoadPlayers again while it
    // is still true. Only playerItems sets it to false.
    val firstLoad = remember { mutableStateOf(true) }
    if (firstLoad.value){
        onLoadPlayers()
    }

    val snackState = remember {
        SnackbarHostState()
    }
    // The effect is keyed on the trigger object. Assigning a new MutableStateTrigger restarts it,
    // even when the message text is unchanged.
    LaunchedEffect(key1 = snackBarErrorMessage.value) {
        // An empty message marks the idle state, including the reset written below, so a blank
        // snackbar is never shown.
        if (snackBarErrorMessage.value.peekContent().message == "") return@LaunchedEffect
        // showSnackbar suspends until the snackbar is dismissed or times out, so the 300 ms pause
        // and the reset run only after that.
        snackState.showSnackbar(snackBarErrorMessage.value.peekContent().message)
        delay(300)
        // The new empty trigger changes the key, which relaunches the effect. The relaunched
        // effect then stops at the empty-message check.
        snackBarErrorMessage.value = MutableStateTrigger(SnackBarData(isError = false, message = ""))
    }

    BackGroundScaffold(
        if (isDay.value) R.drawable.day else R.drawable.night,
        snackbarHost = {
            SnackbarHost(hostState = snackState) {
                // The snackbar reads the message and error flag from the current trigger rather
                // than from the text passed to showSnackbar.
                snackBarContent(snackBarErrorMessage)
            }
        },
        alpha = 0.6f,
        bottomBar =
        {
            BottomBarButton(
                text = "تایید",
                onClick = { onConfirm() }
            )
        }
    )
    {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it),
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            Text("سکوت انضباطی", color = gold, fontSize = 22.sp)
            LazyVerticalGrid(
                columns = GridCells.Fixed(4)
            )
            {
                playerItems(players, selectedPlayers, onPlayerClicked, firstLoad)
            }
        }
    }
}

@Composable
private fun snackBarContent(snackBarErrorMessage: MutableState<MutableStateTrigger<SnackBarData>>) {
    CustomSnackBar(
        message = snackBarErrorMessage.value.peekContent().message,
        isError = snackBarErrorMessage.value.peekContent().isError
    )
}

/**
 * One cell per living player; silenced players are marked red. Building the cells ends the first
 * load, so onLoadPlayers is not called again.
 */
private fun LazyGridScope.playerItems(
    players: List<PlayerUser>,
    selectedPlayers: List<PlayerUser>,
    onPlayerClicked: (PlayerUser) -> Unit,
    firstLoad: MutableState<Boolean>
) {
    firstLoad.value = false
    items(players) { player ->
        NewSamplePlayerItem(
            modifier = Modifier.clickable { onPlayerClicked(player) },
            player = player,
            color = if (selectedPlayers.any { it.userId == player.userId }) mafiaRed else Color.Black
        )
    }
}

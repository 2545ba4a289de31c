/*
 * Shows a screen where the shooter picks one other player as a target and reports that choice
 * through onJobFinish. Every player except the shooter becomes a PlayerSelectModel in a
 * four-column grid. A single remembered index tracks the current choice. Tapping a cell clears the
 * previous cell's flag before setting its own, so at most one cell looks selected. The submit
 * button in the top bar does nothing until some cell has been tapped, and back presses are
 * consumed without effect.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.model.PlayerSelectModel
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.GUNMAN

/**
 * onJobFinish receives the shooter and the chosen player's user id. The default shooter is looked
 * up from Status.instance.gunmanShooterUserId only when the caller passes no playerUser.
 */
@Composable
fun GunManShotScreen(playerUser: PlayerUser = AllUsers.instance.getPlayerByUserID(Status.instance.gunmanShooterUserId) , onJobFinish: (playerUser:PlayerUser , target :Int) -> Unit) {
    // Holds an index into gridPlayers, not a user ID, and -1 means nothing is chosen yet.
    val target = remember {
        mutableIntStateOf(-1)
    }
    // The list object is rebuilt on every recomposition, but the states put into it come from
    // remember, so selection flags survive between recompositions.
    val gridPlayers = arrayListOf<PlayerSelectModel>()
    val pl = AllUsers.instance.getExceptPlayer(playerUser.userId)
    for (p in pl) {
        // Each remember here is tied to its call position in the loop, so each state stays with
        // its player only while getExceptPlayer returns the same count and order of players.
        gridPlayers.add(PlayerSelectModel(remember {
            mutableStateOf(p)
        }, remember {
            mutableStateOf(false)
        }))
    }

    // The empty callback consumes system back presses, so back does not leave this screen.
    BackHandler(onBack = { })

    BackGroundScaffold(
        backGroundImage = R.drawable.citizen_background,
        topBar = {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
                Button(onClick = {
                    if (target.intValue==-1){
                        return@Button
                    }else {
                        // The chosen cell's user id goes back, not its position in the grid.
                        onJobFinish(playerUser, gridPlayers[target.intValue].playerUser.value.userId)
                    }
                }) {
                    Text(text = "ثبت", fontFamily = koodak, fontSize = 12.sp)
                }
            }
        }, content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weights 1, 2 and 1 give the shooter cell and the image a quarter of the row each
                // and the title half.
                Row(verticalAlignment = Alignment.CenterVertically) {

                    PlayerSelectItem(
                        playerUser,
                        Modifier.weight(1f),
                        false,
                        false
                    )
                    Text(
                        modifier = Modifier.weight(2f),
                        text = "شلیک تیر ${GUNMAN}",
                        fontFamily = koodak,
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        modifier = Modifier
                            .weight(1f)
                            .clip(CircleShape)
                            .aspectRatio(1f)
                            .border(1.dp, Color.White, CircleShape),
                        painter = painterResource(id = R.drawable.citizen_sample),
                        contentDescription = null
                    )
                }
                // Four fixed columns, so for example nine other players fill two full rows and one
                // cell of a third.
                LazyVerticalGrid(columns = GridCells.Fixed(4)) {
                    items(gridPlayers) { item ->
                        // Each model's flag is remembered at its position, so clearing
                        // gridPlayers[i].isSelect elsewhere redraws the matching cell.
                        PlayerSelectItem(
                            item.playerUser.value,
                            isSelected = item.isSelect.value,
                            onClick = {
                                if (target.intValue != -1) {
                                    // For example, with the index at 0 and cell 3 tapped,
                                    // gridPlayers[0] is cleared, gridPlayers[3] is set and the
                                    // index becomes 3.
                                    gridPlayers[target.intValue].isSelect.value = false
                                }
                                item.isSelect.value = true
                                target.intValue = gridPlayers.indexOf(item)
                            }
                        )
                    }
                }
            }
        }
    )
}

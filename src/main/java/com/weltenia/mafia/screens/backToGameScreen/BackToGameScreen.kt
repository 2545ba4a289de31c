/*
 * Shows a screen where the user picks players from the given list and returns the picks when the
 * bottom-bar button is pressed. One remembered state list is shared by the player selector and the
 * confirm callback, so the callback receives the same list the selector was given.
 */
package com.weltenia.mafia.screens.backToGameScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.customView.MultiplePlayerSelector
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.ui.theme.gold

@Composable
fun BackToGameScreen(players: List<PlayerUser>, onFinish: (SnapshotStateList<PlayerUser>) -> Unit) {

    // Kept in remember so the picks survive recomposition; this same list object goes to both
    // MultiplePlayerSelector and onFinish.
    val selected = remember {
        mutableStateListOf<PlayerUser>()
    }
    var countText by remember {
        mutableStateOf("")
    }
    BackGroundScaffold(
        alpha = .8f,
        bottomBar = {
            BottomBarButton("تایید") {
                // Hands over the live state list itself, not a copy, and it may be empty if
                // nothing was picked.
                onFinish(selected)
            }
        },
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "لیست نفرات خورج انضباطی",
                color = gold,
                fontSize = 20.sp
            )

            MultiplePlayerSelector(
                players = players,
                selectedPlayer = selected,
                maxSelect = players.size,
                onClick = {
                    countText = selected.size.toString()
                }
            )
        }
    }
}

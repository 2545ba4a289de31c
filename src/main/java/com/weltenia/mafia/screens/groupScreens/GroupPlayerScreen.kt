/*
 * Composable screen for choosing players for a group. The search bar sends its query text to
 * onSearchPlayer. The players list and the caller-owned selectedPlayer list go to
 * MultiplePlayerSelector with no selection cap. The bottom bar shows one of two buttons, chosen by
 * the status map. Back presses, clicks and long clicks go out through the callbacks, so the caller
 * controls navigation and saving.
 */
package com.weltenia.mafia.screens.groupScreens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.MultiplePlayerSelector
import com.weltenia.mafia.customView.TopBarSearch

@Composable
fun GroupPlayerScreen(
    players: List<PlayerUser>,
    selectedPlayer: MutableList<PlayerUser>,
    status: MutableState<HashMap<String, String>>,
    onSaverGroup: () -> Unit,
    onAddUserRequest: () -> Unit,
    onLongClick: (PlayerUser) -> Unit,
    onSelected: () -> Unit,
    onSearchPlayer: (String) -> Unit,
    onBackPressed: () -> Unit,
) {

    // Takes over system back, so onBackPressed decides what happens instead of the default
    // navigation.
    BackHandler(onBack = onBackPressed)

    Scaffold(
        containerColor = Color.Transparent,
        topBar = { TopBarSearch(onSearchPlayer) },
        bottomBar = {
            BottomAppBar(
                modifier = Modifier.clip(
                    RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp)
                ),
                containerColor = Color.White.copy(alpha = 0.6f)
            )
            {
                Row {
                    // The "Status" entry switches between the two buttons. Any value other than
                    // "Correct", including a missing key, shows the add-user button. Exactly
                    // "Correct" hides it and shows the save button, so the two never appear
                    // together.
                    AnimatedVisibility(visible = status.value["Status"] != "Correct") {
                        Button(onClick = { onAddUserRequest() }) {
                            Icon(imageVector = Icons.Default.Add, contentDescription = null)
                        }
                    }
                    AnimatedVisibility(visible = status.value["Status"] == "Correct") {
                        Button(onClick = { onSaverGroup() }, modifier = Modifier) {
                            Icon(imageVector = Icons.Default.Done, contentDescription = null)
                        }
                    }
                }
            }
        }
    ) {
        // Applies the Scaffold's content padding so the player list is not drawn under the top or
        // bottom bar.
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            // Int.MAX_VALUE removes any practical selection limit. onSelected takes no argument,
            // so the chosen player is not passed through it.
            MultiplePlayerSelector(
                players = players,
                selectedPlayer = selectedPlayer,
                maxSelect = Int.MAX_VALUE,
                onLongClick = onLongClick,
                onClick = onSelected
            )

        }
    }
}

/*
 * Composable screen for picking the players of a new game: the top bar sends search text to the
 * caller, the body shows the player list for multiple selection, and the bottom bar offers an add
 * button, a status line and a Next button. All state belongs to the caller. The screen reads the
 * players, the selection list and the status map, and reports every user action through its
 * callbacks.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import com.weltenia.mafia.clases.PlayerUser
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.customView.MultiplePlayerSelector
import com.weltenia.mafia.customView.TopBarSearch
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * The status map must always hold a "Text" entry, or the bottom bar throws when it composes. The
 * Next button appears only while "Status" equals "Correct". The status holder is a MutableState,
 * so recomposition follows when a new map is assigned to its value. Changing the existing HashMap
 * in place is not observed by Compose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewGameDesignPlayerScreen(
    players: List<PlayerUser>,
    selectedPlayer: MutableList<PlayerUser>,
    status: MutableState<HashMap<String, String>>,
    onClick: () -> Unit,
    onLongClick: (PlayerUser) -> Unit,
    onSearchPlayer: (String) -> Unit,
    onAddPlayerRequest: () -> Unit,
    onNextRequest: () -> Unit
) {
    // The transparent container lets whatever is drawn behind this screen show through. The bottom
    // bar sits over it as white at 60% opacity, with its top corners rounded.
    Scaffold(
        topBar = {
            TopBarSearch(onSearchPlayer)
        },
        containerColor = Color.Transparent,
        content = { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // Passing Int.MAX_VALUE as the limit leaves no practical cap on how many players
                // can be selected at once.
                MultiplePlayerSelector(
                    players = players,
                    selectedPlayer = selectedPlayer,
                    maxSelect = Int.MAX_VALUE,
                    onLongClick = onLongClick,
                    onClick = onClick
                )
            }
        },
        bottomBar = {
            BottomAppBar(
                modifier = Modifier.clip(RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp)),
                containerColor = Color.White.copy(0.6f),
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(0.9f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only forwards the request. Creating the player and updating the list or
                        // status is left to the caller.
                        FloatingActionButton(
                            onClick = { onAddPlayerRequest() },
                            modifier = Modifier.padding(start = 16.dp),
                            containerColor = mafiaRed,
                            contentColor = Color.White,
                            content = {
                                Icon(Icons.Default.Add, contentDescription = null)
                            }
                        )
                        // This is the only weighted child in the row, so it takes whatever width
                        // the button and the Next slot leave. The status text therefore stays
                        // centred between them.
                        Text(
                            text = status.value["Text"]!!,
                            modifier = Modifier.weight(4f),
                            textAlign = TextAlign.Center,
                        )
                        // The next button is only shown once the selection is valid
                        AnimatedVisibility(
                            visible = status.value["Status"] == "Correct",
                            content = {
                                Button(
                                    onClick = { onNextRequest() },
                                    modifier = Modifier,
                                    content = { Text(text = "Next") }
                                )
                            }
                        )
                    }
                }
            )
        }
    )
}

/*
 * Builds the content lambda for the group player screen destination and forwards the player lists,
 * status and callbacks to GroupPlayerScreen. The add-user and back presses only set the shared
 * addPlayerRequest or backPressed flag to true, and leave the response to whatever reads those
 * flags. Long clicks go through PlayerLongClick, which gets the context, editMode, the coroutine
 * scope, addPlayerRequest and the scaffold state.
 */
package com.weltenia.mafia.graphs

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.weltenia.mafia.screens.groupScreens.GroupPlayerScreen
import com.weltenia.mafia.clases.PlayerUser
import kotlinx.coroutines.CoroutineScope

fun GroupPlayerScreenContent(
    players: List<PlayerUser>,
    selectedPlayer: MutableList<PlayerUser>,
    status: MutableState<HashMap<String, String>>,
    onSaverGroup: () -> Unit,
    addPlayerRequest: MutableState<Boolean>,
    onPlayerSelected: () -> Unit,
    onSearchPlayer: (String) -> Unit,
    backPressed: MutableState<Boolean>,
    context: Context,
    editMode: MutableState<Boolean>,
    onPlayerLongClick: (PlayerUser) -> Unit,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GroupPlayerScreen(
        players = players,
        selectedPlayer = selectedPlayer,
        status = status,
        onSaverGroup = onSaverGroup,
        onAddUserRequest = remember(addPlayerRequest) { { addPlayerRequest.value = true } },
        onLongClick = PlayerLongClick(context, editMode, onPlayerLongClick, scope, addPlayerRequest, scaffoldState),
        onSelected = onPlayerSelected,
        onSearchPlayer = onSearchPlayer,
        onBackPressed = remember(backPressed) { { backPressed.value = true } }
    )
}

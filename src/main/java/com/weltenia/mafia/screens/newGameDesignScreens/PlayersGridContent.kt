/*
 * Supplies the content block for a lazy grid of players. It creates one cell per entry in the
 * player list, and GridPlayerItem builds each cell from the same shared state holders and
 * callbacks.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.PlayerUser
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Implements Function1 so an instance can be passed straight to a LazyVerticalGrid as its content
 * lambda. Each MutableState held here is the caller's own object, so the caller sees any write
 * made to it.
 */
class PlayersGridContent(
    private val players: List<PlayerUser>,
    private val roleVisibility: MutableState<Boolean>,
    private val isConfirmed: MutableState<Boolean>,
    private val onGetRemainingRole: () -> Unit,
    private val scope: CoroutineScope,
    private val onShowRole: (PlayerUser) -> Unit,
    private val currentPlayer: MutableState<PlayerUser>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val alertShow: MutableState<Boolean>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // The cell factory is built once per invoke, and the index it receives selects the player
        // from players.
        val playerItemContent: @Composable LazyGridItemScope.(Int) -> Unit = { index -> GridPlayerItem(
            items = players,
            index = index,
            roleVisibility = roleVisibility,
            isConfirmed = isConfirmed,
            onGetRemainingRole = onGetRemainingRole,
            scope = scope,
            onShowRole = onShowRole,
            currentPlayer = currentPlayer,
            scaffoldState = scaffoldState,
            alertShow = alertShow
        ) }

        // Item count follows players.size, so an empty list gives no cells. Keys are null, so
        // cells are identified by position: if players is reordered, state remembered in a cell
        // stays with the index, not the player.
        lazyGridScope.items(
            count = players.size,
            span = null,
            key = null,
            // players carry no specific content type
            contentType = { null },
            itemContent = { index -> playerItemContent(this, index) }
        )
    }

}

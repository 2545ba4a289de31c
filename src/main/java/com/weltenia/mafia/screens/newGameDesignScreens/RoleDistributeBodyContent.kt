/*
 * Lays out the body of the role distribution screen: a four-column player grid padded by the
 * insets it is given, plus a modal dialog shown while alertShow is true. The dialog and the grid
 * both receive the same alertShow and currentPlayer holders, which links the two.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import com.weltenia.mafia.clases.PlayerUser
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.CoroutineScope

class RoleDistributeBodyContent(
    private val alertShow: MutableState<Boolean>,
    private val onUnassignedRole: (PlayerUser) -> Unit,
    private val currentPlayer: MutableState<PlayerUser>,
    private val players: List<PlayerUser>,
    private val roleVisibility: MutableState<Boolean>,
    private val isConfirmed: MutableState<Boolean>,
    private val onGetRemainingRole: () -> Unit,
    private val scope: CoroutineScope,
    private val onShowRole: (PlayerUser) -> Unit,
    private val scaffoldState: BottomSheetScaffoldState
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The dialog is only composed while alertShow is true. The dismiss handler is remembered
        // per alertShow instance, so recompositions reuse the same DismissAlertAction.
        if (alertShow.value) {
            Dialog(
                onDismissRequest = remember(alertShow) { DismissAlertAction(alertShow) },
                content = { RemoveRoleDialogContent(alertShow, onUnassignedRole, currentPlayer) }
            )
        }

        val modifier = Modifier.padding(paddingValues)
        // Four fixed columns, whatever the width. For example, eight players fill two rows.
        val gridCells = GridCells.Fixed(4)

        // A new PlayersGridContent is created on every recomposition. It is given the same state
        // objects that the dialog uses.
        val content = PlayersGridContent(
            players = players,
            roleVisibility = roleVisibility,
            isConfirmed = isConfirmed,
            onGetRemainingRole = onGetRemainingRole,
            scope = scope,
            onShowRole = onShowRole,
            currentPlayer = currentPlayer,
            scaffoldState = scaffoldState,
            alertShow = alertShow
        )

        LazyVerticalGrid(
            columns = gridCells,
            modifier = modifier,
            content = content
        )
    }

}

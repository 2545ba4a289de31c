/*
 * Renders the grid cell for the player at index, and renders nothing for a player whose isShow is
 * true. When roleVisibility is on it uses DistributionPlayerItem, otherwise a clickable
 * NewSamplePlayerItem, and both routes run the same tap logic. Before confirmation, tapping a
 * player whose role is RoleID.NULL stores that player in currentPlayer, calls onGetRemainingRole
 * and expands the bottom sheet. Tapping a player who already has a role stores the player and sets
 * alertShow instead. After confirmation, a tap only passes the player to onShowRole.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.DistributionPlayerItem
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.shared.RoleID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LazyGridItemScope.GridPlayerItem(
    items: List<PlayerUser>,
    index: Int,
    roleVisibility: MutableState<Boolean>,
    isConfirmed: MutableState<Boolean>,
    onGetRemainingRole: () -> Unit,
    scope: CoroutineScope,
    onShowRole: (PlayerUser) -> Unit,
    currentPlayer: MutableState<PlayerUser>,
    scaffoldState: BottomSheetScaffoldState,
    alertShow: MutableState<Boolean>,
) {
    // items[index] throws if index lies outside items.
    val itemItems = items[index]
    if (!itemItems.isShow) {
        if (roleVisibility.value) {
            DistributionPlayerItem(
                playerUser = itemItems,
                visibility = roleVisibility.value,
                isConfirm = isConfirmed.value,
                onclick = {
                    if (!isConfirmed.value) {
                        if (itemItems.userRoleId == RoleID.NULL) {
                            // currentPlayer is set first, so the state already names this player
                            // when onGetRemainingRole runs.
                            currentPlayer.value = itemItems
                            onGetRemainingRole()
                            // expand() suspends, so it is launched in scope rather than called
                            // directly from the click handler.
                            scope
                                .launch { scaffoldState.bottomSheetState.expand() }
                        } else {
                            currentPlayer.value = itemItems
                            alertShow.value = true
                        }
                    } else {
                        onShowRole(itemItems)
                    }
                }
            )
        } else {
            // This item takes no onclick, so the same tap logic is attached through
            // Modifier.clickable.
            NewSamplePlayerItem(
                modifier = Modifier.clickable(
                    onClick = {
                        if (!isConfirmed.value) {
                            if (itemItems.userRoleId == RoleID.NULL) {
                                currentPlayer.value = itemItems
                                onGetRemainingRole()
                                scope
                                    .launch { scaffoldState.bottomSheetState.expand() }
                            } else {
                                currentPlayer.value = itemItems
                                alertShow.value = true
                            }
                        } else {
                            onShowRole(itemItems)
                        }
                    }
                ),
                player = itemItems,
                color = Color.White,
            )
        }
    }
}

package com.weltenia.mafia.graphs

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.weltenia.mafia.R
import com.weltenia.mafia.shared.GroupScreens
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own: every list, flag and callback is hoisted from the caller and only
 * passed through to the bottom bar and the three screens.
 */
@Composable
fun GroupDesignScaffold(paddingValue: PaddingValues, selectedScreen: MutableState<GroupScreens.Design>, destinationScreen: MutableState<GroupScreens.Design>, selectedPlayer: List<Player>, selectedRoles: List<Role>, selectedLastCards: List<LastCard>, navController: NavHostController, players: List<Player>, status: MutableState<GameDesignUiState>, onSaverGroup: () -> Unit, addPlayerRequest: MutableState<Boolean>, onPlayerSelected: () -> Unit, onSearchPlayer: (String) -> Unit, backPressed: MutableState<Boolean>, dirty: Int, dirty1: Int, changedFlags: Int, context: Context, editMode: MutableState<Boolean>, onPlayerLongClick: (Player) -> Unit, scope: CoroutineScope, scaffoldState: BottomSheetScaffoldState, roles: List<Role>, onRemoveRole: (Role) -> Unit, selectedRole: MutableState<Role?>, roleRequest: MutableState<Boolean>, selectedSide: MutableState<String>, onSelectSide: (String) -> Unit, onSearchRole: (String) -> Unit, lastCards: MutableState<List<LastCard>>, onLastCardSelect: (LastCard) -> Unit) {
    Scaffold(
        modifier = Modifier.padding(paddingValue),
        bottomBar = {
            GroupDesignBottomBar(
                selectedScreen,
                destinationScreen,
                selectedPlayer,
                selectedRoles,
                selectedLastCards
            )
        },
    ) { innerPadding ->
        // Wallpaper with a dark translucent overlay
        Image(
            painter = painterResource(R.drawable.wall),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Children here are stacked in order, so this overlay must come after the wallpaper to dim
        // it; 0.6 alpha leaves 40% of the image showing.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
        )

        // Inner padding goes only to the NavHost, so the wallpaper and overlay still fill the area
        // behind the bottom bar.
        val modifier: Modifier = Modifier.padding(innerPadding)
        NavHost(
            navController = navController,
            startDestination = GroupScreens.Design.Player.rout,
            modifier = modifier
        ) {
            composable(GroupScreens.Design.Player.rout) {
                // The same status, onSaverGroup, backPressed, dirty, dirty1 and changedFlags
                // values go to all three screens, so they share one save and back-press state.
                PlayerScreen(
                    players, selectedPlayer,
                    status, onSaverGroup,
                    addPlayerRequest, onPlayerSelected,
                    onSearchPlayer, backPressed, dirty, dirty1, changedFlags, context,
                    editMode, onPlayerLongClick, scope, scaffoldState
                )
            }

            composable(GroupScreens.Design.Role.rout) {
                RoleScreen(
                    roles, selectedRoles,
                    status, onSaverGroup, onRemoveRole,
                    selectedRole, roleRequest,
                    selectedSide, onSelectSide, onSearchRole, backPressed, dirty, dirty1, changedFlags
                )
            }

            composable(GroupScreens.Design.LastCard.rout) {
                LastCardScreen(
                    lastCards, selectedLastCards,
                    status, onSaverGroup,
                    onLastCardSelect, backPressed, dirty, dirty1, changedFlags
                )
            }
        }
    }
}

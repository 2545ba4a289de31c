/*
 * Works out which controls of the role-distribution screen are shown from how many players have a
 * role and how many have seen it, then hosts a bottom sheet of free roles beside the main content.
 * The visibility flags are recomputed from the player list on every recomposition and handed to
 * RoleDistributeScaffoldContent together with the callbacks. That content and the sheet share
 * currentPlayer, scope and scaffoldState. The sheet reads currentPlayer only when a role is
 * tapped, so it must be set before the sheet is opened.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.weltenia.mafia.ui.theme.citizenBlue
import com.weltenia.mafia.ui.theme.independentGray
import com.weltenia.mafia.ui.theme.mafiaRed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.shared.RoleID

/**
 * Stateless over players: everything it decides comes from the list and the remembered flags,
 * while changes go out through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestRoleDistributeScreen(
    players: List<PlayerUser>,
    remainingRole: MutableState<ArrayList<Roles>>,
    onGetRemainingRole: () -> Unit,
    onSetRole: (role: Roles, player: PlayerUser) -> Unit,
    onDistributeRole: () -> Unit,
    onShowRole: (PlayerUser) -> Unit,
    onUnassignedRole: (player: PlayerUser) -> Unit,
    onUnassignedAllRoles: () -> Unit,
    onStartGame: () -> Unit,
    onFinisHJob:()->Unit
) {
    // Of these flags only roleVisibility and confirmClicked are never reassigned below; the other
    // visibility values are overwritten on each recomposition.
    val roleVisibility = remember { mutableStateOf(false) }
    val hideAndShowVisibility = remember { mutableStateOf(false) }
    val refreshRoleVisibility = remember { mutableStateOf(false) }
    val finishRoleVisibility = remember { mutableStateOf(false) }
    val roleAssignVisibility = remember { mutableStateOf(false) }
    val roleRemoveVisibility = remember { mutableStateOf(false) }
    val confirmVisibility = remember { mutableStateOf(false) }
    val startGameVisibility = remember { mutableStateOf(false) }
    val isConfirmed = remember { mutableStateOf(false) }
    val confirmClicked = remember { mutableStateOf(false) }


    // Counts players whose role has already been shown.
    var showCounter = 0
    players.forEach { playerUser ->
        if (playerUser.isShow) showCounter++
    }

    // Counts players holding any role other than RoleID.NULL.
    var haveRoleCounter = 0
    players.forEach { playerUser ->
        if (playerUser.userRoleId != RoleID.NULL) haveRoleCounter++
    }


    // Once any player has been shown, the screen stays confirmed even if confirmClicked is false.
    isConfirmed.value = showCounter >= 1 || confirmClicked.value

    // With five players all holding roles and none shown: confirm, assign, remove and hide/show
    // are visible, while refresh, finish and start are hidden. After two are shown, only refresh
    // and finish remain visible. After all five are shown, finish hides and start appears.
    confirmVisibility.value = haveRoleCounter == players.size && !isConfirmed.value
    roleAssignVisibility.value = !isConfirmed.value
    roleRemoveVisibility.value = haveRoleCounter >= 1 && !isConfirmed.value
    hideAndShowVisibility.value = haveRoleCounter >= 1 && !isConfirmed.value

    refreshRoleVisibility.value = isConfirmed.value
    finishRoleVisibility.value = isConfirmed.value && showCounter != players.size
    // With an empty player list, 0 == 0, so start is visible immediately.
    startGameVisibility.value = showCounter == players.size

    // Passed on as a plain float of dp units through screenWidth.value.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val scope = rememberCoroutineScope()
    // Starts as a default PlayerUser, so a role tapped before any player is chosen goes to that
    // placeholder.
    val currentPlayer: MutableState<PlayerUser> = remember { mutableStateOf(PlayerUser()) }
    val alertShow = remember { mutableStateOf(false) }
    // Starts hidden; skipHiddenState = false keeps Hidden reachable so the sheet's hide() can
    // return to it.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            skipHiddenState = false
        )
    )
    RTLLayout {
        // A peek height of zero leaves nothing of the sheet on screen unless it is expanded.
        BottomSheetScaffold(
            sheetPeekHeight = 0.dp,
            sheetContent = {
                TestRoleDistributeScreenSheet(
                    remainingRole,
                    onSetRole,
                    scope,
                    currentPlayer,
                    scaffoldState
                )
            },
            scaffoldState = scaffoldState
        ) {
            // The call returns a function that is then invoked with the scaffold's inner padding,
            // it.
            RoleDistributeScaffoldContent(
                hideAndShowVisibility,
                roleVisibility,
                refreshRoleVisibility,
                onUnassignedAllRoles,
                confirmClicked,
                finishRoleVisibility,
                onFinisHJob,
                startGameVisibility,
                roleAssignVisibility,
                roleRemoveVisibility,
                confirmVisibility,
                screenWidth.value,
                onDistributeRole,
                isConfirmed,
                onStartGame,
                alertShow,
                onUnassignedRole,
                currentPlayer,
                players,
                onGetRemainingRole,
                scope,
                onShowRole,
                scaffoldState
            )(it)
        }
    }
}

/**
 * Sheet listing the roles still free; picking one gives it to the player whose cell was tapped
 * and hides the sheet.
 */
@Composable
fun TestRoleDistributeScreenSheet(
    remainingRole: MutableState<ArrayList<Roles>>,
    onSetRole: (role: Roles, player: PlayerUser) -> Unit,
    scope: CoroutineScope,
    currentPlayer: MutableState<PlayerUser>,
    scaffoldState: BottomSheetScaffoldState
) {
    // Three fixed columns, each cell a tappable role chip.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxWidth().padding(8.dp)
    ) {
        // Re-renders when remainingRole is assigned a new list, because Compose state tracks the
        // value change rather than in-place mutation of the ArrayList.
        items(remainingRole.value) { role ->
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .background(
                        if (role.isMafia) mafiaRed else if (role.isCitizen) citizenBlue else independentGray,
                        RoundedCornerShape(15.dp)
                    )
                    .clickable {
                        // Assigns the role before hiding, so the player chosen when the sheet
                        // opened receives it; hide() suspends, hence the coroutine.
                        onSetRole(role, currentPlayer.value)
                        scope.launch { scaffoldState.bottomSheetState.hide() }
                    }
                    .padding(12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = role.name, color = Color.White, textAlign = TextAlign.Center)
            }
        }
    }
}

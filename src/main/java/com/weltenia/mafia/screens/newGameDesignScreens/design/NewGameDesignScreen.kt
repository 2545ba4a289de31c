/*
 * Shows the new-game design screen as a bottom sheet scaffold inside RTLLayout.
 * NewGameDesignScaffoldContent draws the main area and NewGameDesignSheetContent draws the sheet.
 * Both get the same local flags (addPlayer, roleSelect, editMode), the currentRole state, the
 * scaffold state and the coroutine scope, so either one can change what the sheet shows or open
 * and close it. The sheet opens by itself in three cases: filePath becomes non-empty,
 * selectedPlayer gets a userId other than -1, or the purchase status is PURCHASED or
 * TRIAL_ACTIVATED. The caller owns the lists and callbacks, and this function only passes them
 * through.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.model.PurchaseStatus
import com.weltenia.mafia.shared.RoleID
import kotlinx.coroutines.launch

/**
 * Most parameters are MutableState values or callbacks owned by the caller. Writes made by the
 * children reach the caller directly, with no copying here.
 */
@Composable
fun NewGameDesignScreen(
    purchaseModel: PurchaseRoleModel,
    players: List<PlayerUser>,
    selectedPlayers: MutableList<PlayerUser>,
    selectedPlayer: MutableState<PlayerUser>,
    roles: List<Roles>,
    selectedRoles: List<Roles>,
    lastCard: MutableState<ArrayList<LastCard>>,
    selectedLastCard: List<LastCard>,
    status: MutableState<HashMap<String, String>>,
    filePath: MutableState<String>,
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    onFileRequest: () -> Unit,
    onCameraRequest: () -> Unit,
    onNext: () -> Unit,
    roleWaitingProgress: MutableState<Boolean>,
    onPlayerDeleteRequest: () -> Unit,
    onAddPlayer: () -> Unit,
    onAddRole: (role: Roles) -> Unit,
    onRoleNameChange: (roleId: RoleID, roleName: String) -> Unit,
    onPurchaseRole: (role: Roles) -> Unit,
    onRoleRemove: (roles: Roles) -> Unit,
    onPlayerClicked: () -> Unit,
    onPlayerLongClick: (player: PlayerUser) -> Unit,
    onLastCardTouch: (lastCard: LastCard) -> Unit,
    selectedSide: MutableState<String>,
    onSelectSide: (role: String) -> Unit,
    onStartupScreenRequest: () -> Unit,
    onSearchRole: (String) -> Unit,
    onSearchPlayer: (String) -> Unit,
    currentScreen: MutableState<String>
) {

    // Only the scaffold content receives this context.
    val context = LocalContext.current
    // Starts as a placeholder role with RoleID.NULL and an empty name. It is replaced when a role
    // is picked or a purchase succeeds.
    val currentRole = remember { mutableStateOf(Roles(RoleID.NULL, "")) }
    // When true, the sheet is in add-player mode. Both effects below set it before they expand the
    // sheet.
    val addPlayer = remember { mutableStateOf(false) }
    // Set to true when a purchased or trial role should be shown in the sheet.
    val roleSelect = remember { mutableStateOf(false) }
    // Passed to both children so they can share edit mode.
    val editMode = remember { mutableStateOf(false) }

    // This controller is created here, so its back stack lasts only as long as this composable.
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    // SheetState needs the density to work out its anchor offsets.
    val density = LocalDensity.current
    // Starts Hidden with the partial state kept. Together with a peek height of 0, nothing is
    // visible until expand is called.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = SheetState(
            skipPartiallyExpanded = false,
            density = density,
            initialValue = SheetValue.Hidden
        )
    )

    // Runs again each time the path value changes. Any non-empty path, for example after a camera
    // or file request returns, opens the add-player sheet.
    LaunchedEffect(filePath.value) {
        if (filePath.value != "") {
            addPlayer.value = true
            // expand suspends while the sheet animates. It runs inside the effect, so it is
            // cancelled if the key changes first.
            scaffoldState.bottomSheetState.expand()
        }
    }

    // A userId of -1 means no player is selected. Any other id opens the sheet to add or edit that
    // player.
    LaunchedEffect(selectedPlayer.value) {
        if (selectedPlayer.value.userId != -1) {
            addPlayer.value = true
            scaffoldState.bottomSheetState.expand()
        }
    }

    // This check sits in the composable body, not in an effect, so it runs on every recomposition.
    // For any status other than the two listed, both status and roleID are reset to NULL each
    // time.
    if (
        purchaseModel.status.value != PurchaseStatus.PURCHASED &&
        purchaseModel.status.value != PurchaseStatus.TRIAL_ACTIVATED
    ) {
        purchaseModel.status.value = PurchaseStatus.NULL
        purchaseModel.roleID.value = RoleID.NULL

    } else {
        // Looks up the full role object from the purchased roleID, so the sheet shows that role.
        currentRole.value = AllRoles.getInstance().getRoleByRoleId(purchaseModel.roleID.value)
        roleSelect.value = true
        // expand is a suspend function, and this code runs during composition, so it is launched
        // in the remembered scope.
        scope.launch {
            scaffoldState.bottomSheetState.expand()
        }

    }

    // The whole scaffold sits inside RTLLayout, so the sheet and the content share its layout
    // direction.
    RTLLayout(
        content = {
            BottomSheetScaffold(
                sheetContent = {

                    NewGameDesignSheetContent(
                        filePath,
                        editMode,
                        playerName,
                        phoneNumber,
                        onCameraRequest,
                        onFileRequest,
                        onRoleNameChange,
                        addPlayer,
                        onAddPlayer,
                        scope,
                        scaffoldState,
                        roleSelect,
                        selectedPlayer,
                        onPlayerDeleteRequest,
                        currentRole,
                        purchaseModel,
                        onAddRole
                    )

                },
                scaffoldState = scaffoldState,
                sheetPeekHeight = 0.dp,
                content = {

                    NewGameDesignScaffoldContent(
                        currentScreen = currentScreen,
                        navController = navController,
                        selectedPlayers = selectedPlayers,
                        selectedRoles = selectedRoles,
                        selectedLastCard = selectedLastCard,
                        players = players,
                        roles = roles,
                        roleWaitingProgress = roleWaitingProgress,
                        lastCard = lastCard,
                        status = status,
                        onRoleRemove = onRoleRemove,
                        onPlayerClicked = onPlayerClicked,
                        onLastCardTouch = onLastCardTouch,
                        onNext = onNext,
                        selectedSide = selectedSide,
                        onSelectSide = onSelectSide,
                        onSearchRole = onSearchRole,
                        onSearchPlayer = onSearchPlayer,
                        filePath = filePath,
                        playerName = playerName,
                        phoneNumber = phoneNumber,
                        editMode = editMode,
                        scope = scope,
                        roleSelectState = roleSelect,
                        scaffoldState = scaffoldState,
                        addPlayerState = addPlayer,
                        onPurchaseRole = onPurchaseRole,
                        currentRoleState = currentRole,
                        onPlayerLongClick = onPlayerLongClick,
                        context = context,
                        onStartupScreenRequest = onStartupScreenRequest
                    )(it)
                }
            )
        }
    )

}

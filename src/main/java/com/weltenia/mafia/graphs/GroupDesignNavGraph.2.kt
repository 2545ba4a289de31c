package com.weltenia.mafia.graphs

import androidx.activity.compose.BackHandler
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.compose.rememberNavController

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.AddOrEditPlayerContent
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.customView.SelectRoleContent
import com.weltenia.mafia.shared.GroupScreens
import com.weltenia.mafia.shared.RoleID

/**
 * Hosts the group design screens under a bottom sheet that shows either the add/edit player form
 * or the role form, driven by the two request flags.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupDesignNavGraph(
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    players:List<PlayerUser>,
    selectedPlayer:List<PlayerUser>,
    roles:List<Roles>,
    selectedRoles: List<Roles>,
    lastCards:MutableState<String>,
    selectedLastCards:List<String>,
    status: MutableState<String>,
    filePath: MutableState<String>,
    onSaverGroup: () -> Unit,
    onPlayerLongClick: (PlayerUser) -> Unit,
    editablePlayer: MutableState<PlayerUser>,
    onPlayerSelected: () -> Unit,
    onCameraRequest: () -> Unit,
    onFileRequest: () -> Unit,
    onAddPlayer: () -> Unit,
    onAddRole: (String) -> Unit,
    onRoleNameChange: (RoleID, String) -> Unit,
    onRemoveRole: (Roles) -> Unit,
    onLastCardSelect: (String) -> Unit,
    selectedSide:MutableState<String>,
    onSelectSide: (String) -> Unit,
    onDeleteRequest: () -> Unit,
    onSearchRole: (String) -> Unit,
    onSearchPlayer: (String) -> Unit,
    onBackPressed: () -> Unit,
) {

    val backPressed = remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    val editMode = remember {
        mutableStateOf(false)
    }

    val addPlayerRequest = remember {
        mutableStateOf(false)
    }

    val roleRequest = remember {
        mutableStateOf(false)
    }

    val selectedRole = remember {
        // Placeholder role with RoleID.NULL and an empty name until a role is picked from the
        // list.
        mutableStateOf(Roles(RoleID.NULL,""))
    }

    val destinationScreen = remember {
        mutableStateOf(GroupScreens.Design.Player.rout)
    }

    val navController = rememberNavController()
    // Starts Hidden and, with sheetPeekHeight 0, stays fully off screen until one of the request
    // flags expands it.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = SheetState(
            density = LocalDensity.current,
            initialValue = SheetValue.Hidden,
            skipPartiallyExpanded = false
        )
    )

    val scope = rememberCoroutineScope()

    val selectedScreen = remember {
        // Title of the screen selected first; GroupDesignNavContent reads and updates it.
        mutableStateOf("\u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646")
    }

    // Also runs on first composition, so the initial player route is navigated to as well; later
    // screen switches happen by changing destinationScreen.
    LaunchedEffect(destinationScreen.value){
        navController.navigate(destinationScreen.value)
    }

    // Only one sheet content is shown at a time; open the sheet when either is requested
    LaunchedEffect(roleRequest.value, addPlayerRequest.value) {
        // If both flags are set, the role request wins; clearing the other flag restarts this
        // effect with only one flag true.
        if (roleRequest.value) {
            addPlayerRequest.value = false
        } else if (addPlayerRequest.value) {
            roleRequest.value = false
        }
        if (roleRequest.value || addPlayerRequest.value) {
            scaffoldState.bottomSheetState.expand()
        }
    }

    // Runs on first composition and on every path change; the sheet is expanded either way, but
    // the player form is selected only when a path is set.
    LaunchedEffect(filePath.value) {
        if (filePath.value != "") {
            addPlayerRequest.value = true
        }
        scaffoldState.bottomSheetState.expand()
    }

    LaunchedEffect(editablePlayer.value){
        // A userId of -1 means no player is being edited, so the form fields are left as they are.
        if(editablePlayer.value.userId != -1){
            playerName.value = editablePlayer.value.userName
            phoneNumber.value = editablePlayer.value.phone
        }
    }

    BackHandler(enabled = false) {
        onBackPressed()
    }

    // Set from the nav content on back; dismissing the dialog clears the flag and hides it.
    if (backPressed.value) {
        RTLLayout {
            Dialog(onDismissRequest = {
                backPressed.value = false
            }) {
                GroupDesignBackDialogContent(onBackPressed, backPressed)
            }
        }
    }

    BottomSheetScaffold(
        sheetContent = {
            if (addPlayerRequest.value) {
                AddOrEditPlayerContent(
                    editMode = editMode,
                    filePath = filePath.value,
                    playerName = playerName,
                    phoneNumber = phoneNumber,
                    onCameraRequest = onCameraRequest,
                    onFileRequest = onFileRequest,
                    onSubmitAction = addPlayerSubmitAction(onAddPlayer, scope, scaffoldState, roleRequest, addPlayerRequest),
                    onUpdateAction = addPlayerEditSubmitAction(scope, scaffoldState, editablePlayer, roleRequest, addPlayerRequest),
                    onCloseAction = addPlayerCloseAction(scope, scaffoldState, editMode),
                    onResetFilterAction =  addPlayerResetAction(
                        scope,
                        editMode,
                        filePath,
                        playerName,
                        phoneNumber,
                        onDeleteRequest,
                        scaffoldState,
                        addPlayerRequest
                    )
                )
            }

            if (roleRequest.value) {
                SelectRoleContent(
                    roleDismissAction(scope, scaffoldState, roleRequest, addPlayerRequest),
                    onRoleNameChange = onRoleNameChange,
                    onSubmitAction = roleSubmitAction(scope, onAddRole, scaffoldState, roleRequest, addPlayerRequest),
                    role = selectedRole.value
                )
            }
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp
    ) { paddingValue ->
        RTLLayout {
            GroupDesignNavContent(
                paddingValue,
                selectedScreen,
                destinationScreen,
                selectedPlayer,
                selectedRoles,
                selectedLastCards,
                navController,
                players,
                status,
                onSaverGroup,
                addPlayerRequest,
                onPlayerSelected,
                onSearchPlayer,
                backPressed,
                context,
                editMode,
                onPlayerLongClick,
                scope,
                scaffoldState,
                roles,
                onRemoveRole,
                selectedRole,
                roleRequest,
                selectedSide,
                onSelectSide,
                onSearchRole,
                lastCards,
                onLastCardSelect
            )
        }
    }

}

/*
 * Builds the group design screen: a bottom-sheet scaffold around three navigation screens for
 * players, roles and last cards, plus a back confirmation dialog. The top composable owns local
 * state (back pressed, edit mode, add-player and role requests, selected role, tab title and
 * route). It passes that state, with the caller's state and callbacks, down to GroupDesignScaffold
 * and the sheet contents. The tab handler classes write a title and a route, and an effect keyed
 * on the route navigates. Setting addPlayerRequest or roleRequest, directly or through a non-empty
 * filePath, expands the sheet and picks its form, while tab icons badge their selection counts.
 */
package com.weltenia.mafia.graphs

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Style
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.AddOrEditPlayerContent
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.customView.SelectRoleContent
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.shared.GroupScreens
import com.weltenia.mafia.shared.RoleID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Caller-owned MutableStates such as playerName, phoneNumber, filePath and editablePlayer are
 * written here as well as read, so the caller and the sheet forms see the same values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupDesignNavGraph(
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    players:List<PlayerUser>,
    selectedPlayer:MutableList<PlayerUser>,
    roles:List<Roles>,
    selectedRoles: List<Roles>,
    lastCards:MutableState<ArrayList<LastCard>>,
    selectedLastCards:List<LastCard>,
    status: MutableState<HashMap<String, String>>,
    filePath: MutableState<String>,
    onSaverGroup: () -> Unit,
    onPlayerLongClick: (PlayerUser) -> Unit,
    editablePlayer: MutableState<PlayerUser>,
    onPlayerSelected: () -> Unit,
    onCameraRequest: () -> Unit,
    onFileRequest: () -> Unit,
    onAddPlayer: () -> Unit,
    onAddRole: (Roles) -> Unit,
    onRoleNameChange: (RoleID, String) -> Unit,
    onRemoveRole: (Roles) -> Unit,
    onLastCardSelect: (LastCard) -> Unit,
    selectedSide:MutableState<String>,
    onSelectSide: (String) -> Unit,
    onDeleteRequest: () -> Unit,
    onSearchRole: (String) -> Unit,
    onSearchPlayer: (String) -> Unit,
    onBackPressed: () -> Unit,
) {

    // While true the back confirmation dialog is composed; the same state object is handed to all
    // three tab screens and to the dialog content.
    val backPressed = remember {
        mutableStateOf(false)
    }

    // Read once per composition and forwarded to the player screen.
    val context = LocalContext.current
    // Shared by the player form and the player screen, so both read and change one edit flag.
    val editMode = remember {
        mutableStateOf(false)
    }

    // True while the sheet should show the add or edit player form.
    val addPlayerRequest = remember {
        mutableStateOf(false)
    }

    // True while the sheet should show the role form; it wins when both request flags become true
    // together.
    val roleRequest = remember {
        mutableStateOf(false)
    }

    // Starts as a placeholder role with RoleID.NULL and an empty name until the role screen writes
    // a real one; the role form always gets its current value.
    val selectedRole = remember {
        mutableStateOf(Roles(RoleID.NULL,""))
    }

    // Written only by the tab handlers and read by the navigation effect, so changing it is how
    // the code switches screens.
    val destinationScreen = remember {
        mutableStateOf(GroupScreens.Design.Player.rout)
    }

    // Remembered here, not inside GroupDesignScaffold, so the route effect below and the NavHost
    // use the same controller.
    val navController = rememberNavController()
    // Starts Hidden and, with sheetPeekHeight 0, nothing of the sheet shows until expand() is
    // called.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = SheetState(
            density = LocalDensity.current,
            initialValue = SheetValue.Hidden,
            skipPartiallyExpanded = false
        )
    )

    // Tied to this composable, so sheet animations started from click handlers are cancelled when
    // it leaves composition.
    val scope = rememberCoroutineScope()

    // Starts with the same title string that SelectScreenClick writes, so the player tab is marked
    // as current on first show.
    val selectedScreen = remember {
        mutableStateOf("\u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646")
    }

    // Keyed on the route value: it runs once at start (navigating to the start route again) and
    // again only when the value changes, so writing the current route a second time does nothing.
    LaunchedEffect(destinationScreen.value){
        navController.navigate(destinationScreen.value)
    }

    // Only one sheet content is shown at a time; open the sheet when either is requested
    LaunchedEffect(roleRequest.value, addPlayerRequest.value) {
        // If both flags are true, addPlayerRequest is cleared and the role form is shown, e.g.
        // (true, true) becomes (true, false).
        if (roleRequest.value) {
            addPlayerRequest.value = false
        } else if (addPlayerRequest.value) {
            roleRequest.value = false
        }
        // expand() suspends during the animation; a new change to either key cancels this run and
        // starts another.
        if (roleRequest.value || addPlayerRequest.value) {
            scaffoldState.bottomSheetState.expand()
        }
    }

    // Runs on first composition and on every path change; a set path opens the player form.
    LaunchedEffect(filePath.value) {
        // Any non-empty path opens the player form, so returning with a picked image brings that
        // form back; an empty path leaves the sheet as it is.
        if (filePath.value != "") {
            addPlayerRequest.value = true
            scaffoldState.bottomSheetState.expand()
        }
    }

    LaunchedEffect(editablePlayer.value){
        // A userId of -1 leaves the name and phone fields untouched; any other id copies that
        // player's name and phone into the form fields.
        if(editablePlayer.value.userId != -1){
            playerName.value = editablePlayer.value.userName
            phoneNumber.value = editablePlayer.value.phone
        }
    }

    BackHandler(enabled = false) {
        onBackPressed()
    }

    // Dismissing the dialog outside its content only clears the flag; any other outcome is up to
    // GroupDesignBackDialogContent.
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
                // The actions get the same scope, sheet state and request flags, so each can
                // change the sheet and which form it shows.
                AddOrEditPlayerContent(
                    editMode = editMode,
                    filePath = filePath.value,
                    playerName = playerName,
                    phoneNumber = phoneNumber,
                    onCameraRequest = onCameraRequest,
                    onFileRequest = onFileRequest,
                    onSave = AddPlayerAction(onAddPlayer, scope, scaffoldState, roleRequest, addPlayerRequest),
                    onDisMiss = OpenEditPlayerAction(scope, scaffoldState, editablePlayer, roleRequest, addPlayerRequest),
                    onEdit = ExpandSheetAction(scope, scaffoldState, editMode),
                    onDelete =  DismissSheetAction(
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
                // The reset action is passed positionally as the first argument, before the named
                // ones.
                SelectRoleContent(
                    ResetRequestsAction(scope, scaffoldState, roleRequest, addPlayerRequest),
                    onRoleNameChange = onRoleNameChange,
                    approve = { role -> scope.launch { addRoleAndHideSheet(onAddRole, role, scaffoldState, roleRequest, addPlayerRequest) } },
                    role = selectedRole.value
                )
            }
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp
    ) { paddingValue ->
        RTLLayout {
            // Wrapped in RTLLayout so the tabs and screens use right-to-left layout.
            GroupDesignScaffold(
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

/**
 * Lays out the tab content under a bottom bar: a cropped wallpaper image with a 60% black overlay
 * above it, then a NavHost padded by the scaffold's inner padding. It holds three routes, one per
 * design tab. Each route gets its content from a factory called with this function's parameters,
 * so the screens change the hoisted state and call the callbacks from GroupDesignNavGraph.
 * Navigation is driven from outside through navController, and this function never writes
 * destinationScreen or selectedScreen itself; it only forwards them to the bottom bar.
 */
@Composable
fun GroupDesignScaffold(paddingValue: PaddingValues, selectedScreen: MutableState<String>, destinationScreen: MutableState<String>, selectedPlayer: MutableList<PlayerUser>, selectedRoles: List<Roles>, selectedLastCards: List<LastCard>, navController: NavHostController, players: List<PlayerUser>, status: MutableState<HashMap<String, String>>, onSaverGroup: () -> Unit, addPlayerRequest: MutableState<Boolean>, onPlayerSelected: () -> Unit, onSearchPlayer: (String) -> Unit, backPressed: MutableState<Boolean>, context: Context, editMode: MutableState<Boolean>, onPlayerLongClick: (PlayerUser) -> Unit, scope: CoroutineScope, scaffoldState: BottomSheetScaffoldState, roles: List<Roles>, onRemoveRole: (Roles) -> Unit, selectedRole: MutableState<Roles>, roleRequest: MutableState<Boolean>, selectedSide: MutableState<String>, onSelectSide: (String) -> Unit, onSearchRole: (String) -> Unit, lastCards: MutableState<ArrayList<LastCard>>, onLastCardSelect: (LastCard) -> Unit) {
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
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
        )

        // innerPadding keeps the screens clear of the bottom bar; the wallpaper and overlay ignore
        // it and fill the whole area.
        val modifier: Modifier = Modifier.padding(innerPadding)
        // The start destination equals the initial value of destinationScreen, so the first run of
        // the route effect targets the screen already shown.
        NavHost(
            navController = navController,
            startDestination = GroupScreens.Design.Player.rout,
            modifier = modifier
        ) {
            // The same status, onSaverGroup and backPressed values go to all three screens, so they
            // share one save and back-press state.
            composable(GroupScreens.Design.Player.rout, content = GroupPlayerScreenContent(
                    players, selectedPlayer,
                    status, onSaverGroup,
                    addPlayerRequest, onPlayerSelected,
                    onSearchPlayer, backPressed, context,
                    editMode, onPlayerLongClick, scope, scaffoldState
                ))

            // selectedRole and roleRequest go to the role screen, which can set them to choose a
            // role and open the role form in the parent's sheet.
            composable(GroupScreens.Design.Role.rout, content = GroupRoleScreenContent(
                    roles, selectedRoles,
                    status, onSaverGroup, onRemoveRole,
                    selectedRole, roleRequest,
                    selectedSide, onSelectSide, onSearchRole, backPressed
                ))

            // lastCards is passed as the MutableState itself, so the screen sees a new list when
            // the state is given one.
            composable(GroupScreens.Design.LastCard.rout, content = GroupLastCardScreenContent(
                    lastCards, selectedLastCards,
                    status, onSaverGroup,
                    onLastCardSelect, backPressed
                ))
        }
    }
}

/**
 * Builds the bottom bar content from BottomAppBarContent and invokes the returned composable
 * lambda at once, passing on the tab title and route states and the three selection lists.
 */
@Composable
fun GroupDesignBottomBar(
    selectedScreen: MutableState<String>,
    destinationScreen: MutableState<String>,
    selectedPlayer: MutableList<PlayerUser>,
    selectedRoles: List<Roles>,
    selectedLastCards: List<LastCard>,
) = BottomAppBarContent(selectedScreen, destinationScreen, selectedPlayer, selectedRoles, selectedLastCards)()

/**
 * Builds the back dialog body from GroupDesignBackContent and invokes it at once, handing over the
 * back callback and the flag that shows the dialog.
 */
@Composable
fun GroupDesignBackDialogContent(onBackPressed: () -> Unit, backPressed: MutableState<Boolean>) =
    GroupDesignBackContent(onBackPressed, backPressed)()

// Tab handlers of the bottom bar: each sets the tab title it highlights and the route to open.
internal class SelectScreenClick(private val selectedScreen: MutableState<String>, private val destinationScreen: MutableState<String>) : () -> Unit {
    // The title written here matches the initial value of selectedScreen in GroupDesignNavGraph;
    // changing one without the other leaves the player tab unmarked at start.
    override fun invoke() {
        selectedScreen.value = "\u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646"
        destinationScreen.value = GroupScreens.Design.Player.rout
    }
}

/**
 * Same pattern as SelectScreenClick with the role title and route.
 */
internal class SelectRolesClick(private val selectedScreen: MutableState<String>, private val destinationScreen: MutableState<String>) : () -> Unit {
    override fun invoke() {
        selectedScreen.value = "\u062a\u0642\u0634 \u0647\u0627"
        destinationScreen.value = GroupScreens.Design.Role.rout
    }
}

/**
 * Same pattern with the last card title and route.
 */
internal class LastCardsClick(private val selectedScreen: MutableState<String>, private val destinationScreen: MutableState<String>) : () -> Unit {
    override fun invoke() {
        selectedScreen.value = "\u06a9\u0627\u0631\u062a \u062d\u0631\u06a9\u062a \u0622\u062e\u0631"
        destinationScreen.value = GroupScreens.Design.LastCard.rout
    }
}

// Tab icons: the badge shows how many items of that tab are selected.
internal fun PlayerIcon(selectedPlayer: List<Any?>): @Composable () -> Unit = { TabIcon(Icons.Default.Person, selectedPlayer.size) }
/**
 * Each Roles adds its count, and any other element adds 1; e.g. roles with counts 3 and 1 give a
 * badge of 4, and an empty list gives 0.
 */
internal fun RolesIcon(selectedRoles: List<Any?>): @Composable () -> Unit = {
    TabIcon(Icons.Default.Star, selectedRoles.sumOf { (it as? Roles)?.count ?: 1 })
}
/**
 * Counts list entries, so a card listed twice adds 2.
 */
internal fun LastCardsIcon(selectedLastCards: List<Any?>): @Composable () -> Unit = { TabIcon(Icons.Default.Style, selectedLastCards.size) }

@Composable
private fun TabIcon(icon: androidx.compose.ui.graphics.vector.ImageVector, count: Int) {
    // The badge is always drawn, so a tab with no selections shows 0.
    BadgedBox(badge = { Badge { Text(count.toString()) } }) {
        Icon(imageVector = icon, contentDescription = null)
    }
}

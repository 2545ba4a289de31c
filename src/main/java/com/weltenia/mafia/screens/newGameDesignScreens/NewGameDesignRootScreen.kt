/*
 * Hosts the game-design flow by wrapping a navigation graph in a background scaffold that has a
 * snackbar slot. The caller owns all the state holders and callbacks, and they are passed on to
 * GameDesignActivityNavGraph with the nav controller created here. Snackbar messages arrive
 * through snackBarData. A non-empty message makes the effect show it and then write back an empty
 * one. The custom snackbar content reads that same state to draw the text and its error flag.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController

import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.CustomSnackBar
import com.weltenia.mafia.graphs.GameDesignActivityNavGraph
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.model.SnackBarData

import kotlinx.coroutines.delay

/**
 * Apart from snackBarData, this composable neither reads nor writes the state it receives; it only
 * forwards it.
 */
@Composable
fun NewGameDesignRootScreen(
    players: List<PlayerUser>,
    selectedPlayers: MutableList<PlayerUser>, selectedPlayer: MutableState<PlayerUser>,
    roles: List<Roles>,
    selectedRoles: List<Roles>,
    lastCard: MutableState<ArrayList<LastCard>>, selectedLastCard: List<LastCard>,
    remainingRole: MutableState<ArrayList<Roles>>,
    status: MutableState<HashMap<String, String>>, filePath: MutableState<String>, playerName: MutableState<String>,
    phoneNumber: MutableState<String>, startDestination : String,
    onFileRequest: () -> Unit, coin: MutableState<Int>, onRequestCoin: () -> Unit,
    roleWaitingProgress: MutableState<Boolean>, onCameraRequest: () -> Unit,
    onAddPlayer: () -> Unit, onAddRole: (Roles) -> Unit,
    onRoleNameChange : (RoleID, String) -> Unit, onRoleRemove: (Roles) -> Unit, price: MutableState<Int>,
    purchaseModel: PurchaseRoleModel,
    onGetPrice: (Roles) -> Unit, onPurchase: (Roles) -> Unit, onDistributeRole: () -> Unit,
    onUnassignedAllRoles: () -> Unit, onUnassignedRole: (PlayerUser) -> Unit, onSetPlayerShow: (PlayerUser) -> Unit,
    onGetRemainingRole: () -> Unit, onSetRole: (Roles, PlayerUser) -> Unit, onPlayerClicked: () -> Unit,
    onPlayerLongClick: (PlayerUser) -> Unit, onPlayerDeleteRequest: () -> Unit, onStartGame: () -> Unit,
    onFinisHJob: () -> Unit, onTrialActivate: () -> Unit, onLastCardTouch: (LastCard) -> Unit,
    selectedSide: MutableState<String>, onSelectSide: (String) -> Unit,
    onStartupScreenRequest: () -> Unit, currentScreen: MutableState<String>,
    onSearchRole: (String) -> Unit, onSearchPlayer: (String) -> Unit,
    snackBarData: MutableState<MutableStateTrigger<SnackBarData>>
) {

    // The controller is kept across recompositions and is handed to the nav graph together with
    // startDestination.
    val navController = rememberNavController()
    // Because it is remembered, a snackbar that is showing is not lost when the screen recomposes.
    val hostState = remember { SnackbarHostState() }

    // Show a pending snackbar message once, then clear it
    LaunchedEffect(snackBarData.value){
        // The effect restarts each time snackBarData.value is replaced. The empty reset it writes
        // below therefore restarts it too, and this check ends that run without showing anything.
        if (snackBarData.value.peekContent().message == "")
            return@LaunchedEffect

        val message = snackBarData.value.peekContent().message
        // showSnackbar suspends until the snackbar is dismissed or times out. If a new trigger is
        // set first, this coroutine is cancelled and the new message takes over.
        hostState.showSnackbar(message)
        delay(50)
        // A fresh trigger with an empty message and isError false marks that nothing is pending.
        snackBarData.value = MutableStateTrigger(SnackBarData("",false))
    }

    BackGroundScaffold(snackbarHost = {
        SnackbarHost(hostState){
            // The content reads snackBarData instead of the data the host supplies, so it shows
            // whatever message is pending at that moment.
            NewGameDesignSnackBarContent(snackBarData)
        }
    }){
        // Arguments are positional and in a different order from this function's own parameters.
        // Several share a type, such as List<Roles> and MutableState<String>, so a swap here could
        // still compile.
        GameDesignActivityNavGraph(
            navController, players, roles, selectedRoles, selectedPlayers, selectedPlayer, lastCard,
            selectedLastCard, remainingRole, status, filePath, playerName, phoneNumber, startDestination, onAddPlayer,
            onAddRole, onRoleNameChange, onRoleRemove, onFileRequest, roleWaitingProgress,
            onCameraRequest, onPlayerClicked, onPlayerLongClick, onPlayerDeleteRequest,
            onSetPlayerShow, onDistributeRole, coin, onRequestCoin, onUnassignedAllRoles,
            price, onGetPrice, onPurchase, onUnassignedRole, onGetRemainingRole, purchaseModel,
            onSetRole, onStartGame, onFinisHJob, onTrialActivate, onLastCardTouch,
            selectedSide, onSelectSide, onStartupScreenRequest, onSearchRole,
            onSearchPlayer, currentScreen
        )
    }
}

// The pending message of the view model, in the error or success colour it was sent with.
@Composable
private fun NewGameDesignSnackBarContent(snackBarData: MutableState<MutableStateTrigger<SnackBarData>>) {
    val data = snackBarData.value.peekContent()
    CustomSnackBar(message = data.message, isError = data.isError)
}

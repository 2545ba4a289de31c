package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController

import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.graphs.GameDesignActivityNavGraph
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.INewPlayerEntity
import com.weltenia.mafia.model.INewRoleEntity
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.model.SixCardEntity
import com.weltenia.mafia.model.SnackBarData

import kotlinx.coroutines.delay

/**
 * Root of the game-design flow: it owns the navigation controller and snackbar host, and passes
 * all hoisted state and callbacks on to GameDesignActivityNavGraph.
 */
@Composable
fun NewGameDesignRootScreen(
    players: List<INewPlayerEntity>,
    selectedPlayers: List<INewPlayerEntity>, selectedPlayer: MutableState<INewPlayerEntity?>,
    roles: List<INewRoleEntity>,
    selectedRoles: List<INewRoleEntity>,
    lastCard: MutableState<List<Int>>, selectedLastCard: List<SixCardEntity>,
    remainingRole: MutableState<List<Pair<String, Int>>>,
    status: MutableState<Boolean>, filePath: MutableState<String>, playerName: MutableState<String>,
    phoneNumber: MutableState<String>, startDestination : String,
    onFileRequest: () -> Unit, coin: MutableState<Int>, onRequestCoin: () -> Unit,
    roleWaitingProgress: MutableState<Int>, onCameraRequest: () -> Unit,
    onAddPlayer: () -> Unit, onAddRole: (String) -> Unit,
    onRoleNameChange : (String, String) -> Unit, onRoleRemove: (String) -> Unit, price: MutableState<Int>,
    purchaseModel: PurchaseRoleModel,
    onGetPrice: (String) -> Unit, onPurchase: (String) -> Unit, onDistributeRole: () -> Unit,
    onUnassignedAllRoles: () -> Unit, onUnassignedRole: (Int) -> Unit, onSetPlayerShow: (Int) -> Unit,
    onGetRemainingRole: () -> Unit, onSetRole: (String, Int) -> Unit, onPlayerClicked: () -> Unit,
    onPlayerLongClick: (String) -> Unit, onPlayerDeleteRequest: () -> Unit, onStartGame: () -> Unit,
    onFinisHJob: () -> Unit, onTrialActivate: () -> Unit, onLastCardTouch: (String) -> Unit,
    selectedSide: MutableState<String>, onSelectSide: (String) -> Unit,
    onStartupScreenRequest: () -> Unit, currentScreen: MutableState<String>,
    onSearchRole: (String) -> Unit, onSearchPlayer: (String) -> Unit,
    snackBarData: MutableState<MutableStateTrigger<SnackBarData>>
) {

    val navController = rememberNavController()
    val hostState = remember { SnackbarHostState() }

    // Show a pending snackbar message once, then clear it
    LaunchedEffect(snackBarData.value){
        // An empty message means nothing is pending. The reset below stores an empty message, so
        // without this guard the restarted effect would show a blank snackbar.
        if (snackBarData.value.peekContent().message == "")
            return@LaunchedEffect

        val message = snackBarData.value.peekContent().message
        hostState.showSnackbar(message)
        delay(50)
        // This runs only after showSnackbar returns, once the snackbar is gone. The new trigger
        // changes the effect key, so the effect restarts and stops at the guard above. If another
        // message arrives while one is showing, the effect is cancelled and this reset is skipped.
        snackBarData.value = MutableStateTrigger(SnackBarData("",false))
    }

    BackGroundScaffold(snackBarHost = {
        SnackbarHost(hostState){
            NewGameDesignSnackBarContent(snackBarData)
        }
    }){
        // The arguments are positional and ordered differently from this function's parameters, so
        // they must follow GameDesignActivityNavGraph's own parameter order.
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

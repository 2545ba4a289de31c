/*
 * Builds the navigation host for the game-design flow by mapping four routes (design, purchase,
 * role distribution and role show) to their screens and passing the caller's state and callbacks
 * straight through. Two remembered values carry a choice from one screen to the next: the design
 * screen stores the role picked for purchase before opening the purchase route, and the
 * distribution screen stores a player before opening the show route. The purchase and show screens
 * leave with popBackStack, which returns to the screen below them on the back stack. Apart from
 * these two values and the route changes, all state and behaviour belong to the caller.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.screens.newGameDesignScreens.NewPurchaseScreen
import com.weltenia.mafia.screens.newGameDesignScreens.TestRoleDistributeScreen
import com.weltenia.mafia.screens.newGameDesignScreens.design.NewGameDesignScreen
import com.weltenia.mafia.screens.roleShowScreen.RoleShowScreen
import com.weltenia.mafia.shared.GameDesignActivityScreens
import com.weltenia.mafia.shared.RoleID

/**
 * The caller owns every list, MutableState and callback passed in. The graph never assigns them
 * itself: it hands them to the screens, which read them and report user actions back through the
 * callbacks. startDestination picks the first screen and is compared against the route strings
 * used below.
 */
@Composable
fun GameDesignActivityNavGraph(
    navController: NavHostController,
    players: List<PlayerUser>,
    roles: List<Roles>,
    selectedRoles: List<Roles>,
    selectedPlayers: MutableList<PlayerUser>,
    selectedPlayer: MutableState<PlayerUser>,
    lastCard: MutableState<ArrayList<LastCard>>,
    selectedLastCard: List<LastCard>,
    remainingRole: MutableState<ArrayList<Roles>>,
    status: MutableState<HashMap<String, String>>,
    filePath: MutableState<String>,
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    startDestination: String,
    onAddPlayer: () -> Unit,
    onAddRole: (Roles) -> Unit,
    onRoleNameChange: (RoleID, String) -> Unit,
    onRoleRemove: (Roles) -> Unit,
    onFileRequest: () -> Unit,
    roleWaitingProgress: MutableState<Boolean>,
    onCameraRequest: () -> Unit,
    onPlayerClicked: () -> Unit,
    onPlayerLongClick: (PlayerUser) -> Unit,
    onPlayerDeleteRequest: () -> Unit,
    onSetPlayerShow: (PlayerUser) -> Unit,
    onDistributeRole: () -> Unit,
    coin: MutableState<Int>,
    onRequestCoin: () -> Unit,
    onUnassignedAllRoles: () -> Unit,
    price: MutableState<Int>,
    onGetPrice: (Roles) -> Unit,
    onPurchase: (Roles) -> Unit,
    onUnassignedRole: (PlayerUser) -> Unit,
    onGetRemainingRole: () -> Unit,
    purchaseModel: PurchaseRoleModel,
    onSetRole: (role: Roles, playerUser: PlayerUser) -> Unit,
    onStartGame: () -> Unit,
    onFinisHJob: () -> Unit,
    onTrialActivate: () -> Unit,
    onLastCardTouch: (LastCard) -> Unit,
    selectedSide: MutableState<String>,
    onSelectSide: (String) -> Unit,
    onStartupScreenRequest: () -> Unit,
    onSearchRole: (String) -> Unit,
    onSearchPlayer: (String) -> Unit,
    currentScreen: MutableState<String>
) {

    // Holds the player whose role the show screen displays. It starts as an empty PlayerUser until
    // the distribution screen picks one. Because it uses remember rather than rememberSaveable, it
    // is lost when the activity is recreated.
    var currentPlayer by remember {
        mutableStateOf(PlayerUser())
    }
    // Holds the role shown on the purchase screen. Until the design screen requests a purchase, it
    // holds the placeholder RoleID.NULL with an empty name.
    var currentRole by remember {
        mutableStateOf(Roles(RoleID.NULL, ""))
    }

    NavHost(
        navController = navController,
        startDestination = startDestination
    )
    {
        composable(GameDesignActivityScreens.Design.route) {
            // In onPurchaseRole, the role is stored before navigating so the purchase screen reads
            // the chosen role rather than the previous one. onGetPrice is then called with the
            // same role, and its result is expected in the price state that the purchase screen
            // shows. onNext moves forward to role distribution and keeps design on the back stack.
            NewGameDesignScreen(
                purchaseModel = purchaseModel,
                players = players,
                selectedPlayers = selectedPlayers,
                selectedPlayer = selectedPlayer,
                roles = roles,
                selectedRoles = selectedRoles,
                lastCard = lastCard,
                selectedLastCard = selectedLastCard,
                status = status,
                filePath = filePath,
                playerName = playerName,
                phoneNumber = phoneNumber,
                onFileRequest = onFileRequest,
                onCameraRequest = onCameraRequest,
                onNext = { navController.navigate(GameDesignActivityScreens.RoleDistribution.route) },
                roleWaitingProgress = roleWaitingProgress,
                onPlayerDeleteRequest = onPlayerDeleteRequest,
                onAddPlayer = onAddPlayer,
                onAddRole = onAddRole,
                onRoleNameChange = onRoleNameChange,
                onPurchaseRole = {
                    currentRole = it
                    navController.navigate(GameDesignActivityScreens.Purchase.route)
                    onGetPrice(it)
                },
                onRoleRemove = onRoleRemove,
                onPlayerClicked = onPlayerClicked,
                onPlayerLongClick = onPlayerLongClick,
                onLastCardTouch = onLastCardTouch,
                selectedSide = selectedSide,
                onSelectSide = onSelectSide,
                onStartupScreenRequest = onStartupScreenRequest,
                onSearchRole = onSearchRole,
                onSearchPlayer = onSearchPlayer,
                currentScreen = currentScreen,
            )
        }

        composable(GameDesignActivityScreens.Purchase.route) {
            // The purchase screen gets both price and coin as live state, so it redraws when the
            // caller updates either one. Dismissing pops this route and returns to the screen that
            // opened it.
            NewPurchaseScreen(
                role = currentRole,
                purchaseModel = purchaseModel,
                price = price,
                coin = coin,
                onDismissRequest = { navController.popBackStack() },
                onRequestCoin = onRequestCoin,
                onTrialActivate = onTrialActivate,
                onPurchase = onPurchase
            )
        }

        composable(GameDesignActivityScreens.ShowRole.route) {
            // A click first reports the player as shown through onSetPlayerShow, then pops back.
            // That order lets the caller update the player before the distribution screen becomes
            // visible again.
            RoleShowScreen(
                player = currentPlayer,
                onClick = {
                    onSetPlayerShow(currentPlayer)
                    navController.popBackStack()
                }
            )
        }

        composable(GameDesignActivityScreens.RoleDistribution.route) {
            // The distribution screen works on selectedPlayers, not on the full players list. Its
            // onShowRole handler stores the tapped player before navigating, for the same reason
            // the purchase flow stores the role first.
            TestRoleDistributeScreen(
                players = selectedPlayers,
                remainingRole = remainingRole,
                onGetRemainingRole = onGetRemainingRole,
                onSetRole = onSetRole,
                onDistributeRole = onDistributeRole,
                onShowRole = {
                    currentPlayer = it
                    navController.navigate(GameDesignActivityScreens.ShowRole.route)
                },
                onUnassignedRole = onUnassignedRole,
                onUnassignedAllRoles = onUnassignedAllRoles,
                onStartGame = onStartGame,
                onFinisHJob = onFinisHJob
            )
        }
    }
}

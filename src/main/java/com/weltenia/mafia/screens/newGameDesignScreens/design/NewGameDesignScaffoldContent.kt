package com.weltenia.mafia.screens.newGameDesignScreens.design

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
import com.weltenia.mafia.R
import com.weltenia.mafia.graphs.NewGameDesignNavGraph
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a composable function type, so an instance can be passed wherever a content lambda
 * taking PaddingValues is expected. It holds no state of its own and only forwards the given state
 * and callbacks to the bottom bar, the nav graph and the click handlers.
 */
class NewGameDesignScaffoldContent(
    private val currentScreen: MutableState<Screen>,
    private val navController: NavHostController,
    private val selectedPlayers: List<Player>,
    private val selectedRoles: List<Role>,
    private val selectedLastCard: List<Role?>,

    private val players: List<Player>,
    private val roles: List<SwipeableItem>,
    private val roleWaitingProgress: MutableState<Resource<List<String>>?>,
    private val lastCard: MutableState<Resource<List<String>>?>,

    private val status: MutableState<Resource<com.weltenia.core.model.Status>?>,
    private val onRoleRemove: (List<String>) -> Unit,

    private val onPlayerClicked: () -> Unit,
    private val onLastCardTouch : (List<String>) -> Unit,
    private val onNext: () -> Unit,
    private val selectedSide: MutableState<String?>,
    private val onSelectSide: (String) -> Unit,
    private val onSearchRole: (String) -> Unit,
    private val onSearchPlayer: (String) -> Unit,

    private val onStartupScreenRequest: () -> Unit,

    private val filePath: MutableState<String?>,
    private val playerName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val editMode: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val roleSelectState: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayerState: MutableState<Boolean>,
    private val onPurchaseRole: (String) -> Unit,
    private val currentRoleState: MutableState<String>,
    private val onPlayerLongClick: (String) -> Unit,
    private val context: Context,
) : @Composable (PaddingValues) -> Unit {


    // The incoming padding is not applied here; only the inner Scaffold's padding reaches the nav
    // graph.
    @Composable
    override fun invoke(it: PaddingValues) {
        // The bottom bar gets the same selected players, roles and last cards that the nav graph
        // receives, so both read one set of selections.
        Scaffold(
            bottomBar = {
                newGameDesignBottomBar(
                    currentScreen = currentScreen,
                    navController = navController,
                    selectedPlayers = selectedPlayers,
                    selectedRoles = selectedRoles,
                    selectedLastCard = selectedLastCard
                )
            }
        ) { paddingValue ->

            Image(
                painter = painterResource(id = R.drawable.wall),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Scaffold content children draw in declaration order, so this translucent black layer
            // darkens the wallpaper drawn before it, and the nav graph drawn after it stays
            // undimmed.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.7f))
            )

            // Only the nav graph is padded, so the wallpaper and overlay still fill the area
            // behind the bottom bar while the screens stay clear of it. The add-player and
            // long-click handlers receive the same editMode, filePath, playerName, phoneNumber,
            // addPlayerState and scaffoldState instances, so both act on one shared form and sheet
            // state.
            NewGameDesignNavGraph(
                modifier = Modifier.padding(paddingValue),
                navController = navController,
                players = players,
                selectedPlayers = selectedPlayers,
                roles = roles,
                roleWaitingProgress = roleWaitingProgress,
                selectedRole = selectedRoles,
                lastCard = lastCard,
                selectedLastCard = selectedLastCard,
                status = status,

                onAddPlayer = addPlayerClickHandler(
                    filePath = filePath,
                    playerName = playerName,
                    phoneNumber = phoneNumber,
                    editMode = editMode,
                    scope = scope,
                    roleSelectState = roleSelectState,
                    scaffoldState = scaffoldState,
                    addPlayerState = addPlayerState
                ),
                onAddRole = purchaseRoleHandler(
                    scope = scope,
                    onPurchaseRole = onPurchaseRole,
                    currentRoleState = currentRoleState,
                    roleSelectState = roleSelectState,
                    addPlayerState = addPlayerState,
                    scaffoldState = scaffoldState
                ),
                onRoleRemove = onRoleRemove,
                onPlayerClicked = onPlayerClicked,
                onPlayerLongClick = playerLongClickHandler(
                    editMode = editMode,
                    filePath = filePath,
                    playerName = playerName,
                    phoneNumber = phoneNumber,
                    onPlayerLongClick = onPlayerLongClick,
                    context = context,
                    scope = scope,
                    addPlayerState = addPlayerState,
                    scaffoldState = scaffoldState
                ),
                onLastCardTouch = onLastCardTouch,
                onNext = onNext,
                selectedSide = selectedSide,
                onSelectSide = onSelectSide,
                onSearchRole = onSearchRole,
                onSearchPlayer = onSearchPlayer,
                onStartupScreenRequest = onStartupScreenRequest
            )
        }
    }
}

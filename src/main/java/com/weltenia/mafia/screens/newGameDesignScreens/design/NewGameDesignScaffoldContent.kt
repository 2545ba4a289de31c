/*
 * Builds the body of the new-game setup screen as an object that can be passed wherever a
 * composable content lambda taking PaddingValues is expected. The constructor only stores state
 * holders and callbacks supplied by the caller. Invoking the object lays out an inner Scaffold
 * with a bottom bar, a dimmed wallpaper, and the navigation graph for the setup steps. Several
 * MutableState holders, the coroutine scope and the bottom-sheet state are handed to more than one
 * handler object. Changes one handler makes to them are therefore seen by the others and by the
 * graph on the next recomposition.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import android.content.Context
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.lastCards.LastCard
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
 * Implements the composable function type directly, so an instance can be invoked like a content
 * lambda. It keeps no state of its own, and every field is passed straight through to the bottom
 * bar, the graph or the handler objects built in invoke.
 */
class NewGameDesignScaffoldContent(
    private val currentScreen: MutableState<String>,
    private val navController: NavHostController,
    private val selectedPlayers: MutableList<PlayerUser>,
    private val selectedRoles: List<Roles>,
    private val selectedLastCard: List<LastCard>,

    private val players: List<PlayerUser>,
    private val roles: List<Roles>,
    private val roleWaitingProgress: MutableState<Boolean>,
    private val lastCard: MutableState<ArrayList<LastCard>>,

    private val status: MutableState<HashMap<String, String>>,
    private val onRoleRemove: (Roles) -> Unit,

    private val onPlayerClicked: () -> Unit,
    private val onLastCardTouch : (LastCard) -> Unit,
    private val onNext: () -> Unit,
    private val selectedSide: MutableState<String>,
    private val onSelectSide: (String) -> Unit,
    private val onSearchRole: (String) -> Unit,
    private val onSearchPlayer: (String) -> Unit,

    private val onStartupScreenRequest: () -> Unit,

    private val filePath: MutableState<String>,
    private val playerName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val editMode: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val roleSelectState: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayerState: MutableState<Boolean>,
    private val onPurchaseRole: (Roles) -> Unit,
    private val currentRoleState: MutableState<Roles>,
    private val onPlayerLongClick: (PlayerUser) -> Unit,
    private val context: Context,
) : @Composable (PaddingValues) -> Unit {


    // The graph is padded with the inner Scaffold's own padding value, so its content stays clear
    // of the bottom bar that this Scaffold reserves.
    @Composable
    override fun invoke(it: PaddingValues) {
        // NewGameDesignBottomBar is constructed and then immediately invoked with (). A fresh
        // instance is therefore made each time the bottomBar slot recomposes, reading the same
        // currentScreen and selected lists as the graph.
        Scaffold(
            bottomBar = {
                NewGameDesignBottomBar(
                    currentScreen = currentScreen,
                    navController = navController,
                    selectedPlayers = selectedPlayers,
                    selectedRoles = selectedRoles,
                    selectedLastCard = selectedLastCard
                )()
            }
        ) { paddingValue ->

            Image(
                painter = painterResource(id = R.drawable.wall),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Drawn after the wallpaper image, this full-size black layer at 0.7 alpha covers it
            // and darkens it. The graph comes last so it is drawn on top of both, which means
            // reordering these three children changes what is visible.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.7f))
            )

            // Most callbacks pass through unchanged, but three are new handler objects built on
            // every recomposition: NewGameDesignResetForm for add-player requests,
            // NewGameDesignRoleSelect for role taps and NewGameDesignPlayerLongClick for long
            // clicks. All three receive the same scope, scaffoldState and addPlayerState
            // instances. The form-related states (filePath, playerName, phoneNumber, editMode) go
            // to both the reset-form and long-click handlers.
            NewGameDesignNavGraph(
                modifier = Modifier.padding(paddingValue),
                navController = navController,
                players = players,
                selectedPlayer = selectedPlayers,
                roles = roles,
                roleWaitingProgress = roleWaitingProgress,
                selectedRoles = selectedRoles,
                lastCard = lastCard,
                selectedLastCard = selectedLastCard,
                status = status,

                onAddPlayerRequest = NewGameDesignResetForm(
                    filePath = filePath,
                    playerName = playerName,
                    phoneNumber = phoneNumber,
                    editMode = editMode,
                    scope = scope,
                    roleSelect = roleSelectState,
                    scaffoldState = scaffoldState,
                    addPlayer = addPlayerState
                ),
                onRoleSelect = NewGameDesignRoleSelect(
                    scope = scope,
                    onPurchaseRole = onPurchaseRole,
                    currentRole = currentRoleState,
                    roleSelect = roleSelectState,
                    addPlayer = addPlayerState,
                    scaffoldState = scaffoldState
                ),
                onRoleRemove = onRoleRemove,
                onPlayerClicked = onPlayerClicked,
                onPlayerLongClick = NewGameDesignPlayerLongClick(
                    editMode = editMode,
                    filePath = filePath,
                    playerName = playerName,
                    phoneNumber = phoneNumber,
                    onPlayerLongClick = onPlayerLongClick,
                    context = context,
                    scope = scope,
                    addPlayer = addPlayerState,
                    scaffoldState = scaffoldState
                ),
                onLastCardTouch = onLastCardTouch,
                onNext = onNext,
                selectedSide = selectedSide,
                onSelectSide = onSelectSide,
                onSearchRole = onSearchRole,
                onSearchPlayer = onSearchPlayer,
                onStartupRequest = onStartupScreenRequest
            )
        }
    }
}

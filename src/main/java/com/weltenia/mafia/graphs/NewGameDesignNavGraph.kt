/*
 * Hosts the three-step game design flow as a Compose navigation graph and places a confirmation
 * dialog in front of the system back action. The composable owns no game data. Player, role and
 * last-card lists, the shared status map and every event callback come from the caller and are
 * passed straight to whichever screen the current route selects. Only the dialog flag is kept
 * here, in remembered state, so it survives recomposition but resets if the graph leaves
 * composition. Nothing in this graph calls navigate itself, so moving between steps is left to
 * callbacks such as onNext.
 */
package com.weltenia.mafia.graphs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.newGameDesignScreens.design.NewGameDesignLastCardScreen
import com.weltenia.mafia.screens.newGameDesignScreens.design.NewGameDesignPlayerScreen
import com.weltenia.mafia.screens.newGameDesignScreens.design.NewGameDesignRoleScreen
import com.weltenia.mafia.shared.GameDesignActivityScreens
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * status, lastCard, roleWaitingProgress and selectedSide arrive as MutableState holders rather
 * than plain values, so the screens share the same holders as the caller; selectedPlayer is typed
 * as a MutableList, so the player screen gets the caller's list itself rather than a read-only
 * view.
 */
@Composable
fun NewGameDesignNavGraph(
    modifier :Modifier = Modifier,
    navController : NavHostController,
    players : List<PlayerUser>,
    selectedPlayer : MutableList<PlayerUser>,
    roles : List<Roles>,
    roleWaitingProgress: MutableState<Boolean>,
    selectedRoles : List<Roles>,
    lastCard: MutableState<ArrayList<LastCard>>,
    selectedLastCard: List<LastCard>,
    status : MutableState<HashMap<String, String>>,
    onAddPlayerRequest : () -> Unit,
    onRoleSelect : (Roles) -> Unit,
    onRoleRemove : (Roles) -> Unit,
    onPlayerClicked : () -> Unit,
    onPlayerLongClick: (PlayerUser) -> Unit,
    onLastCardTouch : (LastCard) -> Unit,
    onNext : ()-> Unit,
    selectedSide : MutableState<String>,
    onSelectSide : (String)-> Unit,
    onSearchRole : (String)-> Unit,
    onSearchPlayer : (String)-> Unit,
    onStartupRequest : ()-> Unit,
){
    // Shows the dialog while true. The back handler sets it, and dismissing or cancelling clears
    // it. Confirming does not clear it, so leaving the graph is entirely up to onStartupRequest.
    var backRequest by remember {
        mutableStateOf(false)
    }

    // Ask for confirmation before returning to the start screen
    if(backRequest){
        RTLLayout() {
            // Tapping outside the dialog or pressing back while it is open goes through
            // onDismissRequest, which only hides the dialog.
            Dialog(onDismissRequest = {backRequest = false}) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(15.dp))
                        .padding(32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = "آیا میخواهید به صفحه اصلی بازگردید؟", fontSize = 20.sp, fontFamily = koodak)
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                        // The confirm option hands control to onStartupRequest and leaves
                        // backRequest untouched.
                        Text(text = "تایید",
                            modifier = Modifier.clickable { onStartupRequest() },
                            color= darkGreen,
                            fontSize = 19.sp,
                            fontFamily = koodak)
                        // The cancel option only hides the dialog, leaving the current design step
                        // and its selections as they were.
                        Text(text = "لغو",
                            modifier = Modifier.clickable { backRequest = false },
                            color = mafiaRed,
                            fontSize = 19.sp,
                            fontFamily = koodak)
                    }
                }
            }
        }
    }

    // Back presses that reach this handler open the confirmation dialog instead of leaving
    // directly.
    BackHandler() {
        backRequest = true
    }

    // The player screen is the start destination, so the flow always opens on the player step. The
    // Role and LastCard routes are reached only by navigation triggered from outside this graph.
    NavHost(
        navController = navController,
        startDestination = GameDesignActivityScreens.Design.Player.route,
        modifier = modifier
    ) {
        // The player screen gets separate click and long-click callbacks; only the long click
        // receives the PlayerUser concerned.
        composable(route = GameDesignActivityScreens.Design.Player.route) {
            NewGameDesignPlayerScreen(players = players,
                selectedPlayer = selectedPlayer,
                status= status,
                onClick = onPlayerClicked, onLongClick = onPlayerLongClick,
                onSearchPlayer = onSearchPlayer,
                onAddPlayerRequest = onAddPlayerRequest,
                onNextRequest = onNext,)
        }

        // Search, select, remove and side-choice callbacks are passed through unchanged, so
        // filtering and selection logic stay with the caller.
        composable(route = GameDesignActivityScreens.Design.Role.route) {
            NewGameDesignRoleScreen(
                waitingProgress = roleWaitingProgress,
                roles = roles,
                selectedRoles = selectedRoles,
                status= status,
                onNext= onNext,
                onSearchRole= onSearchRole,
                onRemoveRole = onRoleRemove,
                onRoleSelect = onRoleSelect,
                selectedSide = selectedSide,
                onSelectSide = onSelectSide
            )
        }

        // The last-card screen receives the whole MutableState holding the card list, so replacing
        // its value elsewhere recomposes this screen. All three routes share the same onNext, so
        // the caller must work out from the current route which step comes next.
        composable(route = GameDesignActivityScreens.Design.LastCard.route) {
            NewGameDesignLastCardScreen(
                lastCard = lastCard,
                selectedLastCard = selectedLastCard,
                status= status,
                onLastCardTouch = onLastCardTouch,
                onNext= onNext,
            )
        }

    }

}

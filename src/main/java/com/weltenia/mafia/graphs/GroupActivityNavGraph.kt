/*
 * Sets up a two-screen navigation flow that starts on the group list and can move to a group
 * design screen. All lists, mutable state and callbacks come from the caller and are passed
 * straight through, so they are not lost when navigation replaces one screen with the other. The
 * group screen's callbacks are forwarded, and two of them also navigate: editing opens the design
 * screen after a short delay, and a design request opens it at once. On the design screen, saving
 * and going back both return to the list and then notify the caller.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.database.entitties.Groups
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.screens.groupScreen.GroupScreen
import com.weltenia.mafia.shared.GroupScreens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The navigation controller and coroutine scope are the only values this function creates itself.
 * Everything else is hoisted to the caller.
 */
@Composable
fun GroupActivityNavGraph(
    onGroupNameChange:(String)->Unit,

    players:List<PlayerUser>,selectedPlayer:MutableList<PlayerUser>,
    roles:List<Roles>,selectedRoles:List<Roles>,
    lastCards:MutableState<ArrayList<LastCard>>,selectedLastCards:List<LastCard>,
    status:MutableState<HashMap<String, String>>,
    filePath:MutableState<String>,
    groups:MutableState<ArrayList<Groups>>,

    onSaverGroup:()->Unit,
    onPlayerSelected:()->Unit,
    onGroupClicked:(Groups)->Unit,
    onGroupEdit:(Groups)->Unit,
    onGroupDelete:(Groups)->Unit,
    onCameraRequest:()->Unit,
    onFileRequest:()->Unit,
    onPlayerLongClick:(PlayerUser)->Unit,
    editablePlayer:MutableState<PlayerUser>,
    onAddPlayer:()->Unit,
    onAddRole:(Roles)->Unit,
    onRoleNameChange:(RoleID,String)->Unit,
    onRemoveRole:(Roles)->Unit,
    onLastCardSelect:(LastCard)->Unit,
    selectedSide:MutableState<String>,
    onSelectSide:(String)->Unit,
    onDeleteRequest:()->Unit,
    playerName:MutableState<String>,
    phoneNumber:MutableState<String>,
    onCancel:()->Unit,
    onSearchRole:(String)->Unit,
    onSearchPlayer:(String)->Unit,
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>
    ){
    // Both destinations share this remembered controller, so every navigate and pop call works on
    // the same back stack.
    val navController= rememberNavController()
    // The scope is tied to this composable's place in the composition. A pending delayed
    // navigation is cancelled if the composable leaves the composition.
    val scope=rememberCoroutineScope()
    // The list is the start destination, so it sits at the bottom of the back stack. Popping from
    // the design screen always lands back on it.
    NavHost(navController = navController, startDestination = GroupScreens.Groups.rout ){
        composable(GroupScreens.Groups.rout) {
            GroupScreen(
                snackMessage=snackMessage,
                onGroupNameChange,
                groups=groups,
                onCancel={ onCancel() },
                onClick = onGroupClicked,
                onEdit = {
                    onGroupEdit(it)
                    // Short delay before opening the design screen for the edited group
                    scope.launch {
                        // onGroupEdit has already run synchronously by this point. Navigation
                        // follows 100 ms later inside the coroutine, so the click handler returns
                        // without waiting.
                        delay(100)
                        navController.navigate(GroupScreens.Design.rout)
                    }
                },
                onDelete = onGroupDelete,
                onDesignRequest = {
                    navController.navigate(GroupScreens.Design.rout)
                })
        }

        // This destination is pushed on top of the group list by both the edit path and the
        // design-request path.
        composable(GroupScreens.Design.rout) {
            // The save callback pops back to the group list and keeps the list itself on the
            // stack, because inclusive is false. Only then does it call onSaverGroup. The back
            // callback pops one entry and then calls onCancel.
            GroupDesignNavGraph(
                playerName=playerName,
                phoneNumber=phoneNumber,
                players = players,
                selectedPlayer = selectedPlayer,
                roles = roles,
                selectedRoles = selectedRoles,
                lastCards = lastCards,
                selectedLastCards = selectedLastCards,
                status = status,
                filePath = filePath,
                onSaverGroup = {
                    navController.popBackStack(GroupScreens.Groups.rout, inclusive = false)
                    onSaverGroup()
                },

                onPlayerLongClick = onPlayerLongClick,
                editablePlayer = editablePlayer,
                onPlayerSelected=onPlayerSelected,
                onCameraRequest=onCameraRequest,
                onFileRequest = onFileRequest,
                onAddPlayer=onAddPlayer,
                onRoleNameChange = onRoleNameChange,
                onRemoveRole = onRemoveRole,
                onAddRole = onAddRole,
                onLastCardSelect = onLastCardSelect,
                onSelectSide = onSelectSide,
                selectedSide = selectedSide,
                onDeleteRequest = onDeleteRequest,
                onSearchRole = onSearchRole,
                onSearchPlayer = onSearchPlayer,
                onBackPressed = {
                    navController.popBackStack()
                    onCancel()
                    }
                      )

        }
    }
}

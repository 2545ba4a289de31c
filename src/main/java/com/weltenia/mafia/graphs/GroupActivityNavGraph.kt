package com.weltenia.mafia.graphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.weltenia.mafia.repository.database.entitties.Groups
import com.weltenia.mafia.screens.groupScreen.GroupScreen
import com.weltenia.mafia.shared.GroupScreens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds only navigation between the group list and the design screen; all data and actions come
 * from the caller.
 */
@Composable
fun GroupActivityNavGraph(
    onGroupNameChange:(String)->Unit,

    players:List<ThePlayer>,selectedPlayer:List<ThePlayer>,
    roles:List<TheRole>,selectedRoles:List<TheRole>,
    lastCards:MutableState<ThePlayer?>,selectedLastCards:List<ThePlayer>,
    status:MutableState<String?>,
    filePath:MutableState<String>,
    groups:MutableState<List<Groups>>,

    onSaverGroup:()->Unit,
    onPlayerSelected:()->Unit,
    onGroupClicked:(Groups)->Unit,
    onGroupEdit:(Groups)->Unit,
    onGroupDelete:(Groups)->Unit,
    onCameraRequest:()->Unit,
    onFileRequest:()->Unit,
    onPlayerLongClick:(ThePlayer)->Unit,
    editablePlayer:MutableState<ThePlayer?>,
    onAddPlayer:()->Unit,
    onAddRole:(TheRole)->Unit,
    onRoleNameChange:(TheRole,String)->Unit,
    onRemoveRole:(TheRole)->Unit,
    onLastCardSelect:(ThePlayer)->Unit,
    selectedSide:MutableState<TheRole?>,
    onSelectSide:(TheRole?)->Unit,
    onDeleteRequest:()->Unit,
    playerName:MutableState<String>,
    phoneNumber:MutableState<String>,
    onCancel:()->Unit,
    onSearchRole:(String)->Unit,
    onSearchPlayer:(String)->Unit,
    snackMessage: MutableState<String?>
    ){
    val navController= rememberNavController()
    // Tied to this composable, so a pending delayed navigation is cancelled if it leaves
    // composition first.
    val scope=rememberCoroutineScope()
    NavHost(navController = navController, startDestination = GroupScreens.Groups.rout ){
        composable(GroupScreens.Groups.rout) {
            GroupScreen(
                snackMessage=snackMessage,
                onGroupNameChange,
                groups=groups,
                onCancel={ onCancel() },
                onShowRequest = onGroupClicked,
                onEditRequest = {
                    onGroupEdit(it)
                    // Short delay before opening the design screen for the edited group
                    scope.launch {
                        // onGroupEdit has already run synchronously, so the caller's edit state is
                        // set before the design screen opens 100 ms later.
                        delay(100)
                        navController.navigate(GroupScreens.Design.rout)
                    }
                },
                onRemoveRequest = onGroupDelete,
                onCreateGroup = {
                    navController.navigate(GroupScreens.Design.rout)
                })
        }

        // Serves both creating and editing; only editing calls onGroupEdit first, creating opens
        // it directly.
        composable(GroupScreens.Design.rout) {
            // onSave requests navigation to the group list before running onSaverGroup, so the
            // save runs while the screen change is pending.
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
                onSave = {
                    navController.navigate(GroupScreens.Groups.rout)
                    onSaverGroup()
                },

                onPlayerLongClick = onPlayerLongClick,
                editablePlayer = editablePlayer,
                onPlayerSelected=onPlayerSelected,
                onCameraRequest=onCameraRequest,
                onFileRequest = onFileRequest,
                onAddPlayer=onAddPlayer,
                onRoleRename = onRoleNameChange,
                onRoleRemove = onRemoveRole,
                onRoleAdd = onAddRole,
                onLastCardClick = onLastCardSelect,
                onSideSelected = onSelectSide,
                selectedSide = selectedSide,
                onDeleteGroup = onDeleteRequest,
                onSearchRole = onSearchRole,
                onSearchPlayer = onSearchPlayer,
                onBack = {
                    navController.popBackStack()
                    onCancel()
                    }
                      )

        }
    }
}

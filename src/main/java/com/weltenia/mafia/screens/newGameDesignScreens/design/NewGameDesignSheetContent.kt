/*
 * Chooses which form fills the design screen's bottom sheet from two flags, addPlayer and
 * roleSelect. Each form's callbacks are built from action objects that share the same coroutine
 * scope and scaffold state. Each action is also handed the pieces of state it acts on, such as the
 * flags, editMode or the player fields. The two branches are separate ifs, so if both flags were
 * true, both forms would be composed one after the other.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.AddOrEditPlayerContent
import com.weltenia.mafia.customView.SelectRoleContent
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.shared.RoleID
import kotlinx.coroutines.CoroutineScope

/**
 * The design screen's sheet: the add/edit player form while addPlayer is set, the role form (count,
 * options, renaming) while roleSelect is set.
 */
@Composable
fun NewGameDesignSheetContent(
    filePath: MutableState<String>,
    editMode: MutableState<Boolean>,
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    onCameraRequest: () -> Unit,
    onFileRequest: () -> Unit,
    onRoleNameChange: (RoleID, String) -> Unit,
    addPlayer: MutableState<Boolean>,
    onAddPlayer: () -> Unit,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    roleSelect: MutableState<Boolean>,
    selectedPlayer: MutableState<PlayerUser>,
    onPlayerDeleteRequest: () -> Unit,
    currentRole: MutableState<Roles>,
    purchaseModel: PurchaseRoleModel,
    onAddRole: (Roles) -> Unit
) {
    // Only filePath's current value is passed, while editMode, playerName and phoneNumber are
    // passed as states that the form can write back to.
    if (addPlayer.value) {
        AddOrEditPlayerContent(
            editMode = editMode,
            filePath = filePath.value,
            playerName = playerName,
            phoneNumber = phoneNumber,
            onCameraRequest = onCameraRequest,
            onFileRequest = onFileRequest,
            onSave = AddPlayerClickAction(onAddPlayer, scope, scaffoldState, addPlayer, roleSelect),
            onDisMiss = SelectPlayerClickAction(scope, selectedPlayer, filePath, scaffoldState, addPlayer, roleSelect),
            onEdit = EditPlayerClickAction(scope, scaffoldState, editMode),
            onDelete = DeletePlayerClickAction(scope, editMode, playerName, phoneNumber, onPlayerDeleteRequest, scaffoldState, addPlayer)
        )
    }

    if (roleSelect.value) {
        // Closing or approving also clears a trial/purchase result, so the sheet is not opened again.
        val closeAction = PurchaseCancelClickAction(scope, purchaseModel, scaffoldState, addPlayer, roleSelect)
        // approve calls onAddRole before the shared close action, so the role is handed over
        // before the sheet flags and the purchase model are reset.
        SelectRoleContent(
            onDismissRequest = closeAction,
            onRoleNameChange = onRoleNameChange,
            approve = { role ->
                onAddRole(role)
                closeAction()
            },
            role = currentRole.value
        )
    }
}

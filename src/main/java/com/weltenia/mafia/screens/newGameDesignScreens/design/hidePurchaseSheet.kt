/*
 * Resets the purchase model to NULL status and role, hides the sheet, then clears the add-player
 * and role-select flags.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.model.PurchaseStatus
import com.weltenia.mafia.shared.RoleID

suspend fun hidePurchaseSheet(
    purchaseModel: PurchaseRoleModel,
    scaffoldState: BottomSheetScaffoldState,
    addPlayer: MutableState<Boolean>,
    roleSelect: MutableState<Boolean>,
) {
    purchaseModel.status.value = PurchaseStatus.NULL
    purchaseModel.roleID.value = RoleID.NULL
    // The purchase reset above happens even if this hide is cancelled, but the flag resets after
    // it do not.
    scaffoldState.bottomSheetState.hide()
    addPlayer.value = false
    roleSelect.value = false
}

/*
 * Handles a cancel during a role purchase: a coroutine in the given scope resets the purchase
 * model's status and role to NULL, hides the sheet and clears both selection flags.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.model.PurchaseRoleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PurchaseCancelClickAction(
    private val scope: CoroutineScope,
    private val purchaseModel: PurchaseRoleModel,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayer: MutableState<Boolean>,
    private val roleSelect: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The click returns at once, and every reset happens inside the launched coroutine.
        scope.launch {
            hidePurchaseSheet(
                purchaseModel = purchaseModel,
                scaffoldState = scaffoldState,
                addPlayer = addPlayer,
                roleSelect = roleSelect,
            )
        }
    }
}

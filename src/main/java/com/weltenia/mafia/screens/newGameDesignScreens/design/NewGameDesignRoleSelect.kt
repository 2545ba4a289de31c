/*
 * Handles a tap on a role. A role that is neither bought nor among the trial roles goes to
 * onPurchaseRole. Any other role becomes currentRole, and the sheet switches from the player form
 * to role content and expands.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.helper.isExist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NewGameDesignRoleSelect(
    private val scope: CoroutineScope,
    private val onPurchaseRole: (Roles) -> Unit,
    private val currentRole: MutableState<Roles>,
    private val roleSelect: MutableState<Boolean>,
    private val addPlayer: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
) : Function1<Roles, Unit> {
    override fun invoke(role: Roles) {
        // Purchase is offered only when both tests fail; a bought role, or an unbought role whose
        // id is in trialRoles, is selected.
        if (!role.isBuy && !isExist(AllRoles.getInstance().trialRoles, role.roleId)){
            onPurchaseRole(role)
        }
        else {
            currentRole.value = role
            roleSelect.value = true
            addPlayer.value = false
            // The sheet expands without the delay used by the other sheet-opening handlers.
            scope.launch {
                scaffoldState.bottomSheetState.expand()
            }
        }
    }
}

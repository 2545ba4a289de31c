/*
 * Suspends to pass the chosen role to the callback, hide the bottom sheet and then clear both
 * request flags, so callers must run it inside a coroutine.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.Roles

internal suspend fun addRoleAndHideSheet(
    onAddRole: (Roles) -> Unit,
    role: Roles,
    scaffoldState: BottomSheetScaffoldState,
    roleRequest: MutableState<Boolean>,
    addPlayerRequest: MutableState<Boolean>,
) {
    onAddRole(role)
    scaffoldState.bottomSheetState.hide()
    roleRequest.value = false
    addPlayerRequest.value = false
}

/*
 * Pairs an observable purchase status with the role it refers to.
 */
package com.weltenia.mafia.model

import com.weltenia.mafia.shared.RoleID
import androidx.compose.runtime.MutableState

data class PurchaseRoleModel (
    val status: MutableState<PurchaseStatus>,
    val roleId: MutableState<RoleID>
) {
    /**
     * Returns the very same MutableState object as roleId, so writes through either name are
     * shared.
     */
    val roleID: MutableState<RoleID> get() = roleId
}

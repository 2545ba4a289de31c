/*
 * Role-pick callback that stores the chosen role before it raises roleRequest, so a reader of the
 * flag finds selectedRole already updated.
 */
package com.weltenia.mafia.graphs

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.Roles

class GroupRoleSelectHandler(
    private val selectedRole: MutableState<Roles>,
    private val roleRequest: MutableState<Boolean>
) : (Roles) -> Unit {
    override fun invoke(role: Roles) {
        selectedRole.value = role
        roleRequest.value = true
    }
}

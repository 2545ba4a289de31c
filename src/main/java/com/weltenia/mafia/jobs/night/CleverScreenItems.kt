package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.RoleItem
import com.weltenia.mafia.customView.TextInBox
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/**
 * Level 1 of the clever's screen: the two inquiry kinds. "نقش" asks who holds a role, "بازیکن"
 * asks which role a player holds; CleverScreen compares selectedKind with these literals.
 */
class CleverInquiryKindGrid(private val selectedKind: MutableState<String>) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.items(listOf("نقش", "بازیکن")) { kind ->
            TextInBox(selected = selectedKind.value == kind, text = kind) {
                selectedKind.value = kind
            }
        }
    }
}

/**
 * Level 2 of a role inquiry: the roles the clever may ask about. A pick replaces any chosen
 * player, so only one inquiry is stored.
 */
class CleverRoleGrid(
    private val clever: Clever,
    private val roleSelected: MutableState<Any?>
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.items(clever.getRoleSelector()) { role ->
            RoleItem(role = role, selected = roleSelected.value == role.roleId) {
                roleSelected.value = it.roleId
                Status.instance.cleverSelectedRoleId = it.roleId
                Status.instance.cleverSelectedUserId = -1
            }
        }
    }
}

/**
 * Level 2 of a player inquiry: stores the picked player and drops any chosen role.
 */
class CleverPlayerPick : (PlayerUser) -> Unit {
    override fun invoke(player: PlayerUser) {
        Status.instance.cleverSelectedUserId = player.userId
        Status.instance.cleverSelectedRoleId = RoleID.NULL
    }
}

/*
 * Lays roles out in rows of a fixed width and keeps one role marked, by its roleId, until the user
 * taps another.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.shared.RoleID

/** Single choice among roles: a tap marks that role and hands it to onSelected. */
@Composable
fun RoleSelector(
    roles: List<Roles>,
    columns: Int = 3,
    onSelected: (Roles) -> Unit
) {
    // The mark lives in remembered state and starts at null, so no role is marked; it survives
    // recompositions but is lost when the selector leaves the composition.
    var selectedRoleId by remember { mutableStateOf<RoleID?>(null) }
    Column {
        // columns must be at least 1, because chunked throws IllegalArgumentException for a zero
        // or negative size.
        roles.chunked(columns).forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                row.forEach { role ->
                    // RoleItem hands its modifier to the inner card, so the weight goes on a box.
                    Box(Modifier.weight(1f)) {
                        RoleItem(
                            role = role,
                            selected = role.roleId == selectedRoleId,
                            onClick = {
                                selectedRoleId = it.roleId
                                onSelected(it)
                            }
                        )
                    }
                }
                // Example: 7 roles in 3 columns leave 1 role in the last row, so 2 spacers fill it
                // and that card keeps the others' width.
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

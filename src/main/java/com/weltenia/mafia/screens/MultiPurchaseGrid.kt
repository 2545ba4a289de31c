package com.weltenia.mafia.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.weltenia.mafia.customView.RoleItem
import com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel

/**
 * The roles that can still be bought; a tap selects or unselects one (and asks for the new price).
 * With nothing left to buy, one NoPurchaseItem fills the grid.
 */
fun LazyGridScope.MultiPurchaseGrid(viewModel: MultiPurchaseScreenViewModel) {
    if (viewModel.roles.isEmpty()) {
        item { NoPurchaseItem() }
    } else {
        items(viewModel.roles) { role ->
            RoleItem(
                role = role,
                selected = viewModel.selectedRoles.contains(role.productID),
                onClick = { viewModel.onRoleClicked(it) }
            )
        }
    }
}

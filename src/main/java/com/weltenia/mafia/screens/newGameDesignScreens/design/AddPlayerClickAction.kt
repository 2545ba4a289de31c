/*
 * Turns an add-player click into a function object: the supplied callback runs at once, then a
 * coroutine in the given scope hides the bottom sheet and clears the add-player and role-select
 * flags.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddPlayerClickAction(
    private val onAddPlayer: () -> Unit,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayer: MutableState<Boolean>,
    private val roleSelect: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onAddPlayer()
        scope.launch {
            hideSheetAndResetSelections(scaffoldState, addPlayer, roleSelect)
        }
    }
}

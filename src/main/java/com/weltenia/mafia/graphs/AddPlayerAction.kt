/*
 * Builds a callable that runs the add-player callback right away, then, in a coroutine, hides the
 * bottom sheet and clears both request flags once hiding returns.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddPlayerAction(
    private val onAddPlayer: () -> Unit,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val roleRequest: MutableState<Boolean>,
    private val addPlayerRequest: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Runs synchronously, before the launched hide and flag resets.
        onAddPlayer()
        scope.launch {
            scaffoldState.bottomSheetState.hide()
            roleRequest.value = false
            addPlayerRequest.value = false
        }
    }
}

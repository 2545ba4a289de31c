/*
 * Builds a callable that, in a coroutine, hides the bottom sheet and then clears the role and
 * add-player request flags. It matches AddPlayerAction without the callback.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetRequestsAction(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val roleRequest: MutableState<Boolean>,
    private val addPlayerRequest: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            scaffoldState.bottomSheetState.hide()
            roleRequest.value = false
            addPlayerRequest.value = false
        }
    }
}

/*
 * Builds a callable that, in a coroutine, hides the bottom sheet and only then replaces the edited
 * player with a new PlayerUser and clears both request flags.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenEditPlayerAction(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val editablePlayer: MutableState<PlayerUser>,
    private val roleRequest: MutableState<Boolean>,
    private val addPlayerRequest: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Suspends until hiding returns, and the player and flag resets below wait for it.
            scaffoldState.bottomSheetState.hide()
            // Reset the edited player to a blank one with all default values
            editablePlayer.value = PlayerUser()
            roleRequest.value = false
            addPlayerRequest.value = false
        }
    }
}

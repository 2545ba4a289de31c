/*
 * Long-press handler for a player: it vibrates, turns on both the add-player request and edit
 * mode, passes the player to the given callback, then expands the bottom sheet.
 */
package com.weltenia.mafia.graphs

import android.content.Context
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.VibratingOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * It implements (PlayerUser) -> Unit, so an instance can be passed wherever a plain player
 * callback is expected.
 */
class PlayerLongClick(
    private val context: Context,
    private val editMode         : MutableState<Boolean>,
    private val onPlayerLongClick: (PlayerUser) -> Unit,
    private val scope            : CoroutineScope,
    private val addPlayerRequest : MutableState<Boolean>,
    private val scaffoldState    : BottomSheetScaffoldState,
) : (PlayerUser) -> Unit {
    override operator fun invoke(it: PlayerUser) {
        VibratingOn(context).vibrate(500)
        addPlayerRequest.value = true
        editMode.value = true
        onPlayerLongClick.invoke(it)
        // expand() suspends while the sheet animates, so it runs in the scope; the flags are set
        // before it starts.
        scope.launch {
            scaffoldState.bottomSheetState.expand()
        }
    }
}

/*
 * Handles a long press on a player by loading that player's file path, name and phone into the
 * shared form, turning on edit mode and the player form, and calling onPlayerLongClick. It then
 * vibrates for 500 and opens the bottom sheet. As a Function1, an instance can be passed straight
 * in as the long-click callback.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import android.content.Context
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.VibratingOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NewGameDesignPlayerLongClick(
    private val editMode: MutableState<Boolean>,
    private val filePath: MutableState<String>,
    private val playerName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val onPlayerLongClick: (PlayerUser) -> Unit,
    private val context: Context,
    private val scope: CoroutineScope,
    private val addPlayer: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
) : Function1<PlayerUser, Unit> {
    override fun invoke(player: PlayerUser) {

        editMode.value = true
        filePath.value = player.filePath
        playerName.value = player.userName
        phoneNumber.value = player.phone
        onPlayerLongClick(player)
        // This is the same flag that NewGameDesignRoleSelect clears, so the sheet shows the player
        // form here.
        addPlayer.value = true
        VibratingOn(context).vibrate(500)
        // expand() suspends, so it runs in scope after a 50 ms pause, and invoke returns before
        // the sheet is open.
        scope.launch {
            delay(50)
            scaffoldState.bottomSheetState.expand()
        }
    }
}

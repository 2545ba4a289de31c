/*
 * Turns a player-selection click into a function object that launches
 * fillSelectedPlayerAndHideSheet in the given scope, which resets the selected player and file
 * path and hides the sheet.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain click lambda is expected.
 */
class SelectPlayerClickAction(
    private val scope: CoroutineScope,
    private val selectedPlayer: MutableState<PlayerUser>,
    private val filePath: MutableState<String>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayer: MutableState<Boolean>,
    private val roleSelect: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fillSelectedPlayerAndHideSheet(
                selectedPlayer = selectedPlayer,
                filePath = filePath,
                scaffoldState = scaffoldState,
                addPlayer = addPlayer,
                roleSelect = roleSelect,
            )
        }
    }
}

/*
 * Handles a delete-player click by starting a sheet hide in the background, clearing the edit and
 * add flags and the name and phone fields, then calling the delete callback last.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeletePlayerClickAction(
    private val scope: CoroutineScope,
    private val editMode: MutableState<Boolean>,
    private val playerName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val onPlayerDeleteRequest: () -> Unit,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayer: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The hide is launched, not awaited, so the resets below run before the sheet finishes
        // hiding.
        scope.launch {
            hideBottomSheet(scaffoldState)
        }
        editMode.value = false
        addPlayer.value = false
        playerName.value = ""
        phoneNumber.value = ""
        onPlayerDeleteRequest()
    }
}

/*
 * Resets the shared player form for adding a new player. The fields are cleared and edit and
 * role-select modes are turned off, then a coroutine switches on the player form and expands the
 * bottom sheet. It undoes what NewGameDesignPlayerLongClick fills in.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NewGameDesignResetForm(
    private val filePath: MutableState<String>,
    private val playerName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val editMode: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val roleSelect: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addPlayer: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        filePath.value = " "
        playerName.value = ""
        phoneNumber.value = ""
        editMode.value = false
        roleSelect.value = false
        // addPlayer is set only after the 100 ms pause, so for that interval it keeps its previous
        // value.
        scope.launch {
            delay(100)
            addPlayer.value = true
            scaffoldState.bottomSheetState.expand()
        }
        scope.launch {
        }
    }
}

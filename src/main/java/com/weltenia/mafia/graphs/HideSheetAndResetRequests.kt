/*
 * Suspending action that hides the bottom sheet and then clears both request flags.
 */
package com.weltenia.mafia.graphs

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState

class HideSheetAndResetRequests(
    private val scaffoldState: BottomSheetScaffoldState,
    private val roleRequest: MutableState<Boolean>,
    private val addPlayerRequest: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // The flags are cleared only after hide() resumes, so if the coroutine is cancelled first,
        // they stay set.
        scaffoldState.bottomSheetState.hide()
        roleRequest.value = false
        addPlayerRequest.value = false
    }
}

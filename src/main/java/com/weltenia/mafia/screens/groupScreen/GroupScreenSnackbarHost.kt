/*
 * Hosts the group screen's snackbars and draws each one with CustomSnackBar. The text comes from
 * the host's current snackbar visuals. The error styling comes from the separate snackMessage
 * state, read with peekContent.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.customView.CustomSnackBar
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData

class GroupScreenSnackbarHost(
    private val hostState: SnackbarHostState,
    private val snackMessage: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        // snackMessage is typed as MutableState<*> and cast unchecked to
        // MutableStateTrigger<SnackBarData>. A value of another type fails with ClassCastException
        // when a snackbar is drawn.
        SnackbarHost(
            hostState = hostState,
            snackbar = {
                val data = (snackMessage.value as MutableStateTrigger<SnackBarData>).peekContent()
                CustomSnackBar(
                    message = it.visuals.message,
                    isError = data.isError
                )
            }
        )
    }
}

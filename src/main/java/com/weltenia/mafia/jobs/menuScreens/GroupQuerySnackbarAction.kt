/*
 * A no-argument callback that, when invoked, launches a coroutine in the given scope to show a
 * fixed hint snackbar about group queries.
 */
package com.weltenia.mafia.jobs.menuScreens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GroupQuerySnackbarAction(val scope: CoroutineScope, val snackState: SnackbarHostState) : () -> Unit {
    override fun invoke() {
        scope.launch {
            snackState.showSnackbar("تعداد استعلام گروهی را برای بازی تعیین میکند")
        }
    }
}

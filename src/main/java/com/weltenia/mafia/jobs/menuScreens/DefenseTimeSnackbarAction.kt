/*
 * A no-argument callback that shows a fixed hint snackbar about the defense-time setting when
 * invoked.
 */
package com.weltenia.mafia.jobs.menuScreens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DefenseTimeSnackbarAction(val scope: CoroutineScope, val snackState: SnackbarHostState) : () -> Unit {
    override fun invoke() {
        // showSnackbar suspends, so it runs in a launched coroutine and invoke returns
        // immediately.
        scope.launch {
            snackState.showSnackbar("زمان دفاع را برای بازیکنان تعین میکند")
        }
    }
}

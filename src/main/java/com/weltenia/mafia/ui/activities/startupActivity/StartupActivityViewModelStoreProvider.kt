/*
 * Returns the activity's ViewModelStore on each call, so ViewModels obtained through it live in
 * that activity's store.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StartupActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}

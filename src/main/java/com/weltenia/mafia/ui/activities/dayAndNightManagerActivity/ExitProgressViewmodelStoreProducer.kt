/*
 * Returns the activity's view model store each time, so view models belong to that activity.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ExitProgressViewmodelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}

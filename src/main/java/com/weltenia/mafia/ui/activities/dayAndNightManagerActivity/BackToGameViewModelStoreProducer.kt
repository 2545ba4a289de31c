/*
 * Gives back the activity's view model store on every call, so view models live in that activity's
 * store.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BackToGameViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}

/*
 * Gives back the activity's default view model factory on every call and keeps no copy of its own.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class BackToGameViewModelFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

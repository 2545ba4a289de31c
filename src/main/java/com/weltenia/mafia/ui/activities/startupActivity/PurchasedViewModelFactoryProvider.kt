/*
 * When invoked, returns the activity's default ViewModelProvider.Factory, so ViewModels are
 * created with the activity's standard factory.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PurchasedViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}

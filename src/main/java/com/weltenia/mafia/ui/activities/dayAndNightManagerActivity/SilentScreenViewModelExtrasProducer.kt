/*
 * Provides the CreationExtras used to create a view model. It calls the optional extras producer
 * if given, and otherwise returns the activity's default creation extras.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SilentScreenViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                          private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var result: CreationExtras? = null
        if (extrasProducer != null) {
            result = extrasProducer()
        }
        // When extrasProducer is null, result is still null and the activity's default extras are
        // returned.
        return result ?: activity.defaultViewModelCreationExtras
    }
}

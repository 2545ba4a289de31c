/*
 * Produces CreationExtras for a view model. It calls the given extras producer if there is one,
 * and otherwise returns the activity's default creation extras.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExitProgressViewmodelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                          private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var result: CreationExtras? = null
        if (extrasProducer != null) {
            result = extrasProducer()
        }
        // The fallback applies only when extrasProducer itself is null.
        return result ?: activity.defaultViewModelCreationExtras
    }
}

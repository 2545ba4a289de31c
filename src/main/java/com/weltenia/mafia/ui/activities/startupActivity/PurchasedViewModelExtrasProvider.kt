/*
 * Supplies CreationExtras for a ViewModel lookup. It prefers the result of the optional producer
 * and otherwise falls back to the activity's defaults.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PurchasedViewModelExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            // If the producer returns null, the activity's defaults are used as well.
            if (extras != null) return extras
        }
        return activity.defaultViewModelCreationExtras
    }

}

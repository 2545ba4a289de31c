/*
 * Supplies CreationExtras for building a view model. It uses the extras producer passed in when
 * there is one, and otherwise uses the activity's default creation extras.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DayAndNightManagerActivityViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                                        private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var result: CreationExtras? = null
        if (extrasProducer != null) {
            result = extrasProducer()
        }
        // A null extrasProducer leaves result null, so the activity's defaults are returned.
        return result ?: activity.defaultViewModelCreationExtras
    }
}

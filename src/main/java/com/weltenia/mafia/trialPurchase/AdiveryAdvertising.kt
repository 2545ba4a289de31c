/*
 * Wraps the Adivery SDK's rewarded ad for one placement. prepare configures the SDK, requests the
 * ad and registers a global MyAdiveryListener built around the given AdvertisingListener. The
 * companion's helpers show the ad or report whether it has loaded.
 */
package com.weltenia.mafia.trialPurchase

import android.app.Application
import android.content.Context
import com.adivery.sdk.Adivery
import com.weltenia.mafia.offline.trialPurchase.MyAdiveryListener

@Suppress("unused")
class AdiveryAdvertising(private val listener: AdvertisingListener) {

    fun prepare(app: Application, context: Context) {
            // Setup runs only while the placement is not yet loaded.
            if (!Adivery.isLoaded("YOUR_ADIVERY_PLACEMENT_ID")) {
                Adivery.configure(app, "YOUR_ADIVERY_APP_ID")

                Adivery.prepareRewardedAd(context, "YOUR_ADIVERY_PLACEMENT_ID")
                val ls = MyAdiveryListener(listener)
                Adivery.addGlobalListener(ls)
            }
            // An ad that is already loaded is reported to the listener at once.
            if (Adivery.isLoaded("YOUR_ADIVERY_PLACEMENT_ID"))
                listener.onLoad()
    }

    companion object {

        fun showAdvertising() {
            Adivery.showAd("YOUR_ADIVERY_PLACEMENT_ID")
        }

        fun isLoaded(): Boolean {
            return Adivery.isLoaded("YOUR_ADIVERY_PLACEMENT_ID")
        }
    }

    interface AdvertisingListener {

        fun onLoad()
        fun rewardShown()
        fun rewardClose(rewarded: Boolean)
    }
}

/*
 * Stand-in for the Adivery ads SDK (com.adivery:sdk), which no registry here serves. It holds only
 * the members the app calls (Adivery.configure, prepareRewardedAd, addGlobalListener, isLoaded,
 * showAd and AdiveryListener's rewarded callbacks) so the app builds and runs. It serves no ads:
 * a prepared placement never loads, isLoaded stays false and showAd shows nothing, so no reward
 * is ever granted by this stand-in. The app's own listener chain (MyAdiveryListener ->
 * AdiveryAdvertising -> StartupActivityViewModel) is the only path to a reward.
 */
package com.adivery.sdk

import android.app.Application
import android.content.Context

object Adivery {
    private var appId: String? = null
    private val listeners = ArrayList<AdiveryListener>()
    private val requested = HashSet<String>()

    fun configure(app: Application, appId: String) {
        this.appId = appId
    }

    /** Records the request; no ad network is reached, so the placement stays unfilled. */
    fun prepareRewardedAd(context: Context, placementId: String) {
        requested.add(placementId)
    }

    fun addGlobalListener(listener: AdiveryListener) {
        listeners.add(listener)
    }

    fun isLoaded(placementId: String): Boolean = false

    /** Nothing is loaded, so nothing is shown and no listener is called. */
    fun showAd(placementId: String) {
    }
}

/*
 * Forwards Adivery's rewarded-ad callbacks to an AdiveryAdvertising.AdvertisingListener. A load
 * goes to onLoad, showing goes to rewardShown, and closing goes to rewardClose with the flag
 * saying whether the reward was earned.
 */
package com.weltenia.mafia.offline.trialPurchase

import com.adivery.sdk.AdiveryListener
import com.weltenia.mafia.trialPurchase.AdiveryAdvertising

/**
 * The placement id is not passed on, so the listener cannot tell placements apart.
 */
class MyAdiveryListener(val listener: AdiveryAdvertising.AdvertisingListener) : AdiveryListener() {

    override fun onRewardedAdLoaded(placementId: String) {
        super.onRewardedAdLoaded(placementId)
        listener.onLoad()
    }

    override fun onRewardedAdShown(placementId: String) {
        super.onRewardedAdShown(placementId)
        listener.rewardShown()
    }

    override fun onRewardedAdClosed(placementId: String, isRewarded: Boolean) {
        super.onRewardedAdClosed(placementId, isRewarded)
        listener.rewardClose(isRewarded)
    }

}

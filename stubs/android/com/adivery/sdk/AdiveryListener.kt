/*
 * Stand-in for the Adivery SDK's listener base class (see Adivery.kt): empty callbacks that the
 * app's MyAdiveryListener overrides.
 */
package com.adivery.sdk

abstract class AdiveryListener {
    open fun onRewardedAdLoaded(placementId: String) {}
    open fun onRewardedAdShown(placementId: String) {}
    open fun onRewardedAdClosed(placementId: String, isRewarded: Boolean) {}
}

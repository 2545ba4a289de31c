/*
 * Lists outcomes of purchase, trial and activation attempts, plus a NULL constant.
 */
package com.weltenia.mafia.model

enum class PurchaseStatus{
    PURCHASED,
    PURCHASE_FAILED,
    PURCHASE_CANCEL,
    TRIAL_ACTIVATED,
    TRIAL_ACTIVATED_FAILED,
    ACTIVATION_FAILED,
    NULL
}

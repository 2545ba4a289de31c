package com.weltenia.mafia.model

import androidx.compose.runtime.MutableState

/**
 * copy() shares both holders, so status and roleID stay linked to the original.
 */
data class PurchaseRoleModel (
    val status: MutableState<PurchaseStatus>,
    val roleID: MutableState<Int?>
)

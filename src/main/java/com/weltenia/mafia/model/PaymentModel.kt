/*
 * Gson maps a payment option's market, gateWay and is_active JSON keys onto immutable fields.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class PaymentModel(
    @SerializedName("market")
    val market: String,
    @SerializedName("gateWay")
    val gateWay: String,
    @SerializedName("is_active")
    val isActive: Boolean,
)

/*
 * Gson maps a purchase record onto immutable fields, reading the uppercase JSON key SKU and a
 * string-typed price.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

/**
 * time is a Long, so JSON numbers beyond the Int range still fit.
 */
data class ProductPurchased(
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("SKU")
    val SKU: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("time")
    val time: Long,
    @SerializedName("payload")
    val payload: String,
    @SerializedName("token")
    val token: String,
)

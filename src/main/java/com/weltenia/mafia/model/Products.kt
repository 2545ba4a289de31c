/*
 * Gson maps product pricing from JSON, with every price and percentage held as a whole Int.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

/**
 * discountPercent reads the key disCountPercent, whose casing differs from the property name.
 */
data class Products(
    @SerializedName("sku")
    val sku: String,
    @SerializedName("realPrice")
    val realPrice: Int,
    @SerializedName("disCountPrice")
    val disCountPrice: Int,
    @SerializedName("disCountPercent")
    val discountPercent: Int,
    @SerializedName("onSale")
    val onSale: Boolean,
)

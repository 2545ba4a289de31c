/*
 * Gson-mapped entry pairing a token with its sale and real prices.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class MultiProducts(
    @SerializedName("token")
    var token: String,
    @SerializedName("salePrice")
    var salePrice: Int,
    @SerializedName("realPrice")
    var realPrice: Int
)

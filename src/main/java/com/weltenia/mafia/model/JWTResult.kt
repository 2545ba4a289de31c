/*
 * Gson-mapped reply pairing a token with real and sale prices and an isOnSale flag.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class JWTResult
    (
    @SerializedName("isOnSale")
    var isOnSale: Boolean,

    @SerializedName("realPrice")
    var realPrice: Int,

    @SerializedName("salePrice")
    var salePrice: Int,

    @SerializedName("token")
    var token: String
)

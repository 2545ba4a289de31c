/*
 * Gson reads a boolean status and a url string from JSON.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class PaymentResult(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("url")
    val url: String,
)

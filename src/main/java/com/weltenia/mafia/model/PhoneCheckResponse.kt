/*
 * Gson reads a boolean status and a message string from JSON.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class PhoneCheckResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String,
)

/*
 * Gson model pairing a status string with an integer ID read from JSON.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class APIStatus(
    @SerializedName("status")
    val status: String,
    @SerializedName("ID")
    val ID: Int
)

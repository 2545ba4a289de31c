/*
 * Gson binds the status, code and message fields of a JSON response by their SerializedName keys.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class ReturnStatus(
    @SerializedName("status")
    val status: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
)

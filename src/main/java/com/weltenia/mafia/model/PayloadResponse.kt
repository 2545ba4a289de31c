/*
 * Gson maps the JSON keys status and payload onto two mutable string fields.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class PayloadResponse(
    @SerializedName("status")
    var status: String,
    @SerializedName("payload")
    var payload: String,
)

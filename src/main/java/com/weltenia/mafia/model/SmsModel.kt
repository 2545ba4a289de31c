/*
 * Gson maps this SMS send result; msgId is a Long, so identifiers beyond the Int range parse
 * without overflow.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class SmsModel(
    @SerializedName("msgId")
    val msgId: Long,
    @SerializedName("code")
    val code: Int,
    @SerializedName("receiver")
    val receiver: String,
    @SerializedName("remaining")
    val remaining: Int
)

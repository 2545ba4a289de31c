/*
 * Gson model of one message: its text, the message_owner field and a Long time.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class ConversationModel(
    @SerializedName("message")
    val message: String,
    @SerializedName("message_owner")
    val messageOwner: String,
    @SerializedName("time")
    val time: Long
)

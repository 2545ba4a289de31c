/*
 * Gson model pairing a coin count with a Long date value.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class Coins(
    @SerializedName("coins")
    var coins: Int,
    @SerializedName("date")
    var date: Long
)

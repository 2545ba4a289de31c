/*
 * Gson model with an integer code plus mutable data and sender strings.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class Code(
    @SerializedName("code")
     var code: Int,
    @SerializedName("data")
     var data: String,
    @SerializedName("sender")
     var sender: String

)

/*
 * Gson model wrapping a single phone string read from JSON.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class DevelopersModel(
    @SerializedName("phone")
     val phone: String
)

/*
 * Gson model holding a status string, an isDataSave flag and an integer id.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class BugResponseData(
    @SerializedName("status") val status: String,
    @SerializedName("isDataSave") val isDataSave: Boolean,
    @SerializedName("id") val id: Int
)

/*
 * Gson maps this update result; both fields are mutable vars rather than vals.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class UpdateStatus(
    @SerializedName("status")
    var status: String,
    @SerializedName("effectedRow")
    var effectedRow: Int
)

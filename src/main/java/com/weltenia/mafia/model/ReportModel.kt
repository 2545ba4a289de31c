/*
 * Gson maps this report entry; is_open is parsed as an Int, not a Boolean.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class ReportModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_open")
    val isOpen: Int,
    @SerializedName("title")
    val title: String
)

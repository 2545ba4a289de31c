/*
 * Gson model of a report with id, phone, title and data. is_open arrives as an Int rather than a
 * Boolean, and only phone is mutable.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class DeveloperReportModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("is_open")
    val isOpen: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("data")
    val data: String
)

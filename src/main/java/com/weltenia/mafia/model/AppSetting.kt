/*
 * Gson model for one setting: an AppParameter key with a mutable string value.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName
import com.weltenia.mafia.shared.AppParameter

data class AppSetting(
    @SerializedName("parameter")
    val parameter: AppParameter,

    @SerializedName("value")
    var value: String

)

/*
 * Holds one release's version code, name, description and file path, filled by Gson from the JSON
 * keys named in the annotations.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("versionCode")
    val versionCode: Int,

    @SerializedName("versionName")
    val versionName: String,

    @SerializedName("versionDescription")
    val versionDescription: String,

    @SerializedName("filePath")
    val filePath: String
)

/*
 * Gson-mapped user record holding a user name, first and last names, a phone, a payload string and
 * a phoneRegistered flag, each read from its SerializedName key.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName

data class OnlineUser(
    @SerializedName("userName")
    val userName: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("phone")
    val phone: String,

    @SerializedName("payload")
    val payload: String,

    @SerializedName("phoneRegistered")
    val phoneRegistered: Boolean
)

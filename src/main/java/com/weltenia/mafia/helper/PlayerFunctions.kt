/*
 * Copies a PlayerUser through a Gson JSON round trip, giving a new instance built from its
 * serialized fields.
 */
package com.weltenia.mafia.helper

import com.google.gson.Gson
import com.weltenia.mafia.clases.PlayerUser

fun playerInstance(playerUser: PlayerUser): PlayerUser {
    val gson = Gson()
    val jsonPlayer = gson.toJson(playerUser)
    return gson.fromJson(
        jsonPlayer,
        PlayerUser::class.java
    )
}

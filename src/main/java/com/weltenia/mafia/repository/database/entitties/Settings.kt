/*
 * Room entity storing settings as string values keyed by a unique parameter name.
 */
package com.weltenia.mafia.repository.database.entitties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings")
data class Settings (
    @PrimaryKey
    val parameter:String,
    val value:String,
)

/*
 * Room entity mapping each roleId, its primary key, to one roleName.
 */
package com.weltenia.mafia.repository.database.entitties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "roleName")
data class RoleName(
    @PrimaryKey
    val roleId: String,
    val roleName: String,

)

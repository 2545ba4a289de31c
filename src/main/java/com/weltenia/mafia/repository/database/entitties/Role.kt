package com.weltenia.mafia.repository.database.entitties

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * roleId is the primary key, so each role id holds one row.
 */
@Entity(tableName = "role_table")
data class Role(
    @PrimaryKey
    val roleId: String,
    
    val productId: String ,
    val purchased: String,

)

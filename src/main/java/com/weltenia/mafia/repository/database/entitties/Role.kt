/*
 * Room entity for the roles table, keyed by roleId and holding productId and purchased as strings.
 */
package com.weltenia.mafia.repository.database.entitties

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "roles")
data class Role(
    @PrimaryKey
    @ColumnInfo(name = "role_id")
    val roleId: String,
    
    @ColumnInfo(name = "product_id")
    val productId: String ,
    val purchased: String,

)

/*
 * Room entity for the groups table, where players, roles and lastCards are each one string per
 * group.
 */
package com.weltenia.mafia.repository.database.entitties

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "groups")
data class Groups (
    @PrimaryKey(autoGenerate = true)
    val id:Int =0,
    @ColumnInfo(name = "groupNamed")
    val groupName:String="",
    val players:String="",
    val roles:String="",
    val lastCards:String="",
)

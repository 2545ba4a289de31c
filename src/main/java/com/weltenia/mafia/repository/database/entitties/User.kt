/*
 * Room entity for users, stored under the column names local_id and file_path, with an empty or
 * dash default for each field.
 */
package com.weltenia.mafia.repository.database.entitties

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class User (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_id")
    val id:Int =0,
    val userName:String="",
    val phone:String = "--",
    @ColumnInfo(name = "file_path")
    val filePath:String = "",
)

package com.weltenia.mafia.repository.database.entitties

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per app version whose update notice was handled; shown is 1 once the notice was seen
 * (column isShown, as the migrations create it).
 */
@Entity(tableName = "versions")
class VersionCodes {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var versionCode: Int = 0
    @ColumnInfo(name = "isShown")
    var shown: Int = 0
}

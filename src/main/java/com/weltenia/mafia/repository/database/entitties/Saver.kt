/*
 * Room entity for statusSaver rows, each holding a string value for a parameter and index.
 */
package com.weltenia.mafia.repository.database.entitties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "statusSaver")
class Saver(
    val parameter: Int,
    val index: Int,
    val value: String
) {

    /**
     * Zero lets Room assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    companion object {
    }

}

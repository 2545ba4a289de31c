/*
 * Room access to the statusSaver table: saveIn writes one row, loadIn reads every row, and
 * clearAll empties the table.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weltenia.mafia.repository.database.entitties.Saver

@Dao
interface SaverDao {
    /**
     * On a key conflict the new row replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveIn(saver: Saver)
    @Query("SELECT * FROM statusSaver")
    suspend fun loadIn(): List<Saver>
    @Query("DELETE FROM statusSaver")
    suspend fun clearAll()
}

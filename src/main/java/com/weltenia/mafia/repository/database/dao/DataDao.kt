/*
 * Room access to the data table: rows are inserted in batches, read back whole, and cleared per
 * day or entirely.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weltenia.mafia.repository.database.entitties.Data

@Dao
interface DataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(mData: List<Data>)
    @Query("SELECT * FROM data")
    suspend fun loadData(): List<Data>
    /**
     * Removes only rows matching both dayNumber and the isDay flag, which is passed as an integer.
     */
    @Query("DELETE FROM `data` WHERE isDay = :isDay AND dayNumber = :dayNumber")
    suspend fun delete(isDay: Int, dayNumber: Int)
    @Query("DELETE FROM data ")
    suspend fun clearAll()
}

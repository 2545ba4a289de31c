/*
 * Room access to the settings table, keyed by parameter; insertSetting replaces a row with the
 * same parameter, while updateSetting changes only the value of an existing row.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weltenia.mafia.repository.database.entitties.Settings

@Dao
interface SettingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSetting(setting: Settings)

    /**
     * Affects no row if that parameter was never inserted.
     */
    @Query("UPDATE settings SET value = :progress WHERE parameter = :PROGRESS")
    suspend fun updateSetting(PROGRESS: String, progress: String)

    /**
     * This returns null when nothing matches.
     */
    @Query("SELECT * FROM settings WHERE parameter = :PROGRESS")
    suspend fun getSettings(PROGRESS: String): Settings?

    @Query("SELECT * FROM settings ")
    suspend fun getAllSettings(): List<Settings>

    /**
     * Runs the same query as getSettings, with the same nullable result.
     */
    @Query("SELECT * FROM settings WHERE parameter = :progress")
    suspend fun getSingleSettings(progress: String): Settings?

}

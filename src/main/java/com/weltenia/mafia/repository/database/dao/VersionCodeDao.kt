/*
 * Room access to the versions table, which stores version codes with an isShown flag each.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weltenia.mafia.repository.database.entitties.VersionCodes

@Dao
interface VersionCodeDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertVersion(versionCodes: VersionCodes)
    @Query("SELECT * FROM versions")
    suspend fun getVersions(): List<VersionCodes>
    /**
     * Matches on versionCode rather than id, so every row with that code gets the new isShown
     * value.
     */
    @Query("UPDATE versions SET isShown = :isShown where versionCode = :versionCode")
    suspend fun updateVersion(versionCode: Int, isShown: Int)
}

/*
 * Room access to the roleName table; inserts never overwrite, so changes to a stored row go
 * through updateRoleName.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weltenia.mafia.repository.database.entitties.RoleName

@Dao
interface RoleNameDao {
    /**
     * With IGNORE, a row whose key already exists is skipped and the stored row stays as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRoleName(roleName: RoleName)
    @Update
    suspend fun updateRoleName(roleName: RoleName)

    @Query("SELECT * FROM roleName")
    suspend fun getAllRoleName(): List<RoleName>
}

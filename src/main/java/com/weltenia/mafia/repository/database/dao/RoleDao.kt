/*
 * Room access to the roles table, with single inserts, a full read and a bulk delete.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weltenia.mafia.repository.database.entitties.Role

@Dao
interface RoleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRole(role: Role)
    @Query("SELECT * FROM roles")
    suspend fun getRoles(): List<Role>
    /**
     * Deletes every row whose role_id is not 0, so a row with id 0 stays.
     */
    @Query("DELETE FROM `roles` where role_id != 0")
    suspend fun deleteAllRoles()
}

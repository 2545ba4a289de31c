/*
 * Room access to the users table, where rows are inserted, listed and deleted by their local_id.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weltenia.mafia.repository.database.entitties.User

@Dao
interface UserDao {
    /**
     * On a key conflict the new user replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User)
    @Query("SELECT * FROM users")
    suspend fun getUsers(): List<User>
    @Query("DELETE FROM users WHERE local_id = :id")
    suspend fun deleteById(id: Int)
}

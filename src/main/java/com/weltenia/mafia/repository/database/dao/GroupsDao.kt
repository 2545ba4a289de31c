/*
 * Room access to the groups table, where each row keeps its name, players, roles and last cards as
 * text columns.
 */
package com.weltenia.mafia.repository.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weltenia.mafia.repository.database.entitties.Groups

@Dao
interface GroupsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(group: Groups)
    @Query("SELECT * FROM `groups`")
    suspend fun getGroups(): List<Groups>
    /**
     * Overwrites all four text columns of the row with this id; an id with no row changes nothing.
     */
    @Query("UPDATE `groups` SET `groupNamed` = :groupNamed , `players` = :players , `roles`=:roles,`lastCards`=:lastCards WHERE id = :id")
    suspend fun updateGroup(id: Int, groupNamed: String, players: String, roles: String, lastCards: String)
    @Query("DELETE FROM `groups` WHERE id = :id")
    suspend fun delete(id: Int)
}

/*
 * Room entity for the data table, storing one string value per day number, isDay and parameter.
 */
package com.weltenia.mafia.repository.database.entitties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "data")
data class Data(
    val dayNumber: Int,
    val isDay: Int,
    val parameter: Int,
    val value: String
){
    /**
     * Declared in the body, so id stays out of the generated equals and hashCode; zero lets Room
     * generate it.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Int =0


    companion object{
    }
}

/*
 * One report entry: a day or night number, its text, and whether it describes a day.
 */
package com.weltenia.mafia.shared

/**
 * GameTrace uses dayNumber -1 for the end-of-game entry.
 */
data class GameReport(val dayNumber : Int , val explain :String , val day :Boolean)

/*
 * Immutable value pairing a selected day number with an isDay flag; equality compares both fields.
 */
package com.weltenia.mafia.screens.returnToPastScreen

data class ReturnPastSelectedModel(
    val selectedDayNumber: Int,
    val isDay: Boolean
)

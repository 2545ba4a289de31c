package com.weltenia.mafia.model

/**
 * Day and night numbers that have a saved snapshot, in ascending order.
 */
data class ReturnToPastModel(
    val nights: ArrayList<Int>,
    val days: ArrayList<Int>,
)

package com.weltenia.mafia.model

/**
 * Both lists allow null entries, so readers must check each element.
 */
data class ReturnToPastModel(
    val nights: ArrayList<TellEvents?>,
    val days: ArrayList<TellEvents?>,
)

/*
 * Holds snack bar text and a flag marking it as an error message.
 */
package com.weltenia.mafia.model

data class SnackBarData(
    val message: String,
    val isError: Boolean
)

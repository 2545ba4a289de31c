package com.weltenia.mafia.model

import androidx.compose.runtime.MutableState

/**
 * Both fields are Compose state, so writing either one recomposes whatever reads it.
 */
data class PlayerSelectModel constructor(
    val playerUser: MutableState<User>,
    val isSelect: MutableState<Boolean>,
)

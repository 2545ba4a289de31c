/*
 * Pairs a PlayerUser with a selection flag, each held in Compose MutableState so writes notify
 * readers.
 */
package com.weltenia.mafia.model

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser

data class PlayerSelectModel constructor(
    val playerUser: MutableState<PlayerUser>,
    val isSelect: MutableState<Boolean>,
)

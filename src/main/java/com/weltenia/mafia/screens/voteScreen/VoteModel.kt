/*
 * Pairs a player's observable Compose state with an observable integer vote value.
 */
package com.weltenia.mafia.screens.voteScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser

data class VoteModel(
    val playerUser : MutableState<PlayerUser>,
    val currentVote : MutableState<Int>
)

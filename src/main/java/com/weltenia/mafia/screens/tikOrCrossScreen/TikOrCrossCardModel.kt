package com.weltenia.mafia.screens.tikOrCrossScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser

/**
 * Each field is Compose state, so writing one recomposes whatever reads it.
 */
data class TikOrCrossCardModel(
	val playerUser: MutableState<PlayerUser>,
	val tik: MutableState<Boolean>,
	val number: MutableState<Int>,
)

package com.weltenia.mafia.screens.tikOrCrossScreen

import androidx.compose.runtime.MutableState

/**
 * Out-projected states: values can be read through this type, never assigned.
 */
data class TikOrCrossCardModel(
	val playerUser: MutableState<out Any?>,
	val tik: MutableState<out Any?>,
	val number: MutableState<out Any?>,
)

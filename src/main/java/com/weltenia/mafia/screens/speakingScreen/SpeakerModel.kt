package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState

/**
 * The player fields are Any? and click actions cast them to PlayerUser. copy() shares these state
 * objects.
 */
data class SpeakerModel(
    val originPlayer: MutableState<Any?>,
    val challengerPlayer: MutableState<Any?>,
    val originTimer: MutableState<Any?>,
    val challengerTimer: MutableState<Any?>,
    val isOriginSpeak: MutableState<Boolean>,
    val isChallengerSpeak: MutableState<Boolean>,
    val speakingMode: MutableState<SpeakingMode>,
)

package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser

/**
 * The player fields hold PlayerUser and the timers seconds. copy() shares these state
 * objects.
 */
data class SpeakerModel(
    val originPlayer: MutableState<PlayerUser>,
    val challengerPlayer: MutableState<PlayerUser>,
    val originTimer: MutableState<Int>,
    val challengerTimer: MutableState<Int>,
    val isOriginSpeak: MutableState<Boolean>,
    val isChallengerSpeak: MutableState<Boolean>,
    val speakingMode: MutableState<SpeakingMode>,
)

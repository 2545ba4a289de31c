/*
 * Names the three speaking modes: original side, challenger side, or none.
 */
package com.weltenia.mafia.screens.speakingScreen

enum class SpeakingMode { ORIGINAL, CHALLENGER, NONE, }

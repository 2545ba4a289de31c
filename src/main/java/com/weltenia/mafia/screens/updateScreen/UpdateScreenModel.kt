package com.weltenia.mafia.screens.updateScreen

import androidx.compose.runtime.MutableState

/**
 * Values are typed Any, so readers must cast; only lastVersionFilePth may hold null.
 */
data class UpdateScreenModel(
    val lastVersionName: MutableState<Any>,
    val appVersionName: MutableState<Any>,
    val isUpdateAvailable: MutableState<Any>,
    val isWaiting: MutableState<Any>,
    val lastVersionFilePth: MutableState<Any?>
)

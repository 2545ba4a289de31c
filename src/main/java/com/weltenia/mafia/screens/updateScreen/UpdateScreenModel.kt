package com.weltenia.mafia.screens.updateScreen

import androidx.compose.runtime.MutableState

/**
 * State of the update screen: the latest and the installed version names, whether an update is
 * available, whether a check is running, and the latest version's file URL.
 */
data class UpdateScreenModel(
    val lastVersionName: MutableState<String>,
    val appVersionName: MutableState<String>,
    val isUpdateAvailable: MutableState<Boolean>,
    val isWaiting: MutableState<Boolean>,
    val lastVersionFilePth: MutableState<String>
)

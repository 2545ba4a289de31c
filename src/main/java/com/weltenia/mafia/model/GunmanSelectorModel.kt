package com.weltenia.mafia.model

import androidx.compose.runtime.MutableState

/**
 * The fields are Compose MutableState, so UI that reads them redraws when they change. A null
 * gunSelected means no gun is chosen.
 */
data class GunmanSelectorModel(
    val player: PlayerSelectModel,
    val gunSelected: MutableState<GunEnum?>,
    val warGunAvailable: MutableState<Boolean>,
    val exerciseGunAvailable: MutableState<Boolean>
)

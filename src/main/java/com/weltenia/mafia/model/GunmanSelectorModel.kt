package com.weltenia.mafia.model

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.Gun

/**
 * The fields are Compose MutableState, so UI that reads them redraws when they change. Gun.NO_GUN
 * in gunSelected means no gun is chosen.
 */
data class GunmanSelectorModel(
    val player: PlayerSelectModel,
    val gunSelected: MutableState<Gun>,
    val warGunAvailable: MutableState<Boolean>,
    val exerciseGunAvailable: MutableState<Boolean>
)

/*
 * Layout callback that records both the height and the width of a measured element, converted to
 * Dp, into two separate Compose states.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class SpeakerSizeCallback(
    private val density: Density,
    private val heightState: MutableState<Dp>,
    private val widthState: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(SpeakerTimer: LayoutCoordinates) {
        heightState.value =
            with(density) { SpeakerTimer.size.height.toDp() }
        // Width is converted the same way as height, so a 300x120 px node at density 2 stores
        // 60.dp height and 150.dp width.
        widthState.value =
            with(density) { SpeakerTimer.size.width.toDp() }
    }
}

/*
 * Layout callback that measures an element and stores its height, in Dp, into shared Compose state
 * that other composables can read.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class ButtonHeightCallback(
    private val density: Density,
    private val buttonHeightState: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(challengerTimer: LayoutCoordinates) {
        // with(density) turns pixels into Dp, so 150 px at density 3 stores 50.dp.
        buttonHeightState.value =
            with(density) { challengerTimer.size.height.toDp() }
    }
}

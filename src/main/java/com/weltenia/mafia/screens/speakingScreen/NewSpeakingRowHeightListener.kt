/*
 * Converts a layout callback's pixel height into dp using the given Density and writes it into a
 * shared MutableState, so composables reading that state recompose with the measured size.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Stores the measured height of the laid-out content in dp
internal class NewSpeakingRowHeightListener(
    private val density: Density,
    private val height: MutableState<Dp>
) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        height.value = with(density) { coordinates.size.height.toDp() }
    }
}

/*
 * Layout callback that records a field's measured height in a shared state, as Dp rather than
 * pixels.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class FieldHeightListener(
    private val density: Density,
    private val heightState: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Converts the pixel height with the given density, so 96 px at density 2.0 becomes 48 dp.
        heightState.value = with(density) { coordinates.size.height.toDp() }
    }
}

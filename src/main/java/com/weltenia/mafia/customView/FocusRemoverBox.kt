/*
 * Fills its parent with an invisible clickable box that clears keyboard focus from the focused
 * component when tapped.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager

@Composable
fun FocusRemoverBox() {
    val focusManager = LocalFocusManager.current
    // Remembering the source keeps one instance across recompositions. Paired with indication =
    // null, taps show no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        Modifier
            .clickable(interactionSource = interactionSource, indication = null) {
                focusManager.clearFocus()
            }
            .fillMaxSize()
    )
}

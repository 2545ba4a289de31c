/*
 * Shows a clickable refresh icon within an animated-visibility scope. A tap runs an
 * OriginRefreshClickAction made from this object's callback and speaker model.
 */
package com.weltenia.mafia.screens.speakingScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class OriginRefreshIcon(
    private val onOriginRefreshRequest: () -> Unit,
    private val speakingModel: SpeakerModel,
) {

    @Composable
    fun AnimatedVisibilityScope.Content(){
        Icon(
            imageVector = Icons.Rounded.Refresh,
            contentDescription = null,
            modifier = Modifier.clickable(
                onClick = remember(onOriginRefreshRequest, speakingModel) {
                    // Being keyed on the callback and model, remember reuses the same action until
                    // either changes, which keeps the click lambda stable between recompositions.
                    OriginRefreshClickAction(onOriginRefreshRequest, speakingModel)
                }
            )
        )
    }
}

/*
 * Draws a clickable refresh icon inside an animated-visibility scope. Tapping it runs a
 * ChallengerRefreshClickAction built from the constructor's callback and model.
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

class ChallengerRefreshIcon(
  private val onChallengerRefreshRequest: () -> Unit,
    private val speakingModel: SpeakerModel,
) {

    @Composable
    fun AnimatedVisibilityScope.Content(){
        Icon(
            imageVector = Icons.Rounded.Refresh,
            contentDescription = null,
            modifier = Modifier.clickable(
                onClick = remember(onChallengerRefreshRequest, speakingModel) {
                    // remember keyed on both arguments keeps one action instance across
                    // recompositions, so clickable gets a stable lambda; a new callback or model
                    // builds a fresh one.
                    ChallengerRefreshClickAction(onChallengerRefreshRequest, speakingModel)
                }
            )
        )
    }

}

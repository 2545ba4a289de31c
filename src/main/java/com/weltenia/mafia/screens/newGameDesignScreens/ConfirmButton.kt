/*
 * Draws a confirm button inside an animated-visibility scope; a tap hides it through
 * confirmVisibility and sets isConfirmed and confirmClicked to true, the same flags
 * ResetRolesButton later clears.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.ConfirmButton(
    screenWidth: Float,
    confirmVisibility: MutableState<Boolean>,
    isConfirmed: MutableState<Boolean>,
    confirmClicked: MutableState<Boolean>,
) {
    // The click lambda is remembered per set of state holders; the width is a third of
    // screenWidth, so 360 gives 120 dp, which includes 8 dp of padding on each side.
    Button(
        onClick = remember(confirmVisibility, isConfirmed, confirmClicked) {
            {
                confirmVisibility.value = false
                isConfirmed.value = true
                confirmClicked.value = true
            }
        },
        modifier = Modifier
            .width((screenWidth / 3).dp)
            .padding(horizontal = 8.dp)
    ) {
        Text("CONFIRM")
    }
}

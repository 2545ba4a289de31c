/*
 * Draws a start button, callable only inside an animated-visibility scope, whose tap goes directly
 * to onStartGame; it is a third of screenWidth wide in dp, with 8 dp of padding on each side
 * within that width.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.StartGameButton(
    screenWidth: Float,
    onStartGame: () -> Unit
) {
    Button(
        onClick = onStartGame,
        modifier = Modifier
            .width((screenWidth / 3).dp)
            .padding(horizontal = 8.dp)
    ) {
        Text("START GAME")
    }
}

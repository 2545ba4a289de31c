/*
 * Lists the players passed in and offers one finish button. It reuses AlivePlayerScreen's backdrop
 * logic and PlayerRoleGrid, so a change to the shared grid shows on both screens.
 */
package com.weltenia.mafia.jobs.menuScreens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold

/**
 * Mirrors AlivePlayerScreen apart from the players listed, so keep the two in step when changing
 * layout or background.
 */
@Composable
fun DeadPlayerScreen(isDay: Boolean, players: List<PlayerUser>, onFinishClicked: () -> Unit) {
    // The backdrop is the day image when isDay is true and the night image otherwise, at alpha
    // 0.8f.
    BackGroundScaffold(
        if (isDay) R.drawable.day else R.drawable.night,
        alpha = 0.8f,
        bottomBar = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The button has no state of its own, and each tap just calls onFinishClicked.
                Button(
                    onClick = {
                        onFinishClicked()
                    },
                    content = {
                        Text(text = "پایان")
                    }
                )
            }
        },
        content = {
            PlayerRoleGrid(players, it)
        }
    )
}

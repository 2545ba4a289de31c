package com.weltenia.mafia.jobs.menuScreens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold

/**
 * Differs from DeadPlayerScreen only in the centre text, so layout or background changes belong in
 * both.
 */
@Composable
fun AlivePlayerScreen(isDay: Boolean, onFinishClicked: () -> Unit) {
    // isDay picks the day or night drawable; any other change in game state only reaches here
    // through a new isDay value.
    BackGroundScaffold(
        if (isDay) R.drawable.day else R.drawable.night,
        alpha = 0.8f,
        bottomBar = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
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
            Text(text = "زنده")
        }
    )

}

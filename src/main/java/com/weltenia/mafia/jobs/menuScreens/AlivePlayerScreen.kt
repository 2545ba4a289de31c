/*
 * Shows the given players over a day or night backdrop, with one bottom button whose tap goes to
 * the caller. The scaffold passes its content lambda a PaddingValues, which PlayerRoleGrid applies
 * to the grid. The grid itself is shared with DeadPlayerScreen.
 */
package com.weltenia.mafia.jobs.menuScreens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.ui.theme.koodak

/**
 * Differs from DeadPlayerScreen only in the players listed, so layout or background changes belong
 * in both.
 */
@Composable
fun AlivePlayerScreen(isDay: Boolean, players: List<PlayerUser>, onFinishClicked: () -> Unit) {
    // The backdrop is R.drawable.day when isDay is true and R.drawable.night otherwise, and it is
    // passed to the scaffold at alpha 0.8f.
    BackGroundScaffold(
        if (isDay) R.drawable.day else R.drawable.night,
        alpha = 0.8f,
        bottomBar = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // A tap only calls onFinishClicked, so the caller decides what finishing means.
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

/**
 * Four columns, a cell per player with the name and, under it, the role, as on the sick-players
 * screen.
 */
@Composable
internal fun PlayerRoleGrid(players: List<PlayerUser>, paddingValues: PaddingValues) {
    // GridCells.Fixed(4) keeps exactly four equal columns at any width, so 10 players fill rows of
    // 4, 4 and 2.
    LazyVerticalGrid(columns = GridCells.Fixed(4), modifier = Modifier.padding(paddingValues)) {
        // No key is given, so cells are tracked by position, and an empty list leaves the grid
        // blank.
        items(players) { player ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                NewSamplePlayerItem(player = player, color = Color.White)
                // The role name is drawn white and centered in the koodak font, directly under the
                // player item.
                Text(text = player.userRoleName, color = Color.White, fontFamily = koodak, textAlign = TextAlign.Center)
            }
        }
    }
}

/*
 * Renders the Russian roulette gun step from Compose state holders that the caller passes in. The
 * header shows the current shooter from player, and level picks the body: 0 shows a four-column
 * grid of the target ids in selector, -1 shows the empty-chamber result and 1 shows the fired-shot
 * result for selectedUser. Tapping a grid item writes selectedUser and raises confirmVisibility.
 * The result buttons hand off to EmptyGunClick, which makes the target the new shooter and sets
 * level back to 0, or to ShotExitClick, which sets exitProgress. Every write goes into these
 * shared holders, so whatever reads them recomposes.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.util.RUSSIAN_ROULETTE

/**
 * The constructor keeps only references to holders owned by the caller, so every write made here
 * is also seen by the caller.
 */
internal class RussianRouletteGunScreenContent(private val selector: SnapshotStateList<Int>, private val selectedUser: MutableIntState, private val confirmVisibility: MutableState<Boolean>, private val player: MutableState<com.weltenia.mafia.clases.PlayerUser>, private val level: MutableIntState, private val gunLevel: MutableIntState, private val exitProgress: MutableState<Boolean>) {

    /**
     * As an operator, an instance can be called like a composable function, taking the scaffold's
     * inner padding.
     */
    @Composable
    operator fun invoke(it: PaddingValues) {
        Column(
            modifier = Modifier
                .padding(it)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The shooter comes from player.
                NewSamplePlayerItem(player = player.value, color = Color.White)

                Text(text = "شلیک با اسلحه $RUSSIAN_ROULETTE", color = Color.White, fontSize = 20.sp)
            }
            // Only level 0 offers targets. Any level other than 0, -1 or 1 leaves only the header
            // row on screen.
            if (level.intValue == 0)
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .padding(top = 16.dp)
                ) {
                    // The helper returns a LazyGridScope extension lambda, and the trailing call
                    // applies it to this grid's scope.
                    RussianRouletteGunScreenGridContent(selector, selectedUser, confirmVisibility)()
                }

            // Level -1 is the empty-chamber result. selectedUser still holds the chosen id here,
            // because EmptyGunClick clears it only when the button is pressed.
            if (level.intValue == -1) {
                // Hides the target confirmation whenever this result panel is composed, since the
                // grid that raised it is no longer shown.
                confirmVisibility.value = false
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(
                            Color.Black.copy(alpha = 0.6f)
                        )
                        .padding(16.dp)
                ) {
                    NewSamplePlayerItem(player = AllUsers.getInstance().getPlayerByUserID(selectedUser.intValue), color = Color.White)
                    Text(text = "تفنگ خالی بود و به دست نفر بالا خواهد رسید", color = Color.White, fontSize = 20.sp)
                    Button(
                        onClick = {
                            EmptyGunClick(
                                level = level,
                                selectedUser = selectedUser,
                                player = player,
                                gunLevel = gunLevel
                            )()
                        }, content = {
                            Text(text = "باشه")
                        })
                }
            }
            // Level 1 is the fired-shot result for the player in selectedUser.
            if (level.intValue == 1) {
                confirmVisibility.value = false
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(
                            Color.Black.copy(alpha = 0.6f)
                        )
                        .padding(16.dp)
                ) {
                    NewSamplePlayerItem(player = AllUsers.getInstance().getPlayerByUserID(selectedUser.intValue), color = Color.White)
                    Text(
                        text = "تیر شلیک شد و بازیکن بالا از بازی خارج خواهد شد",
                        color = Color.White,
                        fontSize = 20.sp
                    )
                    // Only sets the exit flag. Level and selectedUser keep their values.
                    Button(
                        onClick = {
                            ShotExitClick(exitProgress)()
                        }, content = {
                            Text(text = "باشه")
                        })
                }
            }
        }
    }

}

/**
 * The targets in selector (user ids); tapping one selects it and asks for confirmation.
 */
internal fun RussianRouletteGunScreenGridContent(
    selector: SnapshotStateList<Int>,
    selectedUser: MutableIntState,
    confirmVisibility: MutableState<Boolean>
): LazyGridScope.() -> Unit = {
    items(selector) { userId ->
        NewSamplePlayerItem(
            modifier = Modifier.clickable {
                // Tapping another item replaces the earlier choice, and the confirmation is raised
                // again on each tap.
                selectedUser.intValue = userId
                confirmVisibility.value = true
            },
            player = AllUsers.getInstance().getPlayerByUserID(userId),
            color = if (selectedUser.intValue == userId) Color.Red else Color.White
        )
    }
}

/**
 * The chamber was empty: the gun passes to the chosen player, the next chamber comes up and a new
 * target is chosen.
 */
internal class EmptyGunClick(
    private val level: MutableIntState,
    private val selectedUser: MutableIntState,
    private val player: MutableState<com.weltenia.mafia.clases.PlayerUser>,
    private val gunLevel: MutableIntState
) : () -> Unit {
    /**
     * The order matters. The new shooter is looked up from selectedUser before selectedUser is
     * cleared to -1. Level returns to 0 last, which brings back the grid with the new shooter in
     * the header and nothing highlighted.
     */
    override fun invoke() {
        player.value = AllUsers.getInstance().getPlayerByUserID(selectedUser.intValue)
        // Each empty pull adds one, so a gunLevel of 2 becomes 3.
        gunLevel.intValue++
        selectedUser.intValue = -1
        level.intValue = 0
    }
}

/**
 * The shot was fired: the exit of the chosen player starts.
 */
internal class ShotExitClick(private val exitProgress: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        exitProgress.value = true
    }
}

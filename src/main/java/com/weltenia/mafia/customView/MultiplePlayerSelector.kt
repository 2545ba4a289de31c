package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weltenia.mafia.clases.PlayerUser

/**
 * Multiple choice among players. A tap adds the player to selectedPlayer (while fewer than
 * maxSelect are chosen) or removes it when already chosen; onClick is told after each change.
 * The caller owns selectedPlayer, so it should be a state list to redraw the marks.
 */
@Composable
fun MultiplePlayerSelector(
    modifier: Modifier = Modifier,
    players: List<PlayerUser>,
    selectedPlayer: MutableList<PlayerUser>,
    maxSelect: Int = Int.MAX_VALUE,
    columns: Int = 4,
    onLongClick: (PlayerUser) -> Unit = {},
    onClick: () -> Unit = {}
) {
    Column(modifier = modifier) {
        players.chunked(columns).forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                row.forEach { player ->
                    PlayerSelectItem(
                        player = player,
                        modifier = Modifier.weight(1f),
                        isSelected = selectedPlayer.any { it.userId == player.userId },
                        onLongClick = onLongClick,
                        onClick = { picked ->
                            val old = selectedPlayer.firstOrNull { it.userId == picked.userId }
                            if (old != null) {
                                selectedPlayer.remove(old)
                                onClick()
                            } else if (selectedPlayer.size < maxSelect) {
                                selectedPlayer.add(picked)
                                onClick()
                            }
                        }
                    )
                }
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.weltenia.mafia.clases.PlayerUser

/**
 * Single choice among players: a tap marks that player (the previous mark is dropped) and hands
 * it to onSelect. Rows of `columns` cards, so it can sit inside a scrolling column.
 */
@Composable
fun PlayerSelector(
    modifier: Modifier = Modifier,
    players: List<PlayerUser>,
    columns: Int = 4,
    onSelect: (PlayerUser) -> Unit
) {
    var selectedUserId by remember { mutableIntStateOf(-1) }
    Column(modifier = modifier) {
        players.chunked(columns.coerceAtLeast(1)).forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                row.forEach { player ->
                    PlayerSelectItem(
                        player = player,
                        modifier = Modifier.weight(1f),
                        isSelected = player.userId == selectedUserId,
                        onClick = {
                            selectedUserId = it.userId
                            onSelect(it)
                        }
                    )
                }
                // Empty cells keep the last row's cards the same width as the others.
                repeat(columns.coerceAtLeast(1) - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

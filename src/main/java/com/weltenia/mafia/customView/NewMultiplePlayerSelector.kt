package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.model.PlayerSelectModel

/**
 * Multiple choice over models that carry their own selection flag. A tap flips the flag (a new
 * pick only while fewer than maxSelect are marked) and hands the marked players, in list order,
 * to onClick. preview, when given, is drawn above the cards.
 */
@Composable
fun NewMultiplePlayerSelector(
    preview: (@Composable () -> Unit)? = null,
    players: List<PlayerSelectModel>,
    maxSelect: Int = Int.MAX_VALUE,
    onClick: (ArrayList<PlayerUser>) -> Unit
) {
    Column {
        preview?.invoke()
        players.chunked(4).forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                row.forEach { model ->
                    NewPlayerSelectItem(
                        modifier = Modifier.weight(1f),
                        model = model,
                        onClick = {
                            if (model.isSelect.value) {
                                model.isSelect.value = false
                            } else if (players.count { it.isSelect.value } < maxSelect) {
                                model.isSelect.value = true
                            }
                            onClick(ArrayList(players.filter { it.isSelect.value }.map { it.playerUser.value }))
                        }
                    )
                }
                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

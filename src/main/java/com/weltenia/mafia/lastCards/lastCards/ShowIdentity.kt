/*
 * Plays the show-identity last card in two confirm steps. The first confirm reveals the holder's
 * role and writes the SHOW_IDENTITY trace entry. The second marks the card picked up and done,
 * then calls onJobFinish(false). No player is replaced or added, so onChangePlayer and onAddPlayer
 * are not called.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.CustomRoleItem
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.showIdentityExplain

/** The holder's role is shown to everyone before he leaves. */
class ShowIdentity(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = showIdentityExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // 1 shows the card, 2 shows the role; the confirm after 2 ends the card.
        var level by remember { mutableIntStateOf(1) }
        // The content below does not check level itself. It relies on jobVisibility, which turns
        // true together with level 2.
        var jobVisibility by remember { mutableStateOf(false) }

        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility,
            confirmVisibility = true,
            onConfirm = {
                if (level == 1) {
                    level = 2
                    jobVisibility = true
                    // The trace entry is written only on this first confirm, because level then
                    // leaves 1 and this branch cannot run again.
                    CreateGameTrace.createLastCard(playerUser, DayGameTrace.Action.SHOW_IDENTITY, DayGameTrace.Explain.NONE)
                } else if (level == 2) {
                    pickedUp = true
                    // pickedUp and jobDone are set before onJobFinish, so code it triggers already
                    // sees the card as used.
                    jobDone = true
                    onJobFinish(false)
                }
            },
            content = {
                Text(text = "نقش " + playerUser.userName, color = Color.White, fontSize = 22.sp)
                CustomRoleItem(modifier = Modifier.fillMaxWidth(0.4f), roleId = playerUser.userRoleId)
            }
        )
    }
}

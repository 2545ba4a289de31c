/*
 * Runs a last card as a three-step screen. The first confirm logs the card and shows the players
 * who have left. The second confirm ends the card if nobody was picked, or moves to a reveal step
 * if someone was. The third confirm marks that player's role as discovered, sets their inquiry
 * flag and logs the choice. Screen keeps the step, the picked user id and the confirm button's
 * visibility in remembered state, and ExhumationContent draws the list or the reveal from those
 * values.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.CustomRoleItem
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.util.exhumationExplain

class Exhumation(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {

    override val lastCardName: String get() {
        return GetString.getLastCardName(lastCardId)
    }

    override val lastCardExplain: String get() {
        return exhumationExplain
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        val jobVisibility = remember { mutableStateOf(false) }
        // Starts at step 1, where ExhumationContent draws nothing. Each confirm press then
        // advances it to 2 and then 3.
        val level = remember { mutableIntStateOf(1) }
        val confirmVisibility = remember { mutableStateOf(true) }
        val selectedPlayer = remember { mutableIntStateOf(-1) } // -1 means no player selected
        val topButtonHandel = {
            if (level.intValue == 1) {
                level.intValue = 2
                jobVisibility.value = true
                // Confirm stays hidden until a player is picked in the content below, unless
                // nobody has left: then it ends the card.
                confirmVisibility.value = deadUserArray.isEmpty()

                CreateGameTrace.createLastCard(
                    playerUser,
                    DayGameTrace.Action.EXHUMATION,
                    DayGameTrace.Explain.NONE
                )

            } else if (level.intValue == 2) {
                // With no pick, which at this step happens only when the list of departed players
                // was empty and confirm showed at once, the card ends without revealing anyone.
                if (selectedPlayer.intValue == -1) {
                    pickedUp = true
                    jobDone = true
                    onJobFinish(false)
                } else {
                    level.intValue = 3
                }
            } else if (level.intValue == 3) {
                // Step 3 is reached only after a pick, so the id looked up here is never -1.
                val selectedPlayerUser =
                    AllUsers.instance.getPlayerByUserID(selectedPlayer.intValue)
                selectedPlayerUser.roleDiscover = true
                selectedPlayerUser.inquiry = true

                pickedUp = true
                jobDone = true

                CreateGameTrace.createLastCard(
                    selectedPlayerUser,
                    DayGameTrace.Action.EXHUMATION_SELECT,
                    DayGameTrace.Explain.NONE
                )

                onJobFinish(false)
            }
        }
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility.value,
            confirmVisibility = confirmVisibility.value,
            onConfirm = topButtonHandel,
            content = {
                ExhumationContent(selectedPlayer.intValue, level.intValue) {
                    // Storing the id and showing confirm lets the next press move on to step 3.
                    // Picking again before pressing just replaces the stored id.
                    selectedPlayer.intValue = it.userId
                    confirmVisibility.value = true
                }
            }
        )
    }

}

/**
 * Step 2 lists the players who have left, to pick one; step 3 shows the picked player's role.
 */
@Composable
fun ExhumationContent(selectedPlayerId: Int, level: Int, onSelect: (PlayerUser) -> Unit) {
    if (level == 2) {
        Text(text = "نقش کدام بازیکن خارج شده فاش شود؟", color = Color.White, fontSize = 22.sp)
        PlayerSelector(players = deadUserArray, onSelect = onSelect)
    }
    if (level == 3) {
        // Looks up the id stored at step 2, which is set before level can become 3.
        val selected = AllUsers.instance.getPlayerByUserID(selectedPlayerId)
        NewSamplePlayerItem(player = selected, color = Color.White)
        CustomRoleItem(modifier = Modifier.fillMaxWidth(0.4f), roleId = selected.userRoleId)
    }
}

/*
 * Plays the luck last card in three confirm steps held in remembered state: show the card, let the
 * holder name any player but himself, then show who lost the draw. Each confirm writes its own
 * trace entry, in the order LUCK, LUCK_SELECT, LUCK_EXIT. The final confirm marks the card used
 * and, when the loser is not the holder, hands the loser to onChangePlayer before finishing.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.luckExplain
import kotlin.random.Random

/**
 * The holder names another player; a draw between the two decides who leaves (the death lottery
 * of LUCK_EXIT). When the named player loses, he leaves in place of the holder.
 */
class Luck(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = luckExplain

    /** The loser of the draw between the holder and the named player, each with even odds. */
    fun draw(holder: PlayerUser, named: PlayerUser, random: Random = Random.Default): PlayerUser =
        if (random.nextBoolean()) holder else named

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // 1 shows the card, 2 names a player, 3 shows the draw; the confirm after 3 applies it.
        var level by remember { mutableIntStateOf(1) }
        var jobVisibility by remember { mutableStateOf(false) }
        // Confirm starts visible for the card view. Level 2 hides it until a player is named, and
        // the pick shows it again.
        var confirmVisibility by remember { mutableStateOf(true) }
        // This is -1 until a pick. Confirm is hidden at level 2 until a pick sets it, so the
        // lookup on level 2's confirm gets a picked id.
        var selectedPlayerId by remember { mutableIntStateOf(-1) }
        // Holds the draw's result, so level 3 can show it and its confirm can compare it with the
        // holder. The default PlayerUser is only seen before level 2's confirm.
        var loser by remember { mutableStateOf(PlayerUser()) }

        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility,
            confirmVisibility = confirmVisibility,
            onConfirm = {
                if (level == 1) {
                    level = 2
                    jobVisibility = true
                    confirmVisibility = false
                    CreateGameTrace.createLastCard(playerUser, DayGameTrace.Action.LUCK, DayGameTrace.Explain.NONE)
                } else if (level == 2) {
                    val named = AllUsers.instance.getPlayerByUserID(selectedPlayerId)
                    CreateGameTrace.createLastCard(named, DayGameTrace.Action.LUCK_SELECT, DayGameTrace.Explain.NONE)
                    // The draw runs once, on level 2's confirm, and its result is remembered, so
                    // recomposing level 3 does not draw again. Example: nextBoolean() returning
                    // true makes the holder the loser.
                    loser = draw(playerUser, named)
                    CreateGameTrace.createLastCard(loser, DayGameTrace.Action.LUCK_EXIT, DayGameTrace.Explain.NONE)
                    level = 3
                } else if (level == 3) {
                    // Both flags are set before the callbacks run, so anything those callbacks
                    // trigger already sees the card as used.
                    pickedUp = true
                    jobDone = true
                    // The named player leaves instead of the holder.
                    if (loser.userId != playerUser.userId) onChangePlayer(loser)
                    // The same false is passed whichever of the two players lost.
                    onJobFinish(false)
                }
            },
            content = {
                if (level == 2) {
                    PlayerSelector(
                        players = AllUsers.instance.getExceptPlayer(playerUser.userId),
                        onSelect = {
                            selectedPlayerId = it.userId
                            confirmVisibility = true
                        }
                    )
                }
                if (level == 3) {
                    Text(text = "در قرعه مرگ این بازیکن از بازی خارج میشود", color = Color.White, fontSize = 22.sp)
                    NewSamplePlayerItem(player = loser, color = Color.White)
                }
            }
        )
    }
}

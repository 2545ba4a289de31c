/*
 * Runs a last card in which the outgoing player picks another player, and the outcome depends on
 * whether that player's role is RoleID.SHERLOCK_HOLMES. SherlockHolmesBeautifulMindScreen moves
 * through three steps, driven by a level counter and the single confirm callback it gives
 * NewLastCardTempLate. Screen wraps it and supplies the two outcome handlers. Both handlers set
 * pickedUp and jobDone, call onJobFinish(false) and write two trace entries, first for the card
 * holder and then for the chosen player. Only the correct-guess handler also flags the chosen
 * player, zeroes the holder's voteCount and secondVote, and passes the chosen player to
 * onChangePlayer.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.helper.exceptPlayers
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.SHERLOCK_HOLMES
import com.weltenia.mafia.util.sherlockHolmesBeautifulMindExplain

/**
 * The card's name and explanation are computed on each read rather than stored.
 */
class SherlockHolmesBeautifulMind :
    LastCard(LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND) {
    override val lastCardName: String get() = GetString.getLastCardName(LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND)

    override val lastCardExplain: String get() = sherlockHolmesBeautifulMindExplain

    @Composable
    fun SherlockHolmesBeautifulMindScreen(
        player: PlayerUser,
        onChangePlayer: (id: Int) -> Unit,
        onFinish: (id: Int) -> Unit,
    ) {
        // jobVisibility stays false until step 1 opens the selector. confirmVisibility starts true
        // so the card can be confirmed, and is turned off on entering step 1.
        var jobVisibility by remember { mutableStateOf(false) }
        var confirmVisibility by remember { mutableStateOf(true) }

        // 0: card shown, 1: picking a player, 2: showing the guess result
        var level by remember { mutableIntStateOf(0) }
        // -1 until a player is chosen. The only place that sets it is onSelect, which also turns
        // confirmVisibility back on.
        var selectedUserId by remember { mutableIntStateOf(-1) }

        val lastCardId = this.lastCardId

        // One handler serves every confirm press, and what it does depends on level. The first
        // press goes from 0 to 1 and shows the selector. The second goes from 1 to 2 and shows the
        // result. The third, at 2, calls exactly one of the two outcome callbacks with
        // selectedUserId.
        val onClick: () -> Unit = {
            when (level) {
                0 -> {
                    level = 1
                    jobVisibility = true
                    confirmVisibility = false
                }

                1 -> level = 2

                2 -> {
                    // The chosen player's role is looked up again at dispatch time. This is the
                    // same comparison used for the result text, so the text shown and the callback
                    // taken agree.
                    if ((AllUsers.instance.getPlayerByUserID(selectedUserId)).userRoleId == RoleID.SHERLOCK_HOLMES) {
                        onChangePlayer(selectedUserId)
                    } else {
                        onFinish(selectedUserId)
                    }
                }
            }
        }

        NewLastCardTempLate(
            lastCardId,
            jobVisibility,
            confirmVisibility,
            onConfirm = onClick
        ) { _ ->
            if (level == 1) {
                // The players offered come from exceptPlayers, which is given the card holder's
                // id.
                val list = exceptPlayers(player.userId)
                // Choosing again simply overwrites selectedUserId. Each choice also sets
                // confirmVisibility to true, so confirmation is turned back on after the selector
                // hid it.
                val onSelect = { p: PlayerUser ->
                    confirmVisibility = true
                    selectedUserId = p.userId
                }
                
                PlayerSelector(
                    players = list,
                    onSelect = onSelect
                )
            }
            // At step 2 the selector is gone, and a dark box takes 20 percent of the available
            // height to show the verdict.
            if (level == 2) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.2f)
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(Color.Black.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows one of two messages, chosen by the same role test as the dispatch in
                    // onClick.
                    Text(
                        text =
                            if (
                                (AllUsers.instance.getPlayerByUserID(selectedUserId)).userRoleId == RoleID.SHERLOCK_HOLMES
                            ) {
                                "بازیکن نقش را درست حدس زد و به جای او $SHERLOCK_HOLMES از بازی بیرون خواهد رفت"
                            } else {
                                "بازیکن نقش را درست حدس نزد و از بازی بیرون خواهد رفت"
                            },
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // Adapts the inner screen's id-based callbacks to the card's API. Each id is resolved
        // through AllUsers.instance.getPlayerByUserID wherever a player object is needed.
        SherlockHolmesBeautifulMindScreen(
            player = playerUser,
            onChangePlayer = {
                pickedUp = true
                jobDone = true
                AllUsers.instance.getPlayerByUserID(it).apply {
                    // The correctly guessed player is flagged before being handed to
                    // onChangePlayer: backToGame is set to false, and show and inquiry are set to
                    // true.
                    backToGame = false
                    show = true
                    inquiry = true
                }
                playerUser.voteCount = 0
                playerUser.secondVote = 0
                onChangePlayer(AllUsers.instance.getPlayerByUserID(it))
                onJobFinish(false)
                CreateGameTrace.createLastCard(
                    playerUser,
                    DayGameTrace.Action.BEAUTIFUL_MIND,
                    DayGameTrace.Explain.NONE
                )
                CreateGameTrace.createLastCard(
                    AllUsers.instance.getPlayerByUserID(it),
                    DayGameTrace.Action.SHERLOCK_HOLMES_BEAUTIFUL_MIND_SELECT,
                    DayGameTrace.Explain.SHERLOCK_HOLMES_BEAUTIFUL_MIND_GUESS_CORRECT
                )
            },
            onFinish = {
                pickedUp = true
                jobDone = true
                onJobFinish(false)
                CreateGameTrace.createLastCard(
                    playerUser,
                    DayGameTrace.Action.BEAUTIFUL_MIND,
                    DayGameTrace.Explain.NONE
                )
                CreateGameTrace.createLastCard(
                    AllUsers.instance.getPlayerByUserID(it),
                    DayGameTrace.Action.SHERLOCK_HOLMES_BEAUTIFUL_MIND_SELECT,
                    DayGameTrace.Explain.SHERLOCK_HOLMES_BEAUTIFUL_MIND_GUESS_WRONG
                )
            }
        )
    }
}

/*
 * Drives a voted-out player's last-card flow. An optional blocking prompt asks whether to use a
 * card, then a picker stores the chosen card id in remembered state. Once the id is other than
 * NONE, that card's own screen takes over and reports whether the player stays or exits.
 */
package com.weltenia.mafia.screens.voteResultAndExitScreens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.AskLastCardChoose
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard

@Composable
fun LastCardProgress(
    playerUser: PlayerUser,
    onExit: () -> Unit,
    onStay: () -> Unit,
    onChangePlayer: (PlayerUser) -> Unit,
    onAddPlayer: (PlayerUser) -> Unit
) {
    var lastCardId by remember {
        mutableStateOf(LastCard.LastCardId.NONE)
    }
    // The prompt opens only when AllLastCards has available cards. Declining exits at once, and
    // agreeing just closes the prompt.
    var askForLastCard by remember { mutableStateOf(AllLastCards.instance.availableCards.size > 0) }
    if (askForLastCard) {
        // Back presses and outside taps do nothing, so the player must answer.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                dismissOnBackPress = false
            )
        ) {
            AskLastCardChoose(
                onAgree = {
                    askForLastCard = false
                },
                onDisAgree = { onExit() }
            )
        }
    }
    BackGroundScaffold {
        if (lastCardId == LastCard.LastCardId.NONE)
            LastCardScreen {
                // Choosing NONE in the picker means no card, so the player exits.
                if (it == LastCard.LastCardId.NONE)
                    onExit()
                else
                    lastCardId = it
            }
        else {
            // A true result keeps the player, and false exits. If no card matches the id, nothing
            // is drawn.
            AllLastCards.getLastCard(lastCardId)?.Screen(
                {
                    if (it)
                        onStay()
                    else
                        onExit()
                },
                onChangePlayer,
                onAddPlayer,
                playerUser
            )
        }
    }
}

package com.weltenia.mafia.screens.voteResultAndExitScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.GUARDIAN
import com.weltenia.mafia.util.JACK_SPARROW
import com.weltenia.mafia.util.RESEARCHER
import com.weltenia.mafia.util.SMITH

/**
 * One step of the exit flow that only tells what happens: the players concerned, the text, and a
 * confirm that hands control back to the view model.
 */
@Composable
private fun ExitNotice(players: List<PlayerUser>, text: String, onConfirm: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp)
            .background(Color.Black.copy(0.6f), RoundedCornerShape(5.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                players.forEach { NewSamplePlayerItem(player = it, color = Color.White) }
            }
            Text(text = text, color = Color.White, textAlign = TextAlign.Center)
            Icon(
                imageVector = Icons.Rounded.ThumbUpAlt,
                contentDescription = null,
                modifier = Modifier.size(100.dp).clickable { onConfirm() },
                tint = Color.Green
            )
        }
    }
}

/** The researcher leaves and takes the player he is connected to with him. */
@Composable
fun ResearcherExitContent(onConfirm: () -> Unit) = ExitNotice(
    listOf(
        AllUsers.instance.getPlayerByRoleId(RoleID.RESEARCHER),
        AllUsers.instance.getPlayerByUserID(Status.instance.researcherConnectedPlayer)
    ),
    "بازیکن اخراجی $RESEARCHER است\nبازیکن متصل به $RESEARCHER نیز از بازی خارج میشود",
    onConfirm
)

/** The guardian cannot be voted out; he stays. */
@Composable
fun GuardianExitContent(onConfirm: () -> Unit) = ExitNotice(
    listOf(AllUsers.instance.getPlayerByRoleId(RoleID.GUARDIAN)),
    "بازیکن اخراجی $GUARDIAN است و از بازی خارج نمیشود",
    onConfirm
)

/** The smith's protection keeps this player in the game. */
@Composable
fun SmithProtectedContent(playerUser: PlayerUser, onConfirm: () -> Unit) = ExitNotice(
    listOf(playerUser),
    "این بازیکن توسط $SMITH محافظت شده و از بازی خارج نمیشود",
    onConfirm
)

/** The player holds Jack Sparrow's talisman, so Jack Sparrow leaves with him. */
@Composable
fun TalismanExitContent(playerUser: PlayerUser, onConfirm: () -> Unit) = ExitNotice(
    listOf(playerUser, AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW)),
    "این بازیکن طلسم $JACK_SPARROW را دارد\n$JACK_SPARROW نیز به همراه او از بازی خارج میشود",
    onConfirm
)

/** Jack Sparrow cannot leave by the vote; he stays and is shown. */
@Composable
fun JackSparrowExitContent(onConfirm: () -> Unit) = ExitNotice(
    listOf(AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW)),
    "بازیکن اخراجی $JACK_SPARROW است و با رای از بازی خارج نمیشود",
    onConfirm
)

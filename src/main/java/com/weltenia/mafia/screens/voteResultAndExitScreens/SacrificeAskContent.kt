/*
 * Shows a translucent card asking whether the player holding the sacrifice role will give
 * themselves up in place of another player, and passes the yes or no answer to the caller. It
 * keeps no state of its own: the sacrifice player is read from the shared AllUsers instance, the
 * other player and the answer handler come in as parameters, and the caller decides what the
 * answer does.
 */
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
import androidx.compose.material.icons.rounded.DoubleArrow
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.SACRIFICE

/**
 * exchangePlayer is drawn on the right, opposite the sacrifice-role player, and onResponse gets
 * true for the thumbs up and false for the thumbs down.
 */
@Composable
fun SacrificeAskContent(exchangePlayer: PlayerUser, onResponse:(Boolean)->Unit){
    // Padding before background leaves a 16dp clear margin around the rounded black panel, and the
    // second padding insets the content inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.Black.copy(alpha = 0.6f), shape = RoundedCornerShape(5.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceAround) {
                // The left player is looked up by RoleID.SACRIFICE on every recomposition, so it
                // follows whoever holds that role in AllUsers at that moment.
                NewSamplePlayerItem(player = AllUsers.instance.getPlayerByRoleId(RoleID.SACRIFICE), color = Color.White)
                Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The green arrow points as drawn and the red one below is turned 180 degrees,
                    // so together they show an exchange between the two players.
                    Icon(imageVector = Icons.Rounded.DoubleArrow, contentDescription = null, modifier = Modifier.size(50.dp), tint = Color.Green)
                    Icon(imageVector = Icons.Rounded.DoubleArrow, contentDescription = null, modifier = Modifier
                        .rotate(180f).size(50.dp), tint = Color.Red)
                }
                NewSamplePlayerItem(player = exchangePlayer, color = Color.White)
            }
            // The Persian question asks whether the player named by SACRIFICE wants to sacrifice
            // themselves.
            Text(text = "آیا$SACRIFICE میخواهد خود را فدا کند؟", color = Color.White, textAlign = TextAlign.Center)
            Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top){
                // clickable comes after size, so the whole 100dp icon is the tap target, and each
                // tap calls onResponse again because nothing here blocks repeat answers.
                Icon(imageVector = Icons.Rounded.ThumbUpAlt, contentDescription = null, modifier = Modifier.size(100.dp).clickable {
                    onResponse(true)
                }, tint = Color.Green)
                Icon(imageVector = Icons.Rounded.ThumbDownAlt, contentDescription = null, modifier = Modifier.size(100.dp).clickable {
                    onResponse(false)
                }, tint = Color.Red)

            }
        }
    }

}

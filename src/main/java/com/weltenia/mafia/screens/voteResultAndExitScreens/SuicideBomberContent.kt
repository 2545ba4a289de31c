/*
 * Renders the card shown when the expelled player is the one holding RoleID.SUICIDE_BOMBER. It
 * looks that player up in the shared AllUsers instance and shows them beside the two neighbouring
 * players the caller passes in. A Persian message explains that the bomber takes the players shown
 * with them out of the game. The only interaction is the green thumbs-up, which calls
 * onResponse(true), so this screen never sends false.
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
import androidx.compose.material.icons.rounded.Add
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
import com.weltenia.mafia.util.SUICIDE_BOMBER

@Composable
fun SuicideBomberContent(
    firstNearPlayer: PlayerUser,
    secondNearPlayer: PlayerUser,
    onResponse: (Boolean) -> Unit
){
    // The outer 16dp padding is a margin outside the translucent rounded panel, and the inner 16dp
    // keeps the content off the panel's edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(5.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Weights split the row width 2:1:2:2, so each player item gets 2/7 of the width and
            // the plus icon gets 1/7.
            Row(verticalAlignment = Alignment.CenterVertically){
                // The bomber comes from the AllUsers.instance lookup rather than from a parameter,
                // so only the two neighbours come from the caller.
                NewSamplePlayerItem(
                    modifier = Modifier.weight(2f),
                    player = AllUsers.instance.getPlayerByRoleId(RoleID.SUICIDE_BOMBER),
                    color = Color.White
                )


                // Because the Row imposes the weighted width, the icon's width follows its 1/7
                // share, and 50dp acts only as its requested size.
                Icon(
                    imageVector = Icons.Rounded.Add,
                    contentDescription = null,
                    modifier = Modifier
                        .size(50.dp)
                        .weight(1f),
                    tint = Color.Red
                )

                NewSamplePlayerItem(
                    modifier = Modifier.weight(2f),
                    player = firstNearPlayer,
                    color = Color.White
                )
                NewSamplePlayerItem(
                    modifier = Modifier.weight(2f),
                    player = secondNearPlayer,
                    color = Color.White
                )
            }
            // SUICIDE_BOMBER is interpolated twice, once as the expelled player and once as the
            // one who removes the players shown above.
            Text(
                text = "بازیکن اخراجی ${SUICIDE_BOMBER} است\n${SUICIDE_BOMBER} به همراه خواد بازیکنان بالا را از بازی بیرون خواهد برد",
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Row(verticalAlignment = Alignment.Top){
                // Tapping this icon is the only way to answer, so every callback from this screen
                // carries true.
                Icon(
                    imageVector = Icons.Rounded.ThumbUpAlt,
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                        .clickable { onResponse(true) },
                    tint = Color.Green
                )
            }
        }
    }
}

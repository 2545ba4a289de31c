/*
 * Shows a prompt card for when the expelled player holds the terrorist role: that player, a
 * question, and two large thumb icons. The answer is not stored here. Each tap passes a Boolean
 * straight to onResponse, so the caller decides what follows and whether the card stays on screen.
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
import androidx.compose.material.icons.rounded.ThumbDownAlt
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
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.TERRORIST

@Composable
fun TerroristAskContent(
    onResponse: (Boolean) -> Unit
) {
    // Padding comes before and after the background, so the outer 16dp is a transparent margin and
    // the inner 16dp spaces the content inside the translucent black rounded box.
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp)
            .background(Color.Black.copy(0.6f), RoundedCornerShape(5.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center) {
        Column (modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally){
            // The player is looked up by role from the shared AllUsers instance on each
            // composition, so the card shows whoever currently holds the terrorist role.
            NewSamplePlayerItem(
                player = AllUsers.instance.getPlayerByRoleId(RoleID.TERRORIST),
                color = Color.White
            )
            // The newline separates the announcement that the expelled player is the terrorist
            // from the question of whether they want to assassinate someone.
            Text(
                text = "بازیکن اخراجی $TERRORIST است\nآیا $TERRORIST میخواهد کسی را ترور کند؟",
                color = Color.White,
                textAlign = TextAlign.Center,
            )
            Row (horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top){
                Icon(
                    imageVector = Icons.Rounded.ThumbUpAlt,
                    contentDescription = null,
                    modifier = Modifier.size(100.dp).clickable {
                        // A thumbs-up answers yes with true.
                        onResponse(true)
                    },
                    tint = Color.Green
                )

                Icon(
                    imageVector = Icons.Rounded.ThumbDownAlt,
                    contentDescription = null,
                    modifier = Modifier.size(100.dp).clickable {
                        // A thumbs-down declines with false.
                        onResponse(false)
                    },
                    tint = Color.Red
                )
            }
        }

    }
}

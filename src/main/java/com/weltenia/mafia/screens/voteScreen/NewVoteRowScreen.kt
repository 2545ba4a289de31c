/*
 * Draws one player's voting card with the name and current vote count, a round photo or
 * placeholder, and gold plus and minus buttons. The count lives in voteModel.currentVote. The
 * buttons write to it directly, then call onVoteChange with the player's userId and the new value.
 * The card gets a red tint once the count reaches edgeVote. On voteLevel 1, players with
 * isGreenwayEnable or isRedCarpetEnable get a tinted road image, and their buttons ignore taps.
 */
package com.weltenia.mafia.screens.voteScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.weltenia.mafia.R
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.DarkGreen
import com.weltenia.mafia.ui.theme.Gold
import com.weltenia.mafia.ui.theme.MafiaRed

/**
 * maxVote is the upper limit for the count, and edgeVote is the threshold for the red background.
 * voteLevel decides whether the greenway and red-carpet lock applies, and only a voteLevel of
 * exactly 1 locks.
 */
@Composable
fun NewVoteRowScreen(
    modifier: Modifier = Modifier,
    voteModel: VoteModel,
    maxVote:Int,
    edgeVote:Int,
    voteLevel:Int,
    onVoteChange: (playerId:Int,vote: Int)-> Unit
) {

    // The tint compares edgeVote with the current count using <=, so reaching the threshold
    // already counts. With edgeVote 5, a count of 5 gives MafiaRed at 60% alpha, while 4 gives
    // black at 60% alpha. An edgeVote of 0 or below makes every card red.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .border(2.dp, Color.White, RoundedCornerShape(5.dp))
            .background(
                (if (edgeVote <= voteModel.currentVote.value)MafiaRed
                else Color.Black).copy(alpha = 0.6f)
            )
    ) {
        // Road background for players with green way or red carpet in the first vote level
        if ( (voteModel.playerUser.value.isGreenwayEnable || voteModel.playerUser.value.isRedCarpetEnable) && voteLevel==1){
            // Red carpet wins when both flags are set, because the tint checks isRedCarpetEnable
            // first and falls back to DarkGreen.
            Image(painterResource(id = R.drawable.road),
                null,
                colorFilter = ColorFilter.tint(
                    if (voteModel.playerUser.value.isRedCarpetEnable) MafiaRed else DarkGreen
                )
            )

        }
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both halves of the top row take weight 1f, so the name-and-count column and the
                // photo column each get half the width.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    Text(
                        text = voteModel.playerUser.value.userName.toPersianNumber(),
                        color = Color.White,
                        fontSize = 25.sp
                    )
                    // Reading currentVote.value here ties the displayed number to the same holder
                    // that the buttons below modify.
                    Text(
                        text = voteModel.currentVote.value.toString().toPersianNumber(),
                        color = Gold,
                        fontSize = 22.sp
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The box is a fixed 100dp circle, clipped before the border is drawn, so both
                    // the placeholder and a loaded photo are cropped round.
                    Box(
                        modifier = Modifier
                            .size(100.dp)
                            .clip(CircleShape)
                            .aspectRatio(1f)
                            .border(width = 1.dp, color = Color.White, shape = CircleShape)
                    ) {
                        // An empty path and a single-space path both count as having no photo.
                        // Other whitespace, such as two spaces, still goes to AsyncImage.
                        if (voteModel.playerUser.value.filePath=="" || voteModel.playerUser.value.filePath==" "){
                            Image(painterResource(id = R.drawable.player_place_holder), null)
                        }

                        // This condition is the exact negation of the check above, so exactly one
                        // of the two images is drawn.
                        if (voteModel.playerUser.value.filePath!="" && voteModel.playerUser.value.filePath!=" "){
                            AsyncImage(
                                model = voteModel.playerUser.value.filePath,
                                contentDescription = null
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // This is the same lock as for the road image: on voteLevel 1 a greenway or
                // red-carpet player's taps do nothing. On any other level the two flags are
                // ignored.
                IconButton(
                    onClick = {
                        if ((!voteModel.playerUser.value.isGreenwayEnable && !voteModel.playerUser.value.isRedCarpetEnable) || voteLevel != 1) {
                            // This keeps the count within 0..maxVote. With maxVote 3 and a count
                            // of 3, a tap changes nothing and onVoteChange is not called.
                            if (voteModel.currentVote.value < maxVote) {
                                // The count is incremented before the callback, so onVoteChange
                                // receives the new value. For example, 2 becomes 3 and 3 is
                                // reported.
                                voteModel.currentVote.value++
                                onVoteChange(voteModel.playerUser.value.userId, voteModel.currentVote.value)
                            }
                        }
                    },
                    modifier = Modifier
                        .clip(CircleShape)
                        .weight(1f)
                        .background(Gold)
                        .scale(0.9f)
                        .aspectRatio(1f),
                ) {
                    Icon(painter = painterResource(id = com.weltenia.mafia.R.drawable.ic_add_1), null, tint = Color.Black)
                }
                // This weighted spacer is as wide as each button, which keeps the two buttons one
                // button-width apart.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = {
                        if ((!voteModel.playerUser.value.isGreenwayEnable && !voteModel.playerUser.value.isRedCarpetEnable) || voteLevel != 1) {
                            // The floor of zero mirrors the maxVote limit. At 0 a tap does nothing
                            // and no callback is sent.
                            if (voteModel.currentVote.value > 0) {
                                voteModel.currentVote.value--
                                onVoteChange(voteModel.playerUser.value.userId, voteModel.currentVote.value)
                            }
                        }
                    },
                    modifier = Modifier
                        .clip(CircleShape)
                        .weight(1f)
                        .background(Gold)
                        .scale(0.9f)
                        .aspectRatio(1f)

                ) {
                    // Unlike the plus button, this one is only reached through the lock and floor
                    // checks above, so a locked player's count can never drop below what the
                    // caller set.
                    Icon(painter = painterResource(id = com.weltenia.mafia.R.drawable.ic_minus_1), null, tint = Color.Black)
                }
            }
        }
    }
}

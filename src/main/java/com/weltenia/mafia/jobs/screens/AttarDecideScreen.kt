/*
 * Renders a black card where the ATTAR role either decides whether to forgive a player or is shown
 * to be unable to decide. A header row shows the acting player, the role name and a sample image.
 * Below it, one of four branches is chosen from the AllUsers and RegularJob checks, in this order:
 * the acting player is dead, the role is held hostage by ILLUSIONIST, the role has a remove
 * action, or none of these. Each blocked branch offers only one green button, which calls
 * onExitRequest. The last branch asks the question and offers both onForgive and onExitRequest.
 */
package com.weltenia.mafia.jobs.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.customView.ForbiddenShape
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.DeadMessageContent
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.ATTAR
import com.weltenia.mafia.util.SABA
import com.weltenia.mafia.util.SALESMAN

/**
 * The screen keeps no state of its own, and the caller decides what onForgive and onExitRequest
 * do. All role checks are plain calls made during composition, so each draw reflects what AllUsers
 * and RegularJob return at that moment.
 */
@Composable
fun AttarDecideScreen(
    modifier: Modifier = Modifier,
    onForgive: () -> Unit,
    onExitRequest: () -> Unit
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(Color.Black)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weights are 1:2:2, so the player item takes a fifth of the row's width, and the
            // title and the image take two fifths each.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the SABA player when isSabaTakeRole(RoleID.ATTAR) is true, otherwise the
                // ATTAR holder.
                NewSamplePlayerItem(
                    modifier = Modifier.weight(1f),
                    player = AllUsers.getInstance().getPlayerByRoleId(if (RegularJob.isSabaTakeRole(RoleID.ATTAR)) RoleID.SABA else RoleID.ATTAR),
                    color = Color.White
                )
                Text(
                    text = ATTAR,
                    modifier = Modifier.weight(2f),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontSize = 20.sp
                )
                // aspectRatio(1f) makes the box as tall as its weighted width. The clip and the
                // border both use CircleShape, so the sample image appears as a circle with a
                // white ring.
                Box(
                    modifier = Modifier
                        .weight(2f)
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = CircleShape
                        )
                ) {
                    Image(
                        painter = painterResource(R.drawable.attar_sample),
                        contentDescription = null
                    )
                }
            }
            // This line is shown whenever SABA substitutes for ATTAR, in addition to whichever
            // branch below is chosen.
            if (RegularJob.isSabaTakeRole(RoleID.ATTAR))
                Text(text = SABA + " باید به جای " + ATTAR + " ایفای نقش کند", color = Color.White, fontSize = 20.sp)
            // Whose death counts depends on the substitution: without it ATTAR's, with it SABA's.
            // For example, if ATTAR is dead but SABA substitutes and is alive, the condition is
            // false and control moves on to the next checks.
            if ((AllUsers.getInstance().userIsDead(RoleID.ATTAR) && !RegularJob.isSabaTakeRole(RoleID.ATTAR))
                || (AllUsers.getInstance().userIsDead(RoleID.SABA) && RegularJob.isSabaTakeRole(RoleID.ATTAR))
            ) {
                // RoleID.ATTAR is passed even when the dead player is the SABA holder.
                DeadMessageContent(RoleID.ATTAR)
                Text(
                    text = "بازیکن از بازی بیرون خواهد رفت", color = Color.White, fontSize = 20.sp
                )
                // There is no forgive choice here, so the only possible outcome is onExitRequest.
                Icon(
                    Icons.Rounded.ThumbUpAlt,
                    contentDescription = null,
                    modifier = Modifier
                        .size(75.dp)
                        .clickable { onExitRequest() },
                    tint = Color.Green
                )
            } else if (RegularJob.isInHostageByIllusionist(RoleID.ATTAR) && !RegularJob.isSabaTakeRole(RoleID.ATTAR)) {
                // This branch is reached only when the acting player is alive and SABA is not
                // substituting.
                ForbiddenShape()
                Text(
                    "نقش توسط ${GetString.getRoleName(RoleID.ILLUSIONIST)} گرو گرفته شده است",
                    color = Color.White,
                    fontSize = 22.sp
                )
                Text(
                    "بازیکن از بازی بیرون خواهد رفت",
                    color = Color.White,
                    fontSize = 22.sp
                )
                Icon(
                    Icons.Rounded.ThumbUpAlt,
                    contentDescription = null,
                    modifier = Modifier
                        .size(75.dp)
                        .clickable { onExitRequest() },
                    tint = Color.Green
                )
            } else if (AllUsers.getInstance().isRemoveAction(RoleID.ATTAR) && !RegularJob.isSabaTakeRole(RoleID.ATTAR)) {
                // This check comes after the hostage check, so when a role is both held hostage
                // and removed, the hostage message wins.
                ForbiddenShape()
                Text(
                    "نقش ${ATTAR} توسط $SALESMAN گرفته شده است",
                    color = Color.White,
                    fontSize = 22.sp
                )
                Text(
                    "بازیکن از بازی بیرون خواهد زفت",
                    color = Color.White,
                    fontSize = 22.sp
                )
                Icon(
                    Icons.Rounded.ThumbUpAlt,
                    contentDescription = null,
                    modifier = Modifier
                        .size(75.dp)
                        .clickable { onExitRequest() },
                    tint = Color.Green
                )
            } else {
                // This fallback also covers every case where SABA substitutes and is alive,
                // because the hostage and removal checks require that there is no substitution.
                Text(
                    text = "آیا $ATTAR بازیکن را می بخشد؟",
                    color = Color.White
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only this green thumb leads to onForgive.
                    Icon(
                        Icons.Rounded.ThumbUpAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .size(75.dp)
                            .clickable { onForgive() },
                        tint = Color.Green
                    )

                    // The red thumb calls the same onExitRequest callback as the single buttons in
                    // the blocked branches, so refusing to forgive and being unable to act end the
                    // same way for the caller.
                    Icon(
                        Icons.Rounded.ThumbDownAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .size(75.dp)
                            .clickable { onExitRequest() },
                        tint = Color.Red
                    )
                }
            }
        }
    }
}

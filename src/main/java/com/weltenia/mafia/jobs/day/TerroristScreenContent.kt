/*
 * Builds the terrorist's day-phase screen as a Compose content lambda, driven by a small state
 * machine kept in the caller's level counter. At level -1, Terrorist.canDo reports whether the
 * role is blocked, and that report is kept in the shared currentDeny reference. Level 0 shows the
 * block, level 1 picks a target, level 2 asks for confirmation, and level 4 shows the terrorist
 * beside the JACK_SPARROW player for a last confirmation. The chosen target passes through
 * Status.instance.terroristSelectedUserId, and the job ends either through Status.instance or
 * through onJobFinish. Because level and currentDeny are owned by the caller, the current step
 * survives recomposition.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.HandCuffBlockContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.IllusionistBlockContent
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.JACK_SPARROW
import com.weltenia.mafia.util.TERRORIST

import kotlin.jvm.internal.Ref

/**
 * Returns a lambda so the caller can supply the PaddingValues. Each composition reads
 * level.intValue, so a callback that changes level recomposes the screen into the next step.
 */
fun TerroristScreenContent(
    currentDeny: Ref.ObjectRef<Any?>,
    level: MutableIntState,
    onJobFinish: (DayJobID) -> Unit,
    dayJobId: DayJobID,
    dirty: Int,
    confirmVisibility: MutableState<Boolean>,
): @Composable (PaddingValues) -> Unit = { paddingValue ->
    Image(
        painter = painterResource(id = R.drawable.mafia_background),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .padding(paddingValue),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This header is drawn at every level: the round role image, the role name and the player
        // holding RoleID.TERRORIST. The weights 1:2:1 split the row, so the text gets half the
        // width.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // aspectRatio(1f) with weight(1f) keeps the box square at a quarter of the row width,
            // and the border uses the same CircleShape as the clipped image.
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .weight(1f)
                    .border(1.dp, Color.White, CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.terrorist_sample),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                )
            }
            Text(
                modifier = Modifier.weight(2f),
                text = TERRORIST,
                color = Color.White,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )
            NewSamplePlayerItem(
                modifier = Modifier.weight(1f),
                player = AllUsers.instance.getPlayerByRoleId(roleId = RoleID.TERRORIST),
                color = Color.White
            )
        }
        // Level -1 is the entry step. The check runs inside composition, so it repeats on each
        // recomposition until the callback moves level away from -1.
        if (level.intValue == -1) {
            Terrorist().apply {
                canDo(object : Terrorist.TerroristCanDoCallback {
                    override fun callback(report: Any?, job: Terrorist?) {
                        // The report is kept in the caller's reference so that level 0 can read it
                        // on later compositions.
                        currentDeny.element = report
                        // A null report means nothing blocks the terrorist, so the screen goes
                        // straight to target selection (1). Any report sends it to the block step
                        // (0); for example, HAND_CUFFED gives level 0.
                        level.intValue = if (currentDeny.element == null) 1 else 0
                    }
                })
            }
        }
        if(level.intValue == 0){
            // This step is reached only with a non-null report from level -1. Deny values other
            // than these two draw nothing, leaving only the header.
            when(currentDeny.element as DayJob.Deny){
                DayJob.Deny.HAND_CUFFED-> HandCuffBlockContent()
                DayJob.Deny.ILLUSIONIST_BLOCK-> IllusionistBlockContent()
                else -> {}
            }
        }
        // The list comes from a new Terrorist instance, and picking a player moves the screen to
        // the confirmation step.
        if (level.intValue == 1) {
            // The chosen player is stored in Status.instance.terroristSelectedUserId, which level 2
            // reads.
            PlayerSelector(
                players = Terrorist().terroristSelectorList,
                onSelect = {
                    Status.instance.terroristSelectedUserId = it.userId
                    level.intValue = 2
                }
            )
        }
        if (level.intValue == 2){
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Shows the player whose userId was saved at level 1, so the choice can be checked
                // before it is applied.
                NewSamplePlayerItem(
                    player = AllUsers.instance.getPlayerByUserID(Status.instance.terroristSelectedUserId),
                    color = Color.White
                )
                Text(
                    "بازیکن بالا توسط $TERRORIST انتخاب شده است\n" +
                            "آیا تایید میکنید؟\n" +
                            "درصورت تایید قابل لغو نخواهد بود",
                    color = Color.White, fontSize = 22.sp, textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Rounded.ThumbUpAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .size(100.dp)
                            .weight(1f)
                            .clickable {
                                // Applies the stored target through a new Terrorist instance
                                // before any finishing request or change of level.
                                Terrorist().setTerrorSelectedPlayer()
                                // Only in the Night game state does accepting also ask Status to
                                // finish the day job, passing both the flag and
                                // DayJobID.TERRORIST. In any other state, only level moves on.
                                if(Status.instance.getJobState() == Status.Companion.GameState.Night){
                                    Status.instance.setWantToFinishDayJob(true)
                                    Status.instance.setWantToFinishDayJob(DayJobID.TERRORIST)
                                }
                                // Moves level from 2 to 3. This lambda draws nothing for level 3
                                // beyond the header, so any later step has to be set from outside
                                // it.
                                level.intValue++
                            },
                        tint = Color.Green,
                    )
                    Icon(
                        imageVector = Icons.Rounded.ThumbDownAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .size(100.dp)
                            .weight(1f)
                            .clickable {
                                // Rejecting returns the job id to the caller without changing
                                // level, so the stored selection is never applied here.
                                onJobFinish(dayJobId)
                            },
                        tint = Color.Red,
                    )
                }
            }
        }
        // This step shows the terrorist and the JACK_SPARROW-role player side by side, above a
        // text and a single accept icon.
        if (level.intValue == 4) {
            // This runs on every composition at level 4 and hides the caller's confirm control, so
            // only the icon below can close the step.
            confirmVisibility.value = false
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                NewSamplePlayerItem(
                    player = AllUsers.instance.getPlayerByRoleId(roleId = RoleID.TERRORIST),
                    color = Color.White
                )
                NewSamplePlayerItem(
                    player = AllUsers.instance.getPlayerByRoleId(roleId = RoleID.JACK_SPARROW),
                    color = Color.White
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "تروریست خود طلسم $JACK_SPARROW است\n" +
                            "دو بازیکن بالا باید از بازی خازج شوند",
                    color = Color.White,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                Icon(
                    imageVector = Icons.Rounded.ThumbUpAlt,
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                        .clickable {
                            // Calls secondPerson and then, unlike level 2, requests the end of the
                            // day job whatever the game state.
                            Terrorist().secondPerson()
                            Status.instance.setWantToFinishDayJob(true)
                            Status.instance.setWantToFinishDayJob(DayJobID.TERRORIST)
                            // Moves level from 4 to 5, which no branch here draws, so afterward
                            // only the background and header remain.
                            level.intValue++
                        },
                    tint = Color.Green,
                )
            }
        }
    }
}

/*
 * Renders the day-phase interrogation as a five-step flow driven by the shared level counter,
 * choosing one branch from its value each time it recomposes. The caller owns every MutableState
 * passed to the constructor, so a step change made by a click handler or by this body itself
 * recomposes it into another branch. Step 2 decides from RegularJob and AllUsers whether the
 * interrogator may act. The vote step hands maxPlayer to a result handler, and step 4 reads
 * maxPlayer back to pick a candidate from Status and pass it to VoteResultScreen.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.tikCardCreate
import com.weltenia.mafia.screens.voteResultScreen.VoteResultScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.util.ILLUSIONIST
import com.weltenia.mafia.util.INTERROGATOR
import com.weltenia.mafia.util.SALESMAN

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own: every field refers to state or callbacks supplied from outside, so
 * repeated invocations always work on the caller's latest values.
 */
class InterrogationSpeakingScreenBody(
    private val speaking: InterrogationSpeaking,
    private val exitProgressViewmodel: ExitProgressViewmodel,
    private val finalPlayer: MutableState<PlayerUser>,
    private val level: MutableIntState,
    private val interrogatorBlock: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val onJobFinish: (DayJobID) -> Unit,
    private val confirmVisibility: MutableState<Boolean>,
    private val maxPlayer: MutableIntState,
    private val scope: CoroutineScope,
    private val terroristConfirm: MutableState<Boolean>,
) {

    /**
     * Called like a composable function; it reads level.intValue, so Compose re-runs it whenever
     * that value changes.
     */
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ){

        // Steps: 1 defense, 2 interrogator decision, 3 vote, 4 result, 5 tie
        when(level.intValue){
            1 -> {
                Column (horizontalAlignment = Alignment.CenterHorizontally){
                    Text(
                        text = "بازیکنان به ترتیب برای بازپرسی دفاع کنند", color = gold, fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )

                    // The items come from invoking InterrogationSpeakingModelsList with this
                    // LazyColumn's LazyListScope as receiver, so they are emitted straight into
                    // this list.
                    LazyColumn(
                        content = { InterrogationSpeakingModelsList(speaking)(this) }
                    )

                }
            }
            2 -> {

                // The checks run in this fixed order and the first match wins. For example, an
                // interrogator who is both removed by the salesman and handcuffed gets only the
                // salesman message. They are re-evaluated on every recomposition, and each one
                // writes interrogatorBlock and message during composition.
                if (RegularJob.isRemoveAction(RoleID.INTERROGATOR)) {
                    interrogatorBlock.value = true
                    message.value =
                        "$SALESMAN نقش $INTERROGATOR را از او گرفته است\n" +
                                "ادامه روند بازپرسی انجام خواهد شد"
                }
                else if (RegularJob.isInHostageByIllusionist(RoleID.INTERROGATOR)) {
                    interrogatorBlock.value = true
                    message.value =
                        "$ILLUSIONIST نقش $INTERROGATOR را از او گرفته است\n" +
                                "ادامه روند بازپرسی انجام خواهد شد"

                }
                else if (RegularJob.isHandCuffed(RoleID.INTERROGATOR)) {
                    interrogatorBlock.value = true
                    message.value =
                        "$INTERROGATOR دستبند به دست دارد و توان انجام کاری ندارد\n" +
                                "ادامه روند بازپرسی انجام خواهد شد"
                }
                else if (AllUsers.instance.userIsDead(RoleID.INTERROGATOR)) {
                    interrogatorBlock.value = true
                    message.value =
                        "$INTERROGATOR از بازی بیرون رفته است\n" +
                                "ادامه روند بازپرسی انجام خواهد شد"
                }
                else {
                    // Only when none of the four conditions holds is the interrogator offered the
                    // choice; message keeps whatever text it last held.
                    interrogatorBlock.value = false
                }

                // This reads the value written just above in the same pass, so the branch shown
                // always matches the current checks.
                if (!interrogatorBlock.value) {
                    Column(modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "آیا $INTERROGATOR رای به ادامه رای گیری خواهد داد؟",
                            color = gold, fontSize = 22.sp, textAlign = TextAlign.Center
                        )

                        Row {
                            // remember is keyed on the level state object, not its integer value,
                            // so the same continue handler is reused across steps. The cancel
                            // handler below is rebuilt on every recomposition.
                            Icon(
                                imageVector = Icons.Rounded.ThumbUpAlt,
                                contentDescription = null,
                                modifier = Modifier
                                    .width(100.dp)
                                    .height(100.dp)
                                    .clickable(
                                        onClick = remember(level) { InterrogateContinueAction(level) }
                                    ),
                                tint = Color.Green
                            )

                            Icon(
                                imageVector = Icons.Rounded.ThumbDownAlt,
                                contentDescription = null,
                                modifier = Modifier
                                    .width(100.dp)
                                    .height(100.dp)
                                    .clickable(
                                        onClick = InterrogateCancelAction(
                                            speaking = speaking,
                                            onJobFinish = onJobFinish
                                        )
                                    ),
                                tint = Color.Red
                            )
                        }

                    }
                } else {
                    Column(modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = message.value,
                            color = gold, fontSize = 22.sp, textAlign = TextAlign.Center
                        )

                        // In the blocked case there is a single confirm button, and its handler
                        // receives only level, not the speaking data or onJobFinish.
                        Icon(
                            imageVector = Icons.Rounded.ThumbUpAlt,
                            contentDescription = null,
                            modifier = Modifier
                                .width(100.dp)
                                .height(100.dp)
                                .clickable(
                                    onClick = remember(level) { InterrogateCantDoAction(level) }
                                ),
                            tint = Color.Green
                        )
                    }
                }
            }
            3 -> {
                // VoteResultHandler is given maxPlayer and confirmVisibility; step 4 later reads
                // maxPlayer to decide which candidate, if any, is shown.
                InterrogationVote(
                    onStatusChange = VoteResultHandler(
                        speaking = speaking,
                        confirmVisibility = confirmVisibility,
                        maxPlayer = maxPlayer,
                    )
                )
            }

            4 -> {

                // This is remembered without a key, so the same plain mutable list survives
                // recompositions of this step. It starts with one default PlayerUser, which stays
                // in place if maxPlayer is not 1 or 2. Because it is not snapshot state, changing
                // it does not trigger recomposition by itself.
                val player = remember {
                    mutableListOf(PlayerUser())
                }

                 // maxPlayer selects an index into interrogatorSelectedUserId: 1 uses entry 0 and
                 // 2 uses entry 1, so for value 2 that collection needs at least two entries. With
                 // maxPlayer 2, the player at entry 1 becomes the only list item and is also
                 // stored in finalPlayer.
                 when(maxPlayer.intValue){
                    1 -> {
                        // Clearing first keeps the list at exactly one player, however often this
                        // branch recomposes.
                        player.clear()
                        player.add(
                            AllUsers.instance.getPlayerByUserID(
                                Status.instance.interrogatorSelectedUserId[0]
                            )
                        )
                        finalPlayer.value = AllUsers.instance.getPlayerByUserID(
                            Status.instance.interrogatorSelectedUserId[0]
                        )
                    }
                    2 -> {
                        player.clear()
                        player.add(
                            AllUsers.instance.getPlayerByUserID(
                                Status.instance.interrogatorSelectedUserId[1]
                            )
                        )
                        finalPlayer.value = AllUsers.instance.getPlayerByUserID(
                            Status.instance.interrogatorSelectedUserId[1]
                        )
                    }

                    3 -> {
                        // The move to step 5 takes effect on the next recomposition; this pass
                        // still goes on to render VoteResultScreen with the current list.
                        level.intValue = 5
                    }
                }

                // The cards are built from the list size, which is 1 in every branch here, and are
                // recreated on each pass. The same instance is passed to tikOrCross and to
                // CardNumberMatcher, so both work on identical cards.
                val cards = tikCardCreate(player.size)
                // finalPlayer.value is read after the assignment above, so the screen opens with
                // the selected candidate. FinalPlayerSelector lets the screen replace that choice
                // through the same shared state.
                VoteResultScreen(
                    jobID = speaking.dayJobID,
                    players = player,
                    finalPlayer = finalPlayer.value,
                    tikOrCross = cards,
                    voteReport = "",
                    exitProgressViewmodel = exitProgressViewmodel,
                    updateFinalPlayer = remember(finalPlayer) { FinalPlayerSelector(finalPlayer) },
                    onFinishClicked = JobFinishHandler(
                        scope = scope,
                        terroristConfirm = terroristConfirm,
                        speaking = speaking,
                        onJobFinish = onJobFinish,
                    ),
                    resetPlayer = CardNumberMatcher(cardModels = cards)
                )


            }

            5 -> {
                Column(modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "تعداد آرا برای بازیکنان به تساوی کشید و کسی از بازی بیرون نخواهد رفت",
                        color = Color.White, fontSize = 22.sp, textAlign = TextAlign.Center
                    )

                    // Leaving the tie step goes through FinishAction, which receives the speaking
                    // data and onJobFinish, as the cancel path in step 2 does.
                    Icon(
                        imageVector = Icons.Rounded.ThumbUpAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .size(100.dp)
                            .clickable(
                                onClick = FinishAction(
                                    speaking = speaking,
                                    onJobFinish = onJobFinish
                                )
                            ),
                        tint = Color.Green
                    )
                }
            }

            else -> {}
        }
    }
}

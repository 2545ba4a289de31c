/*
 * Runs the day step where the player held in Status.attarSelectedUserId gets a timed defence and
 * may then be sent through the exit flow. Screen first asks canDo whether DayStatus already marks
 * the job done; if so it only offers an OK button. Otherwise it shows AttarDefenceScreen, backed
 * by the single SpeakerModel that getSpeakingModel builds and counts down. Choosing the exit path
 * sets isExitProgress, which swaps in ExitProgressScreen, and its result moves the listed players
 * from playerUserArray to deadUserArray. Both finishing paths call onFinishClicked before
 * onJobFinish, so the flag that canDo and jobDoneStatus read is set.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.jobs.screens.AttarDefenceScreen
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.screens.speakingScreen.SpeakingMode
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import kotlinx.coroutines.delay

class AttarDefence : DayJob(DayJobID.ATTAR_DEFENCE) {

    /**
     * Keeps the speaker model on the instance across recompositions. getSpeakingModel fills it
     * once, and Screen reads models[0], so that call must run before the read.
     */
    val models: ArrayList<SpeakerModel> = ArrayList()

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {
        // Chooses between the defence screen and the exit flow. It stays false until the third
        // AttarDefenceScreen callback sets it.
        val isExitProgress = remember {
            mutableStateOf(false)
        }
        val jobDeny = remember {
            mutableStateOf(Deny.NULL)
        }
        // Runs before models[0] is read below, so the list already holds the defence speaker.
        getSpeakingModel()

        // canDo runs on every recomposition. When the job is already done, onDeny writes jobDeny,
        // which recomposes into the OK-only branch. onStart leaves jobDeny at Deny.NULL, so the
        // else branch runs.
        canDo(object : JobStartListener {
            override fun onStart() {
            }

            override fun onDeny(deny: Deny, message: String) {
                jobDeny.value = deny
            }

        })
        when (jobDeny.value) {
            Deny.JOB_DONE_NOT_CANCEL -> {

                BackGroundScaffold(R.drawable.citizen_background) {

                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // Finishes without calling onFinishClicked, because the done flag is
                            // already set on this path.
                            Button(onClick = { onJobFinish(dayJobID) }) {
                                Text(text = "OK")
                            }
                        }
                    }

                }

            }

            else -> {
                if (isExitProgress.value.not()) {

                    val model = models[0]
                    AttarDefenceScreen(
                        model,
                        {
                            // Sets isAttarDefenceDone before handing control back, so re-entering
                            // this job lands in the JOB_DONE_NOT_CANCEL branch.
                            onFinishClicked()
                            onJobFinish(dayJobID)
                        },
                        remember(isExitProgress) {
                            { isExitProgress.value = true }
                        }
                    )
                }

                if (isExitProgress.value)
                    run {
                        // Remembered, so the single-entry list for the selected player survives
                        // recomposition and is built only on the first pass through this branch.
                        val exitPlayerList = remember {
                            mutableStateListOf<ExitPlayerModel>(
                                ExitPlayerModel(
                                    AllUsers.getInstance().getPlayerByUserID(
                                        Status.getInstance().attarSelectedUserId
                                    )
                                )
                            )
                        }

                        exitProgressViewmodel.prepare(
                            exitPlayerList,
                            this@AttarDefence.dayJobID,
                            true,
                            Status.getInstance().attarSelectedUserId
                        )
                        ExitProgressScreen(exitProgressViewmodel, {
                            // Each returned entry is looked up again by userId, so the changes
                            // land on the AllUsers player. That player is stamped with the current
                            // night count, flagged dead, moved from the living array to the dead
                            // array and logged as a day kill.
                            for (item in it) {
                                val temp =
                                    AllUsers.getInstance().getPlayerByUserID(item.playerUser.userId)
                                temp.nightKill = Status.getInstance().nightCount
                                temp.dead = true
                                playerUserArray.remove(temp)
                                deadUserArray.add(temp)
                                CreateGameTrace.createDayKill(temp)
                            }

                            // Scans the whole dead list, not only the players removed just above,
                            // so a Jack Sparrow who died earlier also gets his Beautiful Mind last
                            // card marked picked up and done. The null-safe calls skip this when
                            // getLastCard returns null.
                            deadUserArray.forEach {
                                if (it.userRoleId == RoleID.JACK_SPARROW) {
                                    AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)
                                        ?.pickedUp = true
                                    AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)
                                        ?.jobDone = true
                                }
                            }

                            onFinishClicked()
                            onJobFinish(dayJobID)

                        })
                    }
            }
        }

    }

    @Composable
    fun getSpeakingModel(): ArrayList<SpeakerModel> {

        // Builds the model only while the list is empty, so later recompositions reuse the first
        // model and the selected user is read once per instance.
        if (models.isEmpty()) {
            models.clear()
            // Arguments in order are the selected player, an empty PlayerUser, a timer starting at
            // the DEFENCE_TIME setting, a second counter at zero, two false flags and
            // SpeakingMode.NONE.
            val model = SpeakerModel(
                remember {
                    mutableStateOf(
                        AllUsers.getInstance().getPlayerByUserID(
                            Status.getInstance().attarSelectedUserId
                        )
                    )
                },
                remember {
                    mutableStateOf(PlayerUser())
                },
                remember {
                    mutableIntStateOf(AllSettings.getInstance().getParameterValue(AppParameter.DEFENCE_TIME))
                },
                remember {
                    mutableIntStateOf(0)
                },
                remember {
                    mutableStateOf(false)
                }, remember {
                    mutableStateOf(false)
                }, remember {
                    mutableStateOf(SpeakingMode.NONE)
                })

            models.add(model)

        }

        models.forEach {

            // Counts the speaking time down one second per tick while the speaker is talking
            LaunchedEffect(it.isOriginSpeak.value) { originTimerCountdown(it) }
            // Keyed on the timer value, so each decrement restarts this effect and schedules the
            // next tick. With 60 seconds it waits one second, drops to 59 and restarts, and so on
            // until the > 0 check stops it at 0. Checking isOriginSpeak again after the delay
            // skips the decrement if speaking stopped during that second.
            LaunchedEffect(it.originTimer.value) {
                if (it.isOriginSpeak.value && it.originTimer.value > 0) {
                    delay(1000)
                    if (it.isOriginSpeak.value)
                        it.originTimer.value -= 1
                }
            }
        }
        return models
    }

    /**
     * Hidden while no player is selected, which -1 marks, or while the day's speaking round is
     * unfinished.
     */
    override fun hideButton(): Boolean =
        Status.getInstance().attarSelectedUserId == -1 || !DayStatus.getInstance().isSpeakingDone

    /**
     * The only place in this class that sets the flag read by jobDoneStatus and canDo.
     */
    override fun onFinishClicked() {
        DayStatus.getInstance().isAttarDefenceDone = true
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.getInstance().isAttarDefenceDone
    }

    /**
     * Passes an empty message on denial. Screen ignores the message and uses only the deny value.
     */
    override fun canDo(listener: JobStartListener) {
        if (DayStatus.getInstance().isAttarDefenceDone)
            listener.onDeny(Deny.JOB_DONE_NOT_CANCEL, "")
        else listener.onStart()
    }


}

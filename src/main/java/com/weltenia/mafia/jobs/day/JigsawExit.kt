/*
 * Runs the day step in which the players chosen by the jigsaw saw owner speak in their own
 * defence, and decides when that step is offered. getSpeakingModel builds one SpeakerModel for
 * each selected user, stores them in models, and attaches two effects to each speaker that
 * together count down the defence time and write the remaining seconds back to the player. Screen
 * passes the view model to JigsawExitScreen. On its finish callback, Screen marks the step done
 * before reporting back to the job manager. hideButton and jobDoneStatus read the shared Status
 * and DayStatus singletons.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.isUserDead
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.screens.speakingScreen.SpeakingMode
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

import kotlinx.coroutines.delay

class JigsawExit : DayJob(DayJobID.JIGSAW_EXIT) {

    /**
     * Speaker models are kept on the job instance, so the same models and their timer states are
     * returned on every later call.
     */
    val models = ArrayList<SpeakerModel>()

    @Composable
    fun getSpeakingModel(): ArrayList<SpeakerModel> {

        // The list is built only while it is empty, so later calls skip building and only attach
        // the effects.
        if (models.isEmpty()) {
            Status.instance.jigsawSelectedUsersId.remove(Status.instance.jigsawSawOwnerUserId)
            models.clear()
            // Each selected user gets a speaker whose timer starts at the DEFENCE_TIME setting and
            // whose mode starts at NONE.
            Status.instance.jigsawSelectedUsersId.forEach { userId ->
                val playerModel = remember { mutableStateOf(AllUsers.instance.getPlayerByUserID(userId)) }
                val model = SpeakerModel(
                    playerModel,
                    remember { mutableStateOf(PlayerUser()) },
                    remember { mutableIntStateOf(AllSettings.instance.getParameterValue(AppParameter.DEFENCE_TIME)) },
                    remember { mutableIntStateOf(0) },
                    remember { mutableStateOf(false) },
                    remember { mutableStateOf(false) },
                    remember { mutableStateOf(SpeakingMode.NONE) }
                )
                models.add(model)
            }
        }

        models.forEach { speaker ->
            // Starts the countdown when the speaker begins talking
            // Only the first tick comes from here; each decrement restarts the timer effect
            // below, which then drives the countdown.
            LaunchedEffect(speaker.isOriginSpeak.value) { originTimerCountdown(speaker) }


            // Each timer change stores the remaining time and schedules the next tick
            LaunchedEffect(speaker.originTimer.value) {
                // The player is looked up by user id in AllUsers, so code that reads that player's
                // speakerTimer sees the current remaining seconds.
                AllUsers.instance.getPlayerByUserID(speaker.originPlayer.value.userId).speakerTimer =
                    speaker.originTimer.value
                // Example: a speaker is talking with 3 seconds left. The effect waits one second
                // and sets the timer to 2, which relaunches this effect. When the timer reaches 0,
                // the else branch clears isOriginSpeak.
                if (speaker.isOriginSpeak.value && speaker.originTimer.value > 0) {
                    delay(1000)
                    // This is checked again after the delay, so a speaker who is stopped during
                    // the wait does not lose a second.
                    if (speaker.isOriginSpeak.value)
                        speaker.originTimer.value -= 1
                } else {
                    // When the timer is at zero, or the speaker is not talking, the flag is
                    // cleared and no further tick is scheduled.
                    speaker.isOriginSpeak.value = false
                }
            }
        }

        return models
    }


    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {
        JigsawExitScreen(exitProgressViewmodel) {
            // The done flag is set before onJobFinish, so it is already true when the manager
            // handles the finish.
            onFinishClicked()
            onJobFinish(dayJobID)
        }
    }

    /**
     * The button is hidden in four cases: nobody is selected, no saw owner is set (-1), the step
     * is already done, or the day's speaking is not done and every selected user is alive. So if
     * one selected user is dead, the button shows even before speaking ends.
     */
    override fun hideButton(): Boolean {

        // all returns true for an empty selection, but that case is already hidden by the size
        // check.
        val allRevive = Status.instance.jigsawSelectedUsersId.all {
            !isUserDead(it)
        }

        return Status.instance.jigsawSelectedUsersId.size == 0
                || Status.instance.jigsawSawOwnerUserId == -1
                || DayStatus.instance.isJigsawExitDone
                || (!DayStatus.instance.isSpeakingDone && allRevive)
    }

    override fun onFinishClicked() {
        DayStatus.instance.isJigsawExitDone = true
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isJigsawExitDone
    }

}

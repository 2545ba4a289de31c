/*
 * Runs the day step where each player picked by the interrogator gives a defence speech, shown as
 * a Compose screen. Screen holds UI state, fills the speaker models through getSpeakingModel and
 * passes both to InterrogationSpeakingScreenContent inside an RTL layout. Finishing is stored in
 * the DayStatus singleton: onFinishClicked sets the flag, jobDoneStatus reads it, and hideButton
 * uses it.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.screens.speakingScreen.SpeakingMode
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

class InterrogationSpeaking : DayJob(DayJobID.INTERROGATION_SPEAKING) {

    /**
     * This list is a field of the job, so it outlives recomposition; getSpeakingModel fills it
     * only while it is empty.
     */
    val models = ArrayList<SpeakerModel>()

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {
        // These states are remembered across recompositions and passed as objects, so the content
        // composable can change them.
        val coroutineScope = rememberCoroutineScope()
        val finalPlayer = remember { mutableStateOf(PlayerUser()) }
        val maxPlayer = remember { mutableIntStateOf(-1) }
        val level = remember { mutableIntStateOf(1) }
        val confirmVisibility = remember { mutableStateOf(true) }
        val interrogatorBlock = remember { mutableStateOf(false) }
        val message = remember { mutableStateOf("") }
        val terroristConfirm = remember { mutableStateOf(false) }

        // Its return value is not used here; it is called in every composition so the per-speaker
        // effects it registers stay in the composition.
        getSpeakingModel()

        RTLLayout {
            // The trailing () calls the value that InterrogationSpeakingScreenContent returns.
            InterrogationSpeakingScreenContent(
                terroristConfirm,
                coroutineScope,
                this,
                onJobFinish,
                confirmVisibility,
                level,
                maxPlayer,
                exitProgressViewmodel,
                finalPlayer,
                interrogatorBlock,
                message
            )()
        }
    }


    // Speaker models are built once from the interrogator's selected players and reused afterwards.
    @Composable
    fun getSpeakingModel(): ArrayList<SpeakerModel> {
        if (models.isEmpty()) {
            models.clear()
            // Builds one model per selected user ID, in selection order. Each starts with the
            // DEFENCE_TIME setting, a zero timer, not done and mode NONE.
            Status.instance.interrogatorSelectedUserId.forEach { playerUserId ->
                val player = remember { mutableStateOf(AllUsers.instance.getPlayerByUserID(playerUserId)) }
                val playerInfo = remember { mutableStateOf(PlayerUser()) }
                val defenceTime =
                    remember { mutableIntStateOf(AllSettings.instance.getParameterValue(AppParameter.DEFENCE_TIME)) }
                val originTimer = remember { mutableIntStateOf(0) }
                val originSpeak = remember { mutableStateOf(false) }
                val isDone = remember { mutableStateOf(false) }
                val speakingMode = remember { mutableStateOf(SpeakingMode.NONE) }

                models.add(
                    SpeakerModel(
                        player,
                        playerInfo,
                        defenceTime,
                        originTimer,
                        originSpeak,
                        isDone,
                        speakingMode
                    )
                )
            }
        }

        models.forEach {
            // A LaunchedEffect restarts whenever its key changes, so toggling isOriginSpeak
            // relaunches originTimerCountdown for that speaker.
            LaunchedEffect(it.isOriginSpeak.value) { originTimerCountdown(it) }
            // Each change of originTimer relaunches originSpeakerTimerUpdate.
            LaunchedEffect(it.originTimer.value) { originSpeakerTimerUpdate(it) }
        }

        return models
    }


    override fun hideButton(): Boolean {
        // Hides the button when no one was selected, for example an empty ID list, or when the
        // step is already done.
        return if (Status.instance.interrogatorSelectedUserId.size == 0 || jobDoneStatus()) {
            true
        } else {
            false
        }
    }

    override fun onFinishClicked() {
        // The flag lives in the shared DayStatus singleton, so jobDoneStatus and hideButton see it
        // later.
        DayStatus.instance.isInterrogationSpeakingDone = true
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isInterrogationSpeakingDone
    }
}

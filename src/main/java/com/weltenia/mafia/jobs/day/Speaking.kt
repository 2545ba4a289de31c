/*
 * Runs the day's speaking phase. It builds one SpeakerModel for each living player and runs
 * one-second countdowns for both the player's own speaking time and their challenger time, writing
 * each remaining value back to the player record. Screen shows SpeakingScreen until a player is
 * sent out. It then switches to ExitProgressScreen, whose result marks each returned player dead,
 * moves them from the live list to the deleted list and records a day kill before speaking
 * resumes. Finishing sets the shared speaking-done flag that jobDoneStatus reads.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen.SpeakingScreen
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.screens.speakingScreen.SpeakingMode
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

import java.util.ArrayList

import kotlinx.coroutines.delay

class Speaking: DayJob(DayJobID.SPEAKING) {
    /**
     * Reused across compositions: getModels clears and refills this same list, so callers always
     * receive this instance.
     */
    val models = ArrayList<SpeakerModel>()

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {
        // Switches between the two screens; the effect keyed on it prepares the view model only on
        // the change to true.
        var exitProgress by remember {
            mutableStateOf(false)
        }

        // Holds the player picked through onExitProgress and stays a default PlayerUser until one
        // is picked.
        var exitPlayer = remember {
            mutableStateOf(PlayerUser())
        }

        LaunchedEffect(exitProgress) {
            if (exitProgress){

                val exitPlayerModel = mutableStateListOf<ExitPlayerModel>()

                // The chosen player is the only entry, with all three flags false.
                exitPlayerModel.add(ExitPlayerModel(exitPlayer.value, false,false,false))

                exitProgressViewmodel.prepare(
                    exitPlayerModel,
                    dayJobID,
                    true,
                    exitPlayer.value.userId
                )
            }
        }

        if (exitProgress){
            ExitProgressScreen(exitProgressViewmodel){
                for (exitPlayerModel in it) {
                    // apply changes the record held by AllUsers, and nightKill stores the current
                    // night count.
                    val temp = AllUsers.instance.getPlayerByUserID(exitPlayerModel.playerUser.userId).apply {
                        isDead = true
                        nightKill = Status.instance.nightCount
                        deathType = DeathType.NO_GUN_SHOT
                    }
                    AllUsers.instance.apply {
                        // Once removed from playerUsersArray, the player gets no model from
                        // getModels on the next composition.
                        playerUsersArray.remove(temp)
                        deletedUsersArray.add(temp)
                    }
                    CreateGameTrace.createDayKill(temp)
                }
                // Returning to false shows the speaking screen again and lets a later exit set it
                // true once more.
                exitProgress = false
            }
        }
        if (!exitProgress) {
            val models = getModels()
            SpeakingScreen(
                models = models,
                onJobFinish = {
                    // Marks the speaking done so the day's next jobs can follow.
                    onFinishClicked()
                    onJobFinish(dayJobID)
                },
                onExitProgress = { player ->
                    exitPlayer.value = player
                    exitProgress = true
                },
                onStartGunShot = {
                    onStartAnotherJob(DayJobID.GUNMAN_SHOT)
                }
            )
        }
    }

    @Composable
    fun getModels(): ArrayList<SpeakerModel> {
        // The remember calls below are tied to their position in this loop, so each index keeps
        // its state across recompositions while the list is rebuilt.
        models.clear()
        AllUsers.instance.playerUsersArray.forEach {
            val challengerPlayer = remember {
                mutableStateOf(AllUsers.instance.getPlayerByUserID(it.challengerUserID))
            }
            val originPlayer = remember {
                mutableStateOf(it)
            }
            val originTimer = remember {
                // Extra time doubles the stored seconds, for example speakerTimer 30 gives 60.
                mutableIntStateOf(if (it.hasExtraTimer) it.speakerTimer*2 else it.speakerTimer)
            }
            val challengerTimer = remember {
                mutableIntStateOf(it.challengerTimer)
            }
            val isChallengerSpeak = remember {
                mutableStateOf(false)
            }
            val isOriginSpeak = remember {
                mutableStateOf(false)
            }
            val speakingMode = remember {
                mutableStateOf(SpeakingMode.NONE)
            }
            val model = SpeakerModel(
                originPlayer,
                challengerPlayer,
                originTimer,
                challengerTimer,
                isChallengerSpeak,
                isOriginSpeak,
                speakingMode
            )
            models.add(model)
        }

        models.forEach {
            // Starts the challenger countdown. After one second it takes one off only if the value
            // did not change in the meantime, and that change restarts the timer-keyed effect
            // below, which goes on ticking, for example 10 to 9 to 8 down to 0.
            LaunchedEffect(key1 = it.isChallengerSpeak.value) {
                if (it.isChallengerSpeak.value && it.challengerTimer.value > 0){
                    val startValue = it.challengerTimer.value
                    delay(1000)
                    if (it.challengerTimer.value == startValue) {
                        it.challengerTimer.value -= 1
                    }
                }
            }
            LaunchedEffect(key1 = it.isOriginSpeak.value) { originTimerCountdown(it) }

            LaunchedEffect(key1 = it.challengerTimer.value) {
                // Each new value is saved to the player record, so the remaining challenger time
                // is kept when the models are built again.
                AllUsers.instance.getPlayerByUserID(it.originPlayer.value.userId).challengerTimer = it.challengerTimer.value

                if (it.isChallengerSpeak.value && it.challengerTimer.value > 0){
                    delay(1000)
                    // The flag is checked again after the delay, so clearing it within that second
                    // stops the countdown without one more tick.
                    if (it.isChallengerSpeak.value) {
                        it.challengerTimer.value -= 1
                    }
                }
            }
            LaunchedEffect(key1 = it.originTimer.value) {
                // This saves the origin time the same way, and the check after the delay below
                // likewise stops the ticking once speaking is switched off.
                AllUsers.instance.getPlayerByUserID(it.originPlayer.value.userId).speakerTimer = it.originTimer.value

                if (it.isOriginSpeak.value && it.originTimer.value > 0){
                    delay(1000)
                    if (it.isOriginSpeak.value) {
                        it.originTimer.value -= 1
                    }
                }
            }
        }

        return models
    }

    override fun hideButton(): Boolean {
        // Because && binds tighter than ||, the button is hidden when ShakeHand's hideButton is
        // false, or when interrogator selections exist and InterrogationSpeaking is not done.
        return !ShakeHand().hideButton() || Status.instance.interrogatorSelectedUserId.size != 0 && !InterrogationSpeaking().jobDoneStatus()
    }

    override fun onFinishClicked() {
        // The flag lives on the shared DayStatus instance, so every Speaking object sees it.
        DayStatus.instance.isSpeakingDone = true
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isSpeakingDone
    }
}

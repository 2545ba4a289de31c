/*
 * Defence is a day job that builds one speaker model per player in the shared defencePlayers list
 * and passes them to DefenceScreen. Each model starts with the DEFENCE_TIME setting, and two
 * effects per model drive its countdown. Finishing sets isDefenceDone on the DayStatus singleton,
 * which jobDoneStatus reads back.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.defenceScreen.DefenceScreen
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.screens.speakingScreen.SpeakingMode
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus

import kotlinx.coroutines.delay

class Defence : DayJob(dayJobID = DayJobID.DEFENCE) {

    /**
     * The button is hidden when nobody is in defence, when speaking is not yet done, or when three
     * or fewer players remain; with four players, one in defence and speaking done, it returns
     * false.
     */
    override fun hideButton(): Boolean {
        return if (AllUsers.getInstance().defencePlayers.isEmpty())
            true
        else if (!DayStatus.getInstance().isSpeakingDone)
            true
        else AllUsers.getInstance().playerUsersArray.size <= 3
    }


    /**
     * Each remember is tied to its position in the loop, so remembered state follows the index,
     * not the player, if the defence list changes between recompositions.
     */
    @Composable
    fun getDefenceModel(): ArrayList<SpeakerModel> {

        val data = ArrayList<SpeakerModel>()
        for (item in AllUsers.getInstance().defencePlayers) {

            data.add(
                SpeakerModel(
                    originPlayer = remember {
                        mutableStateOf(item)
                    },
                    originTimer = remember {
                        mutableIntStateOf(AllSettings.getInstance().getParameterValue(AppParameter.DEFENCE_TIME))
                    },
                    challengerPlayer = remember {
                        // Defence has no challenger, so an empty PlayerUser and a zero timer fill
                        // those slots.
                        mutableStateOf(PlayerUser())
                    },
                    challengerTimer = remember {
                        mutableIntStateOf(0)
                    },
                    isOriginSpeak = remember {
                        mutableStateOf(false)
                    },
                    isChallengerSpeak = remember {
                        mutableStateOf(false)
                    },
                    speakingMode = remember {
                        mutableStateOf(SpeakingMode.NONE)
                    }
                )
            )

        }

        // Count the defence timer down once per second while the player is speaking
        for (item in data) {
            // Reruns whenever the player starts or stops speaking.
            LaunchedEffect(key1 = item.isOriginSpeak.value) { originTimerCountdown(item) }

            // Keyed on the timer value, so each decrement relaunches this effect: from 30 it waits
            // 1000 ms, drops to 29 and starts again, stopping at 0. The check after the delay
            // keeps a pause mid-second from costing a second.
            LaunchedEffect(key1 = item.originTimer.value) {
                if (item.isOriginSpeak.value && item.originTimer.value > 0) {
                    delay(1000)
                    if (item.isOriginSpeak.value)
                        item.originTimer.value--
                }
            }
        }
        return data
    }


    override fun onFinishClicked() {
        DayStatus.getInstance().isDefenceDone = true
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.getInstance().isDefenceDone
    }

    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        DefenceScreen(speakerModel = getDefenceModel(), onFinishClicked = {
            // Marks the defence done so the second vote can follow.
            onFinishClicked()
            onJobFinish.invoke(dayJobID)
        })
    }

}

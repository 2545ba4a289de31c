/*
 * Draws the interrogation's speaking screen from Compose states shared with the header, the body
 * and the actions of this package. While terroristConfirm is set, TerroristScreen replaces
 * everything, and its content closes the job. Otherwise a scaffold shows ScreenHeader on top and
 * InterrogationSpeakingScreenBody below, both built from the same states. The level state moves
 * from 1 to 4: the header's button takes it from 1 to 2 and from 3 to 4, while
 * InterrogateCantDoAction and InterrogateContinueAction set it to 3.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import androidx.compose.foundation.lazy.LazyItemScope
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen.startRequest
import com.weltenia.mafia.screens.speakingScreen.NewSpeakingRow
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The states are held by reference, so when the header, the body or JobFinishHandler writes to
 * them, this content recomposes.
 */
internal class InterrogationSpeakingScreenContent(
    private val terroristConfirm: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val speaking: InterrogationSpeaking,
    private val onJobFinish: (DayJobID) -> Unit,
    private val confirmVisibility: MutableState<Boolean>,
    private val level: MutableIntState,
    private val maxPlayer: MutableIntState,
    private val exitProgressViewmodel: ExitProgressViewmodel,
    private val finalPlayer: MutableState<PlayerUser>,
    private val interrogatorBlock: MutableState<Boolean>,
    private val message: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // JobFinishHandler sets terroristConfirm for the TERRORIST job; from then on only
        // TerroristScreen is drawn. Otherwise a new body is built on each composition and called
        // at once with the scaffold's content parameter.
        if (terroristConfirm.value
        ) TerroristScreen(DayJobID.INTERROGATION_SPEAKING, InterrogationSpeakingTerroristContent(
            scope,
            speaking,
            onJobFinish
        ))
        else BackGroundScaffold(
            alpha = 0.6f,
            topBar = ScreenHeader(confirmVisibility, level, maxPlayer),
            content = { InterrogationSpeakingScreenBody(
                speaking,
                exitProgressViewmodel,
                finalPlayer,
                level,
                interrogatorBlock,
                message,
                onJobFinish,
                confirmVisibility,
                maxPlayer,
                scope,
                terroristConfirm
            )(it) }
        )
    }
}

/**
 * Top bar of the interrogation: while confirmVisibility is set, one button ends the defence
 * (level 1 to 2) or the vote (level 3 to 4, once VoteResultHandler found maxPlayer).
 */
internal fun ScreenHeader(
    confirmVisibility: MutableState<Boolean>,
    level: MutableIntState,
    maxPlayer: MutableIntState
): @Composable () -> Unit = {
    if (confirmVisibility.value && (level.intValue == 1 || (level.intValue == 3 && maxPlayer.intValue != -1))) {
        BottomBarButton(text = "تایید") {
            // Level is read again inside the click, so the press acts on the level at that moment:
            // a press at level 1 sets 2, and a press at level 3 sets 4.
            level.intValue = if (level.intValue == 1) 2 else 4
        }
    }
}

/**
 * After the terrorist's screen: the interrogation ends like any exit that is not the terrorist's.
 */
internal class InterrogationSpeakingTerroristContent(
    private val scope: CoroutineScope,
    private val speaking: InterrogationSpeaking,
    private val onJobFinish: (DayJobID) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The 50 ms pause matches the one JobFinishHandler uses for every job other than the
        // terrorist's.
        scope.launch {
            delay(50)
            // The speaking state is finished before onJobFinish is called, the same order
            // FinishAction uses.
            speaking.onFinishClicked()
            onJobFinish(speaking.dayJobID)
        }
    }
}

/**
 * Each interrogated player's defence row: starting one stops the others, refresh gives back the
 * full DEFENCE_TIME.
 */
internal fun InterrogationSpeakingItemContent(
    models: ArrayList<SpeakerModel>,
    speaking: InterrogationSpeaking
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val model = models[index]
    NewSpeakingRow(
        speakingModel = model,
        challengerOff = true,
        onOriginStartRequest = { startRequest(speaking.models, model) },
        onChallengerStartRequest = {},
        onChallengerRequest = {},
        onOriginRefreshRequest = {
            model.isOriginSpeak.value = false
            model.originTimer.value = AllSettings.instance.getParameterValue(AppParameter.DEFENCE_TIME)
        }
    )
}

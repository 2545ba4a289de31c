package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import kotlinx.coroutines.CoroutineScope

internal class InterrogationSpeakingScreenContent(
    private val terroristConfirm: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val speaking: InterrogationSpeaking,
    private val onJobFinish: (DayJobID) -> Unit,
    private val confirmVisibility: MutableState<Boolean>,
    private val level: MutableIntState,
    private val maxPlayer: MutableIntState,
    private val exitProgressViewmodel: ExitProgressViewmodel,
    private val finalPlayer: MutableState<PlayerUser?>,
    private val interrogatorBlock: MutableState<*>,
    private val message: MutableState<*>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Once terroristConfirm is set, the terrorist screen replaces the whole scaffold and is
        // given the scope, speaking and onJobFinish.
        if (terroristConfirm.value
        ) TerroristScreen(DayJobID.INTERROGATION_SPEAKING, InterrogationSpeakingTerroristContent(
            scope,
            speaking,
            onJobFinish
        ))
        else BackGroundScaffold(
            imageAlpha = 0.6f,
            topBar = ScreenHeader(confirmVisibility, level, maxPlayer),
            content = ScreenBody(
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
            )
        )
    }
}

package com.weltenia.mafia.screens.voteResultScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossScreen
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.koodak

/**
 * Composable content that takes the padding its host supplies. The level state decides which
 * single section shows: 2 or more shows the vote cards, 1 the exit progress, 0 the empty result; a
 * negative level shows nothing.
 */
internal class VoteResultContent(
    private val message: String,
    private val cardModels: ArrayList<CardModel>,
    private val exitPlayers: List<ExitPlayerModel>,
    private val onResetRequest: (Int) -> Unit,
    private val onPrepareRequest: (Int) -> Unit,
    private val levelDelegate: MutableIntState,
    private val exitProgressViewmodel: ExitProgressViewmodel,
    private val onFinish: (id: Int, whoKill: Int) -> Unit,
    private val dayJobId: DayJobID,
    private val width: Float,
    private val confirmVisibilityDelegate: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Reading through the delegate subscribes this composition to the state, so changing the
        // level recomposes and swaps the section.
        val level by levelDelegate

        Column(
            Modifier
                .fillMaxWidth()
                .padding(padding),
            Arrangement.Top, Alignment.CenterHorizontally
        ) {
            if (level >= 2) {
                Text(message, color = Color.Black, fontFamily = koodak)
                LazyRow(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(5.dp)),
                    horizontalArrangement = Arrangement.Center,
                    content = exitPlayerItems(exitPlayers, width)
                )

                val onCardsCallback = cardsCallback(cardModels)

                // Remembered so the same callback instance survives recompositions; it is rebuilt
                // only when the request lambda or the level state object changes.
                val onPrepareCallback = remember(onPrepareRequest, levelDelegate) { prepareCallback(onPrepareRequest, levelDelegate) }


                TikOrCrossScreen(
                    cardModels, exitPlayers,
                    onCardsCallback,
                    onResetRequest,
                    onPrepareCallback
                )
            }

            if (level == 1) {
                // Keyed on both inputs, so a new finish handler or day job produces a fresh
                // callback.
                val onFinishCallBack = remember(onFinish, dayJobId) { exitFinishCallback(onFinish, dayJobId) }
                ExitProgressScreen(
                    exitProgressViewmodel, onFinishCallBack
                )
            }

            if (level == 0) {
                // Each time this branch composes, the confirm control is made visible, since
                // nobody exits and there is nothing to step through.
                confirmVisibilityDelegate.value = true
                Text(
                    "هیچ بازیکنی از بازی خارج نخواهد شد",
                    color = Color.White,
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

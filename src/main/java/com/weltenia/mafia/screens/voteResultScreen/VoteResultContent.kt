/*
 * Shows the result of a vote as composable content that takes padding, and picks what to show from
 * the integer in levelDelegate. At level 2 or higher it shows the message, the row of exiting
 * players and the card screen. At level 1 it shows exit progress, and at level 0 a fixed notice.
 * The card screen fills cards through cardsCallback, and prepareCallback moves the level to 1.
 * When the exit ends, exitFinishCallback hands the players to onFinish.
 */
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

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.width
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossCardModel
import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossScreen
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.koodak

/**
 * Implementing the composable function type lets an instance be passed directly wherever a
 * composable taking PaddingValues is expected. All state it reads or writes belongs to the caller.
 */
internal class VoteResultContent(
    private val message: String,
    private val cardModels: ArrayList<TikOrCrossCardModel>,
    private val exitPlayers: List<PlayerUser>,
    private val onResetRequest: (Int) -> Unit,
    private val onPrepareRequest: (ArrayList<TikOrCrossCardModel>) -> Unit,
    private val levelDelegate: MutableIntState,
    private val exitProgressViewmodel: ExitProgressViewmodel,
    private val onFinish: (List<PlayerUser>, DayJobID) -> Unit,
    private val dayJobId: DayJobID,
    private val width: Float,
    private val confirmVisibilityDelegate: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Reading the delegate during composition subscribes this content to levelDelegate, so any
        // write to intValue recomposes it into another branch.
        val level by levelDelegate

        Column(
            Modifier
                .fillMaxWidth()
                .padding(padding),
            Arrangement.Top, Alignment.CenterHorizontally
        ) {
            // The three level checks are disjoint, so at most one branch shows; a negative level
            // shows an empty column.
            if (level >= 2) {
                Text(message, color = Color.Black, fontFamily = koodak)
                // Item width is width / 4 as dp, so width 360 gives 90.dp items.
                LazyRow(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(5.dp)),
                    horizontalArrangement = Arrangement.Center,
                    content = exitPlayerItems(exitPlayers, width)
                )

                // Assignments go into the state fields of the same cardModels objects that
                // TikOrCrossScreen receives, so picked players appear on the cards.
                val onCardsCallback = cardsCallback(cardModels)

                // The callback is kept across recompositions until onPrepareRequest or
                // levelDelegate changes; cardModels is a constructor value, so it cannot change
                // for this instance.
                val onPrepareCallback = remember(onPrepareRequest, levelDelegate) { prepareCallback(onPrepareRequest, cardModels, levelDelegate) }


                TikOrCrossScreen(
                    cardModels, exitPlayers,
                    onCardsCallback,
                    onResetRequest,
                    onPrepareCallback
                )
            }

            if (level == 1) {
                // Kept until onFinish or dayJobId changes, so ExitProgressScreen gets a stable
                // callback.
                val onFinishCallBack = remember(onFinish, dayJobId) { exitFinishCallback(onFinish, dayJobId) }
                ExitProgressScreen(
                    exitProgressViewmodel, onFinishCallBack
                )
            }

            if (level == 0) {
                // Set to true every time this branch composes; nothing in this class sets it back
                // to false.
                confirmVisibilityDelegate.value = true
                // A fixed Persian notice saying that no player will leave the game.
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

/**
 * The players of the result in a row, each a quarter of the screen width (dp).
 */
internal fun exitPlayerItems(exitPlayers: List<PlayerUser>, width: Float): LazyListScope.() -> Unit = {
    items(exitPlayers) { player ->
        NewSamplePlayerItem(modifier = Modifier.width((width / 4).dp), player = player, color = Color.White)
    }
}

/**
 * A player picked for a card: the card with that number gets the player.
 */
internal fun cardsCallback(cardModels: ArrayList<TikOrCrossCardModel>): (Int, PlayerUser) -> Unit = { cardId, player ->
    cardModels.forEach { if (it.number.value == cardId) it.playerUser.value = player }
}

/**
 * After the draw: once every card has a player, the crossed card's player is reported and the exit
 * of that one player starts (level 1).
 */
internal fun prepareCallback(
    onPrepareRequest: (ArrayList<TikOrCrossCardModel>) -> Unit,
    cardModels: ArrayList<TikOrCrossCardModel>,
    levelDelegate: MutableIntState
): (Boolean) -> Unit = { allHavePlayer ->
    if (allHavePlayer) {
        // Runs before the level change, so the caller handles the filled cards before the content
        // recomposes into exit progress.
        onPrepareRequest(cardModels)
        // A false flag skips both steps, leaving the level and the card screen as they were.
        levelDelegate.intValue = 1
    }
}

/**
 * The exit has ended: the players who left go to onFinish with the job's id.
 */
internal fun exitFinishCallback(onFinish: (List<PlayerUser>, DayJobID) -> Unit, dayJobId: DayJobID): (List<ExitPlayerModel>) -> Unit =
    { players -> onFinish(players.map { it.playerUser }, dayJobId) }

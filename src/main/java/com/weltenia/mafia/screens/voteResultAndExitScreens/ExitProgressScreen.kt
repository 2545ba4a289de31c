/*
 * Shows the steps of removing players from the game as one screen driven by flags on
 * ExitProgressViewmodel. Each recomposition reads those flags in a fixed order, and the first one
 * that matches decides which step is drawn. Every step's callback passes the player's tap or
 * answer to the matching viewmodel method, and when the flags read here change, the next
 * recomposition shows another step. The final summary lists the leaving players and hands that
 * list to onFinish.
 */
package com.weltenia.mafia.screens.voteResultAndExitScreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.helper.getNearSuicideBomber
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

/**
 * Branch order sets priority. For example, if both showResearcher and showGuardian are true, only
 * the researcher step is shown until showResearcher becomes false. If every check falls through,
 * the scaffold is drawn with nothing inside it.
 */
@Composable
fun ExitProgressScreen(exitProgressViewmodel: ExitProgressViewmodel, onFinish: (List<ExitPlayerModel>) -> Unit) {
    BackGroundScaffold {
        // Back presses are ignored while the exit steps are shown
        BackHandler(true) {
        }
        when {
            // The finish flag is checked before all others, so the summary replaces any step whose
            // flag is still set.
            exitProgressViewmodel.finish.value -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .background(Color.Black.copy(alpha = 0.6f))
                        .clip(RoundedCornerShape(15.dp))
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // These three count checks are mutually exclusive, so exactly one heading is
                    // shown. With 0 players only the heading appears. With 3 players the plural
                    // heading appears, followed by the grid.
                    if (exitProgressViewmodel.playerUser.isEmpty())
                        Text(text = "هیچ بازیکنی از بازی خارج نخواهد شد", color = Color.White)
                    if (exitProgressViewmodel.playerUser.size == 1)
                        Text(text = "بازیکن زیر از بازی خارج خواهد شد", color = Color.White)
                    if (exitProgressViewmodel.playerUser.size > 1)
                        Text(text = "بازیکنان زیر از بازی خارج خواهند شد", color = Color.White)
                    if (exitProgressViewmodel.playerUser.isNotEmpty()) {
                        // With GridCells.Fixed(1) all players sit in a single row that scrolls
                        // sideways. The grid is limited to a fifth of the available height.
                        LazyHorizontalGrid(
                            rows = GridCells.Fixed(1),
                            modifier = Modifier.fillMaxHeight(0.2f),
                            content = {
                                items(exitProgressViewmodel.playerUser) { player ->
                                    PlayerSelectItem(player.playerUser, Modifier)
                                }
                            }
                        )
                    }
                    // Back presses are swallowed above, so tapping this icon is the only way off
                    // the screen. It passes the same playerUser list that is shown in the grid.
                    Icon(
                        imageVector = Icons.Rounded.ThumbUpAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .size(75.dp)
                            .clickable { onFinish(exitProgressViewmodel.playerUser) },
                        tint = Color.Green
                    )
                }
            }

            // The current player is paired with a freshly constructed PlayerUser() as the second
            // argument.
            exitProgressViewmodel.showSpider.value -> {
                SpiderConnectedContent(
                    exitProgressViewmodel.currentModel.value.playerUser,
                    PlayerUser()
                ) { exitProgressViewmodel.onSpiderConnected() }
            }

            // This check uses a negated flag, so the sacrifice question stays on screen until
            // sacrificeDone becomes true. Every step listed below it waits until then.
            !exitProgressViewmodel.sacrificeDone.value -> {
                SacrificeAskContent(
                    exitProgressViewmodel.currentModel.value.playerUser
                ) { accepted -> exitProgressViewmodel.onSacrificeAnswer(accepted) }
            }

            exitProgressViewmodel.showResearcher.value -> {
                ResearcherExitContent { exitProgressViewmodel.onResearcherExit() }
            }

            exitProgressViewmodel.showSuicideBomber.value -> {
                // getNearSuicideBomber() is called once per argument. Its result must hold at
                // least two entries, otherwise the index [1] throws.
                SuicideBomberContent(
                    getNearSuicideBomber()[0],
                    getNearSuicideBomber()[1]
                ) { selected -> exitProgressViewmodel.onSuicideBomberSelect(selected) }
            }

            exitProgressViewmodel.showGuardian.value -> {
                GuardianExitContent { exitProgressViewmodel.onGuardianExit() }
            }

            exitProgressViewmodel.showSmithProtect.value -> {
                SmithProtectedContent(
                    exitProgressViewmodel.currentModel.value.playerUser
                ) { exitProgressViewmodel.onSmithProtect() }
            }

            exitProgressViewmodel.askTerrorist.value -> {
                TerroristAskContent { accepted -> exitProgressViewmodel.onTerroristAnswer(accepted) }
            }

            // The whole viewmodel is passed in together with false, and the value the screen
            // returns goes to onNewTerrorist.
            exitProgressViewmodel.showTerrorist.value -> {
                NewTerroristScreen(
                    exitProgressViewmodel,
                    false
                ) { exitProgressViewmodel.onNewTerrorist(it) }
            }

            exitProgressViewmodel.showTalisman.value -> {
                TalismanExitContent(
                    exitProgressViewmodel.currentModel.value.playerUser
                ) { exitProgressViewmodel.onTalismanExit() }
            }

            exitProgressViewmodel.showJack.value -> {
                JackSparrowExitContent { exitProgressViewmodel.onJackSparrowExit() }
            }

            // The last-card step runs as long as lastCardFinish is false. It shows the current
            // player's card at a quarter of the width, above the progress controls.
            !exitProgressViewmodel.lastCardFinish.value -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    PlayerSelectItem(
                        exitProgressViewmodel.currentModel.value.playerUser,
                        Modifier.fillMaxWidth(0.25f)
                    )
                    // The four callbacks map to the four last-card handlers in order. Only the
                    // third and fourth forward the value they receive.
                    LastCardProgress(
                        exitProgressViewmodel.currentModel.value.playerUser,
                        { exitProgressViewmodel.onLastCardProgress1() },
                        { exitProgressViewmodel.onLastCardProgress2() },
                        { exitProgressViewmodel.onLastCardProgress3(it) },
                        { exitProgressViewmodel.onLastCardProgress4(it) }
                    )
                }
            }
        }
    }

}

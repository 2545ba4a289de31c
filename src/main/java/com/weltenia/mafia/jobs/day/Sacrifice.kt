/*
 * Runs the day job in which the sacrifice role may bring back one player killed during the last
 * night and die in that player's place. The screen lets one of those night victims be picked.
 * Pressing Finish copies the pick into the shared Status and, if a player was picked, switches to
 * the exit progress flow for the sacrifice player. Only when that flow reports the sacrifice as
 * leaving does onFinishClicked swap the two players between playerUserArray and deadUserArray and
 * record the death in the game trace. Either way the job then reports itself finished through
 * onJobFinish.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.removePlayer
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.util.FINISH
import com.weltenia.mafia.util.SACRIFICE

class Sacrifice : DayJob(DayJobID.SACRIFICE) {

    /**
     * Two remembered values drive the screen: the picked user id and whether the exit progress
     * flow is showing. Once the flow is showing, it replaces the whole scaffold.
     */
    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit,
    ) {
        // -1 stands for no pick. Pressing Finish with -1 ends the job at once, with no exit flow
        // and no swap.
        var sacrificeSelectedUserId by remember { mutableIntStateOf(-1) }
        var showExitProgress by remember { mutableStateOf(false) }
        // Keyed on the flag, the effect reruns each time it flips. The viewmodel is prepared, with
        // a single entry for the sacrifice player, only when the flag turns true.
        LaunchedEffect(key1 = showExitProgress) {
            if (showExitProgress) {
                exitProgressViewmodel.prepare(
                    mutableStateListOf(ExitPlayerModel(AllUsers.getInstance().getPlayerByRoleId(
                        RoleID.SACRIFICE
                    ),false,false,false)),
                    dayJobID,
                    false,
                    -1
                )
            }
        }
        if (showExitProgress)
            ExitProgressScreen(exitProgressViewmodel) { exits ->
                // The choice takes effect when the exit lets the sacrifice leave.
                if (exits.any { it.playerUser.userRoleId == RoleID.SACRIFICE }) onFinishClicked()
                // This runs whether or not the swap happened, so the job ends after one pass
                // through the exit flow.
                onJobFinish(dayJobID)
            }
        else
            BackGroundScaffold(
                backGroundImage = R.drawable.citizen_background,
                bottomBar = {
                    Button(
                        onClick = {
                            Status.getInstance().sacrificeSelectedUserId = sacrificeSelectedUserId
                            if (sacrificeSelectedUserId == -1)
                                onJobFinish(dayJobID)
                            else
                                showExitProgress = true
                        },
                        enabled = !hideButton()
                    ) {
                        Text(FINISH)
                    }
                },
                content = { paddingValues ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(paddingValues)
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The header row shows the role picture, the role title and the player who
                        // holds the sacrifice role.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(120.dp)
                                    .clip(CircleShape)
                                    .border(1.dp, Color.White, CircleShape),
                                Alignment.TopStart

                            ) {
                                Image(
                                    painter = painterResource(
                                        id = R.drawable.sacrifice_sample
                                    ),
                                    contentDescription = null
                                )
                            }
                            Text(SACRIFICE, color = Color.White, fontSize = 22.sp)
                            NewSamplePlayerItem(
                                player = AllUsers.getInstance().getPlayerByRoleId(RoleID.SACRIFICE),
                                color = Color.White
                            )
                        }
                        // A pick here only changes the local state. It reaches Status when Finish
                        // is pressed.
                        PlayerSelector(
                            players = selector,
                            onSelect = { sacrificeSelectedUserId = it.userId }
                        )
                    }
                }
            )
    }

    /**
     * Finish is disabled when no player holds the sacrifice role, when that player is already
     * dead, or when the last night left no victim to pick. Reading selector here rebuilds the list
     * on each call.
     */
    override fun hideButton(): Boolean {
        return !AllUsers.getInstance().roleExistAtAll(RoleID.SACRIFICE) ||
                AllUsers.getInstance().userIsDead(
                    RoleID.SACRIFICE
                ) || selector.isEmpty()

    }

    /**
     * The chosen player comes back into the game and the sacrifice leaves it in his place.
     */
    override fun onFinishClicked() {
        // The id comes from Status, which the Finish button writes before the exit flow is shown.
        // A call without that write uses whatever id Status last held.
        val chosen = AllUsers.getInstance().getPlayerByUserID(Status.getInstance().sacrificeSelectedUserId)
        val sacrifice = AllUsers.getInstance().getPlayerByRoleId(RoleID.SACRIFICE)
        chosen.isDead = false
        chosen.deathType = DeathType.NO_DEATH
        // Resetting nightKill to -1 also keeps the revived player out of selector on later reads.
        chosen.nightKill = -1
        removePlayer(deadUserArray, chosen)
        playerUserArray.add(chosen)
        sacrifice.isDead = true
        // The death is stamped with the current nightCount and DeathType.SACRIFICE. Because
        // selector only lists NIGHT_KILL deaths, the sacrifice never shows up as a pick.
        sacrifice.nightKill = Status.getInstance().nightCount
        sacrifice.deathType = DeathType.SACRIFICE
        removePlayer(playerUserArray, sacrifice)
        deadUserArray.add(sacrifice)
        // The death is written to the trace only after both lists have been updated.
        CreateGameTrace.createDayKill(sacrifice)
    }

    /**
     * Always false, whatever was picked or done.
     */
    override fun jobDoneStatus(): Boolean {
        return false
    }

    // Dead players who were killed during the last night
    val selector: List<PlayerUser>
        get() {
            // A fresh list is built on every read, so hideButton and PlayerSelector each rescan
            // deadUserArray. Night kills carry the count of the night before the day switch
            // raised it, as in AllUsers.byePlayers: with nightCount 3, a player killed at night
            // with nightKill 2 is listed.
            val selector = mutableStateListOf<PlayerUser>()
            for (p in deadUserArray)
                // Both tests must hold. A player whose death type is anything other than
                // NIGHT_KILL stays out, even if the nightKill value matches.
                if (p.nightKill == Status.getInstance().nightCount - 1 && p.deathType === DeathType.NIGHT_KILL)
                    selector.add(p)
            return selector
        }

}

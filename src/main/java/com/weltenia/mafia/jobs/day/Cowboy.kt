/*
 * Runs the Cowboy's day action. A Compose screen checks whether the Cowboy may act, lets the
 * Cowboy pick another player, then hands that pick to the exit view model and reports who left.
 * CowboyScreen keeps its own remembered state: the selected id, the level, the deny reason and the
 * image height. canDo sets the level, the selector sets selectedId, and the OK button either
 * finishes with null or turns on loadPlayerExit, which starts the exit. Screen wraps CowboyScreen
 * and turns the returned players into day kills before calling onJobFinish, while hideButton
 * decides when the job is offered at all.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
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
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.HandCuffBlockContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.IllusionistBlockContent
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.util.COWBOY

/**
 * Day job bound to DayJobID.COWBOY; the dayJobID passed to onJobFinish comes from this constructor
 * argument.
 */
class Cowboy : DayJob(DayJobID.COWBOY) {


    @Composable
    fun CowboyScreen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onFinish: (Any?) -> Unit,
    ) {
        // Collects the players handed back by ExitProgressScreen, so onFinish receives a List that
        // Screen can filter for ExitPlayerModel entries.
        val deadPlayer = remember {
            mutableStateListOf<Any?>()
        }

        // A value of -1 means no target has been picked, and pressing OK then finishes with null
        // instead of starting an exit.
        var selectedId by remember {
            mutableIntStateOf(-1)
        }

        // Once true, the scaffold is no longer drawn and the effect below starts the exit; nothing
        // in this screen sets it back to false.
        var loadPlayerExit by remember {
            mutableStateOf(false)
        }

        val loadCowboyExit by remember {
            mutableStateOf(false)
        }

        // -1: not checked yet, 0: job denied, 1: choosing a target
        var level by remember {
            mutableIntStateOf(-1)
        }

        // Holds the reason from canDo's onDeny, and is read only while level is 0.
        var jobDeny by remember {
            mutableStateOf(Deny.NULL)
        }

        val density = LocalDensity.current
        // Measured from NewSamplePlayerItem so the Cowboy image matches that item's height; at
        // 0.dp the image takes no height until the first layout pass reports a size.
        var height by remember {
            mutableStateOf(0.dp)
        }

        // Runs whenever loadPlayerExit changes
        LaunchedEffect(key1 = loadPlayerExit) {
            if (loadPlayerExit) {
                // this@Cowboy passes the job itself, not the coroutine scope that a plain this
                // would mean inside LaunchedEffect.
                exitProgressViewmodel.startExit(this@Cowboy, selectedId)
            }
        }

        if (loadPlayerExit) {
            ExitProgressScreen(
                exitProgressViewmodel,
                {
                    // The callback's players are appended to deadPlayer, and the whole list is
                    // forwarded to onFinish.
                    deadPlayer.addAll(it)
                    onFinish(deadPlayer)
                }
            )
        }

        if (!loadPlayerExit && !loadCowboyExit)
            BackGroundScaffold(
                backGroundImage = R.drawable.citizen_background,
                snackbarHost = {
                    Button(onClick = {
                        if (selectedId != -1) {
                            // A chosen target swaps this screen for the exit flow; with no target
                            // the job ends at once with null, so Screen records no deaths.
                            loadPlayerExit = true
                        } else {
                            onFinish(null)
                        }
                    }) {
                        Text(text = "OK")
                    }
                }
            ) {
                Column(
                    horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
                ) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically,
                        content = {

                            Image(

                                painter = painterResource(id = R.drawable.cowboy_sample),
                                modifier = Modifier
                                    .height(height)
                                    .clip(CircleShape)
                                    .border(1.dp, Color.White, CircleShape),
                                contentDescription = null
                            )

                            Text(
                                text = COWBOY, color = Color.White, fontSize = 25.sp
                            )

                            NewSamplePlayerItem(
                                modifier = Modifier.onGloballyPositioned {
                                    // Converts the measured pixel height to dp with the current
                                    // density, which recomposes the row with the new image height.
                                    height = with(density) { it.size.height.toDp() }
                                },
                                player = AllUsers.instance.getPlayerByRoleId(RoleID.COWBOY),
                                color = Color.White
                            )

                        })

                    // canDo runs during composition, but only while level is -1. Its listener sets
                    // level synchronously, so the next recomposition sees 0 or 1 and does not call
                    // canDo again.
                    if (level == -1) {
                        canDo(object : JobStartListener {
                            override fun onStart() {
                                level = 1
                            }

                            override fun onDeny(deny: Deny, message: String) {
                                jobDeny = deny
                                level = 0
                            }
                        })
                    }


                    // Only handcuff and illusionist denials draw a block message; any other Deny
                    // value leaves the screen with just the header and the OK button.
                    if (level == 0) {
                        when (jobDeny) {
                            Deny.HAND_CUFF -> {
                                HandCuffBlockContent()
                            }

                            Deny.ILLUSIONIST_BLOCK -> {
                                IllusionistBlockContent()
                            }

                            else -> {
                            }
                        }
                    }


                    if (level == 1) {

                        val selector = remember {
                            mutableStateListOf<PlayerUser>()
                        }

                        // The list is cleared and refilled on every recomposition, so it follows
                        // the current players while remember keeps the same list object for
                        // PlayerSelector.
                        selector.clear()

                        // The choices exclude the Cowboy, found by role, so the Cowboy cannot pick
                        // themselves.
                        selector.addAll(
                            AllUsers.instance.getExceptPlayer(
                                AllUsers.instance.getPlayerByRoleId(RoleID.COWBOY).userId
                            )
                        )
                        PlayerSelector(
                            players = selector,
                            onSelect = {
                                selectedId = it.userId
                            }
                        )
                    }
                }
            }
    }

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {
        // Every player the exit hands back (a list of ExitPlayerModel, or null when nobody was
        // picked) leaves the game as a day kill, as the terrorist's do.
        return CowboyScreen(
            exitProgressViewmodel = exitProgressViewmodel,
            onFinish = { dead ->
                (dead as? List<*>)?.filterIsInstance<ExitPlayerModel>()?.forEach {
                    val player = it.playerUser
                    player.isDead = true
                    player.nightKill = Status.instance.nightCount
                    // The player is taken out of the living list before being added to the dead
                    // list, so they never sit in both.
                    removePlayer(playerUserArray, player)
                    deadUserArray.add(player)
                    CreateGameTrace.createDayKill(player)
                }
                onJobFinish(dayJobID)
            }
        )
    }

    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Always reports the job as not done.
     */
    override fun jobDoneStatus(): Boolean {
        return false
    }

    /**
     * The button is hidden when no Cowboy is in the game, the Cowboy is dead, the first vote is
     * already done, or no night has passed yet. For example, on the day after the first night with
     * a living Cowboy and no vote yet, every condition is false and the button shows.
     */
    override fun hideButton(): Boolean {
        return !AllUsers.instance.roleExistAtAll(RoleID.COWBOY) || AllUsers.instance.userIsDead(
            RoleID.COWBOY
        ) || DayStatus.instance.isFirstVoteDone || Status.instance.nightCount == 0
    }

    /**
     * The illusionist hostage check comes first, so a Cowboy who is both held and handcuffed is
     * denied with ILLUSIONIST_BLOCK. Every path calls the listener synchronously and passes an
     * empty message.
     */
    override fun canDo(listener: JobStartListener) {

        if (RegularJob.isInHostageByIllusionist(RoleID.COWBOY)) {
            listener.onDeny(Deny.ILLUSIONIST_BLOCK, "")
        } else if (RegularJob.isHandCuffed(RoleID.COWBOY)) {
            listener.onDeny(Deny.HAND_CUFF, "")
        } else {
            listener.onStart()
        }

    }
}

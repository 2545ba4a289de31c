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
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.isDead
import com.weltenia.mafia.helper.playerInstance
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

class BombDefusing : DayJob(DayJobID.BOMB_DEFUSING) {
    /**
     * Hidden if any holds: no bomb target (-1), the protector's job still visible and not done,
     * speaking not finished, or the target already dead.
     */
    override fun hideButton(): Boolean {
        // hide on any condition must be true

        return Status.instance.bomberSelectedUserId == -1 ||
                (Status.instance.bomberSelectedUserId != -1 && !Protector().hideButton() && !Protector().jobDoneStatus()) ||
                !DayStatus.instance.isSpeakingDone ||
                isDead(Status.instance.bomberSelectedUserId)
    }

    /**
     * Denies only once defusing has been recorded as done.
     */
    override fun canDo(listener: JobStartListener) {
        //can deny if condition must not
        if (jobDoneStatus()) listener.onDeny(Deny.JOB_DONE_NOT_CANCEL, "")
        else listener.onStart()
    }

    override fun onFinishClicked() {
        DayStatus.instance.isBombDefusingDone = true
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isBombDefusingDone
    }

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit,
    ) {
        var level by remember { mutableIntStateOf(1) }
        var player by remember { mutableStateOf(PlayerUser()) }

        val state = remember { mutableStateOf(true) }

        // Runs when level changes; at level 2 it prepares the exit flow for the single player who
        // lost the bomb.
        LaunchedEffect(level) {
            if (level == 2) {
                val data = mutableStateListOf<ExitPlayerModel>().apply {
                    add(ExitPlayerModel(player, false, false, false))
                }
                exitProgressViewmodel.prepare(
                    data,
                    dayJobID,
                    true,
                    player.userId
                )
            }
        }

        if (level == 1) {
            val bombLost: (PlayerUser) -> Unit = remember(level, player) {
                {

                    // Level and player are both set in this callback before recomposition, so the
                    // level-2 effect sees the new player.
                    level = 2
                    it.deathType = DeathType.BOMB
                    player = it
                    CreateGameTrace.createDefusing(player, DayGameTrace.Explain.BOMB_NOT_DEFUSED)
                    // A protector who loses the bomb but was not the bomber's target cannot come
                    // back into the game.
                    if (
                        player.userRoleId == RoleID.PROTECTOR
                    ) if (Status.instance.bomberSelectedUserId != player.userId) AllUsers.instance.getPlayerByUserID(
                        player.userId
                    ).backToGame = false

                }
            }

            val onDefused: () -> Unit = remember(this, onJobFinish) {
                {
                    val playerNoUpdate: PlayerUser =
                        AllUsers.instance.getPlayerByUserID(Status.instance.bomberSelectedUserId)
                    val pl: PlayerUser = playerInstance(playerNoUpdate)
                    CreateGameTrace.createDefusing(pl, DayGameTrace.Explain.BOMB_DEFUSED)
                    onFinishClicked()
                    onJobFinish(dayJobID)
                }
            }

            // Skipping never sets isBombDefusingDone, so canDo still allows this job to start
            // later.
            val skip: () -> Unit = remember(onJobFinish, this) {
                {
                    onJobFinish(dayJobID)
                }
            }
            BombDefusingScreen(
                onBombLost = bombLost,
                onDefused = onDefused,
                onSkip = skip
            )

        }

        if (level == 2) {
            val onExited: (List<ExitPlayerModel>) -> Unit = remember(this, onJobFinish) {
                {
                    // Each exiting player is marked dead with the current night count and moved
                    // from playerUserArray to deadUserArray.
                    for (item in it) {
                        //update global data
                        val temp = AllUsers.instance.getPlayerByUserID(item.playerUser.userId)
                        temp.nightKill = Status.instance.nightCount
                        temp.dead = true
                        //add to dead user
                        playerUserArray.remove(temp)
                        deadUserArray.add(temp)

                        CreateGameTrace.createDayKill(temp)

                    }
                    // Scans every dead player, not only this exit, so a Jack Sparrow killed
                    // earlier also gets the card marked picked up and done.
                    for (item in deadUserArray) {
                        //give card for jack sparrow if death
                        if (item.userRoleId == RoleID.JACK_SPARROW) {
                            AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.pickedUp =
                                true
                            AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.jobDone =
                                true
                        }
                    }

                    //finish job
                    onFinishClicked()

                    onJobFinish(dayJobID)
                }
            }

            ExitProgressScreen(
                exitProgressViewmodel,
                onExitFinish = onExited
            )
        }
    }
}

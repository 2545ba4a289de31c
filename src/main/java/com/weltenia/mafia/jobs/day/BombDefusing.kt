/*
 * Runs the day-phase bomb defusing step for the player the bomber targeted. It decides when the
 * job's button shows, lets the moderator read or pick the defusing code, and applies the outcome.
 * The job's Screen keeps its own level. At level 1 it shows BombDefusingScreen, whose callbacks
 * either record a defused trace and finish, skip, or mark the target as killed by the bomb and
 * move to level 2. Level 2 hands that player to ExitProgressViewmodel and ExitProgressScreen, then
 * moves them into the dead list. The done flag lives in the DayStatus singleton, so every
 * BombDefusing instance sees it.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.isDead
import com.weltenia.mafia.helper.playerInstance
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.toPersianNumber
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
     * Returns true to hide. Example: with target id 5, speaking done, target alive and the
     * Protector job done, every clause is false and the button shows. With no target (-1) it is
     * hidden whatever else holds. While a target exists, the Protector gates this job: as long as
     * the Protector button is visible and its job is not done, this button stays hidden.
     */
    override fun hideButton(): Boolean {
        // hide on any condition must be true

        return Status.instance.bomberSelectedUserId == -1 ||
                (Status.instance.bomberSelectedUserId != -1 && !Protector().hideButton() && !Protector().jobDoneStatus()) ||
                !DayStatus.instance.isSpeakingDone ||
                isDead(Status.instance.bomberSelectedUserId)
    }

    /**
     * Only the done flag is checked. A finished job is denied with JOB_DONE_NOT_CANCEL and an
     * empty message; otherwise it starts. Skipping never sets the flag, so a skipped job can be
     * started again.
     */
    override fun canDo(listener: JobStartListener) {
        //can deny if condition must not
        if (jobDoneStatus()) listener.onDeny(Deny.JOB_DONE_NOT_CANCEL, "")
        else listener.onStart()
    }

    /**
     * Both the defused path and the exited path call this; the skip path does not.
     */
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
        // Level 1 shows the code screen and level 2 the exit progress. Only bombLost moves it
        // forward.
        var level by remember { mutableIntStateOf(1) }
        // Starts as an empty PlayerUser; bombLost replaces it with the target before level reaches
        // 2.
        var player by remember { mutableStateOf(PlayerUser()) }

        val state = remember { mutableStateOf(true) }

        // Keyed on level, so it runs when level becomes 2. bombLost writes player and level in the
        // same callback, so the effect sees the target and not the empty placeholder.
        LaunchedEffect(level) {
            if (level == 2) {
                // A one-entry list, since only the bomb target leaves through this path.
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
            // deathType is set to BOMB before the player is stored and traced, so the
            // BOMB_NOT_DEFUSED trace carries the bomb death. backToGame is cleared only for a
            // Protector whose id differs from bomberSelectedUserId.
            val bombLost: (PlayerUser) -> Unit = remember(level, player) {
                {

                    level = 2
                    it.deathType = DeathType.BOMB
                    player = it
                    CreateGameTrace.createDefusing(player, DayGameTrace.Explain.BOMB_NOT_DEFUSED)
                    if (
                        player.userRoleId == RoleID.PROTECTOR
                    ) if (Status.instance.bomberSelectedUserId != player.userId) AllUsers.instance.getPlayerByUserID(
                        player.userId
                    ).backToGame = false

                }
            }

            // Re-reads the target from Status because player is only filled on the losing path. It
            // marks the job done before finishing, so canDo denies a later start.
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

            // Finishes without onFinishClicked, leaving jobDoneStatus false.
            val skip: () -> Unit = remember(onJobFinish, this) {
                {
                    onJobFinish(dayJobID)
                }
            }
            // onExit's String argument is dropped here. The lost player is read from
            // bomberSelectedUserId at click time.
            BombDefusingScreen(
                onExit = { bombLost(AllUsers.instance.getPlayerByUserID(Status.instance.bomberSelectedUserId)) },
                onStay = onDefused,
                onCancel = skip
            )

        }

        if (level == 2) {
            // Each entry is resolved by id to the global player object, so the changes reach the
            // shared lists. nightKill takes the current nightCount.
            val onExited: (List<ExitPlayerModel>) -> Unit = remember(this, onJobFinish) {
                {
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
                    // Scans the whole dead list, not just players moved here, so an earlier dead
                    // Jack Sparrow also gets the card flagged picked up and done. A null from
                    // getLastCard is skipped by the safe call.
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

            // ExitProgressScreen drives the exit from the data prepared in the effect above and
            // calls onExited when done.
            ExitProgressScreen(
                exitProgressViewmodel,
                onExited
            )
        }
    }
}

/**
 * Shows the target and the job name. It moves level from -1 to 0 or 1, then from 1 to 2, and the
 * single bottom button acts according to the current level.
 */
@Composable
fun BombDefusingScreen(
    onExit: (String?) -> Unit,
    onStay: () -> Unit,
    onCancel: () -> Unit
){

    // remember has no keys, so the target is read once at first composition. A later change to
    // bomberSelectedUserId does not update the header.
    val player = remember { mutableStateOf(AllUsers.instance.getPlayerByUserID(Status.instance.bomberSelectedUserId)) }
    val showButton = remember { mutableStateOf(false) }
    // -1 means no code has been announced or picked yet. At level 2 this value is compared with
    // bomberCode to choose the result.
    val code = remember { mutableIntStateOf(-1) }
    // -1: not checked yet, 0: already defused, 1: code announcement, 2: result
    val level = remember { mutableIntStateOf(-1) }
    // Initial button label; level 2 replaces it.
    val buttonString = remember { mutableStateOf("نمایش نتیجه") }


    BackGroundScaffold(
        backGroundImage = R.drawable.citizen_background,
        bottomBar = {
            if (showButton.value){
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The first click at level 1 only reveals the result, and the click at level 2
                    // acts on it. Example: with code 2 and bomberCode 2 it calls onStay; with code
                    // 4 it calls onExit.
                    Button(onClick = remember(level, code, onStay, onExit) {
                        {
                            if (level.value == 0)
                                onStay()
                            else if (level.value == 1){
                                level.value = 2
                            }
                            else if (level.value == 2){
                                if (code.intValue == Status.instance.bomberCode)
                                    onStay()
                                else
                                    onExit("BOMSTPINIVEXPLOSE")
                            }
                        }
                    }) {
                        Text(text = buttonString.value, color = Color.Green)
                    }

                }
            }
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NewSamplePlayerItem(
                        modifier = Modifier.weight(1f),
                        player = player.value,
                        color = Color.White
                    )
                    Text(
                        text = GetString.getDayJobItemName(DayJobID.BOMB_DEFUSING),
                        modifier = Modifier
                            .weight(3f)
                            .fillMaxWidth(),
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                }
                // The check runs while level is -1. A true result means the bomb was already
                // defused, so the screen shows the notice without the bottom button. A false
                // result moves to code entry; the button shows once a code is known.
                if (level.value == -1){
                    // Any new instance gives the right answer because jobDoneStatus reads the
                    // DayStatus singleton. The level write inside composition triggers
                    // recomposition out of -1, so the check does not repeat.
                    BombDefusing().canDo(object : DayJob.JobStartListener {
                        override fun onDeny(deny: DayJob.Deny, message: String) {
                            level.value = 0
                        }
                        override fun onStart() {
                            level.value = 1
                            // The button shows at once only when a code was already announced;
                            // otherwise it waits for a pick from the grid.
                            showButton.value = Status.instance.protectorSelectedCode != -1
                        }
                    })
                }
                if (level.value == 0){
                    Text(
                        text = "عملیات خنثی سازی بمب پیش از این انجام شده است\nاین عملیات قابل لغو نیست",
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                    // Tapping the icon calls onCancel, which in Screen finishes the job through
                    // skip.
                    Icon(
                        Icons.Rounded.ThumbUpAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .size(100.dp)
                            .clickable(
                                onClick = remember(onCancel) {
                                    {
                                        onCancel()
                                    }
                                }
                            ),
                        tint = Color.Green
                    )
                }
                if (level.value == 1){
                    // The announced code is written into code and showButton during composition.
                    // Each recomposition at level 1 writes the same values again.
                    if (Status.instance.protectorSelectedCode != -1){
                        Text(
                            text = "بمب گذار برای خنثی سازی بمب اقدام کرد\nکد خنثی سازی بمب ${toPersianNumber(Status.instance.protectorSelectedCode.toString())} اعلام شد",
                            color = Color.White,
                            fontSize = 20.sp
                        )
                        showButton.value = true
                        code.intValue = Status.instance.protectorSelectedCode
                    }
                    else{
                        // Fixed code options 1 to 4, laid out two per row.
                        val items = arrayListOf(1,2,3,4)
                        Text(text = "بازیکن باید رمز خنثی سازی بمب را اعلام کند", color = Color.White, fontSize = 20.sp)
                        LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                            codeItems( items = items, code = code, showButton = showButton)
                        }
                    }
                }
                if (level.value == 2){
                    // This uses the same comparison as the button, so the shown text matches the
                    // action the next click takes.
                    if (code.intValue == Status.instance.bomberCode){
                        Text(
                            text = "بمب خنثی شد و بازیکن در بازی خواهد ماند",
                            color = Color.White,
                            fontSize = 20.sp
                        )
                    }
                    else{
                        Text(
                            text = "بمب خنثی نشد و بازیکن از بازی خارج خواهد شد",
                            color = Color.White,
                            fontSize = 20.sp
                        )
                    }
                    // Written during composition at level 2. Repeated writes store the same label.
                    buttonString.value = "تایید"
                }
            }
        }
    )
}

/**
 * One button per defusing code; picking one stores it in code and shows the result button.
 */
fun LazyGridScope.codeItems(items: List<Int>, code: MutableIntState, showButton: MutableState<Boolean>) {
    // One button per value in items.
    items(items) { item ->
        Button(
            modifier = Modifier.padding(8.dp),
            onClick = {
                code.intValue = item
                showButton.value = true
            }
        ) {
            // Reading code.intValue here means a new pick recolors the buttons, with the chosen
            // one in green.
            Text(text = toPersianNumber(item.toString()), color = if (code.intValue == item) Color.Green else Color.White, fontSize = 22.sp)
        }
    }
}

/*
 * Runs the day-phase protector turn, in which the protector player decides whether to defuse the
 * bomb the bomber placed and picks a code. When Saba has taken the protector role, the Saba player
 * acts instead. Screen wraps FinalProtectorScreen with callbacks that write a game trace, store
 * the chosen code in Status.instance.protectorSelectedCode, mark the job done through
 * onFinishClicked and report completion. The composable starts at level -1 and asks canDo for
 * permission. It then moves to a blocked message (0), the defuse question (1) or a code picker
 * (2). canDo and hideButton read the shared singletons AllUsers, Status, DayStatus and RegularJob,
 * and resetJob undoes what the defuse callback wrote.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.TextInBox
import com.weltenia.mafia.helper.findPlayerByRoleId
import com.weltenia.mafia.helper.getPlayerUserArray
import com.weltenia.mafia.helper.isDead
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.DeadMessageContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.HandCuffBlockContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.IllusionistBlockContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.ResetJobContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.SabaTakeRoleContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.VoteResultShownBlock
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.BOMBER
import com.weltenia.mafia.util.PROTECTOR

class Protector : DayJob(DayJobID.PROTECTOR) {
    /**
     * Becomes true once the Saba-took-role notice has been acknowledged on screen. From then on
     * canDo checks Saba's own death and this job's done flag instead of denying with
     * SABA_TAKE_ROLE again. Nothing in this class sets it back to false, so it stays true for the
     * life of the instance.
     */
    var sabaShown = false

    /**
     * onCancel closes the turn without a decision, onBombDefusing receives the code to store, and
     * onCancelDefusing records a refusal. All three are supplied by Screen, so this composable
     * itself only changes local UI state and sabaShown.
     */
    @Composable
    fun FinalProtectorScreen(
        onCancel: () -> Unit,
        onBombDefusing: (Int) -> Unit,
        onCancelDefusing: () -> Unit,
    ) {
        // -1: checking permission, 0: blocked, 1: asking to defuse, 2: choosing the code
        val level = remember { mutableIntStateOf(-1) }
        // Holds the reason canDo gave for refusing. It stays Deny.NULL until onDeny fires, which
        // keeps the top-bar exit icon hidden while access is still being checked or has been
        // granted.
        val blockContent = remember { mutableStateOf(Deny.NULL) }
        // Controls the top-bar thumb-up that exits through onCancel. onStart clears it so the exit
        // disappears once the turn is allowed, and most block branches set it true so a denied
        // turn can be closed. JOB_DONE sets it false because ResetJobContent receives onCancel
        // itself.
        val confirmVisibility = remember { mutableStateOf(true) }

        BackGroundScaffold(
            backGroundImage = R.drawable.citizen_background,
            topBar = {
                if (confirmVisibility.value && blockContent.value != Deny.NULL) {
                    // Only shown for a denied turn, giving a way out that still marks the job done
                    // through onCancel.
                    Icon(
                        modifier = Modifier
                            .size(100.dp)
                            .clickable(onClick = onCancel),
                        imageVector = Icons.Rounded.ThumbUpAlt,
                        contentDescription = null,
                        tint = Color.Green
                    )
                }
            },
            content = {
                Column {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .aspectRatio(1F)
                                .weight(1F)
                                .clip(CircleShape)
                                .border(1.dp, Color.White, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.protector_sample),
                                contentDescription = null,
                                modifier = Modifier.clip(CircleShape)
                            )
                        }
                        Text(
                            modifier = Modifier.weight(2F),
                            text = PROTECTOR,
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )
                        // Shows the Saba player in the header when Saba has taken the protector
                        // role, otherwise the protector player.
                        val id =
                            if (AllUsers.instance.isSabaTakeRole(RoleID.PROTECTOR))
                                RoleID.SABA else RoleID.PROTECTOR
                        NewSamplePlayerItem(
                            modifier = Modifier.weight(1F),
                            player = AllUsers.instance.getPlayerByRoleId(id),
                            color = Color.White
                        )
                    }
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // canDo runs during composition while level is -1. Each listener callback
                        // changes level, so later recompositions skip it until something sets
                        // level back to -1.
                        if (level.intValue == -1)
                            canDo(object : JobStartListener {
                                override fun onStart() {
                                    level.intValue = 1
                                    confirmVisibility.value = false
                                }

                                override fun onDeny(deny: Deny, message: String) {
                                    blockContent.value = deny
                                    level.intValue = 0
                                }
                            })

                        // Each deny reason has its own message. Most of them only offer the
                        // top-bar exit.
                        if (level.intValue == 0) {
                            when (blockContent.value) {
                                Deny.HAND_CUFFED -> {
                                    HandCuffBlockContent()
                                    confirmVisibility.value = true
                                }
                                Deny.DEAD -> {
                                    DeadMessageContent(RoleID.PROTECTOR)
                                    confirmVisibility.value = true
                                }
                                // Acknowledging the Saba notice sets sabaShown and returns level
                                // to -1. canDo then runs again and this time takes its Saba
                                // branch. The second callback does nothing.
                                Deny.SABA_TAKE_ROLE -> {
                                    SabaTakeRoleContent(
                                        RoleID.PROTECTOR,
                                        {
                                            sabaShown = true
                                            level.intValue = -1
                                        },
                                        {}
                                    )
                                }
                                Deny.JOB_DONE -> {
                                    // The second argument reopens the defuse question at level 1,
                                    // and the third closes the turn through onCancel.
                                    ResetJobContent(RoleID.PROTECTOR, { level.intValue = 1 }, onCancel)
                                    confirmVisibility.value = false
                                }
                                // Reached when the bomb-defusing job has already finished. The
                                // icon below calls onCancel, which marks this job done without
                                // writing a protector trace.
                                Deny.JOB_DONE_NOT_CANCEL -> {
                                    Text(
                                        text = "عملیات خنثی سازی بمب پیش از این انجام شده است\nاین عملیات قابل لغو نیست",
                                        color = Color.White,
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    Icon(
                                        modifier = Modifier
                                            .size(100.dp)
                                            .clickable(onClick = onCancel),
                                        imageVector = Icons.Rounded.ThumbUpAlt,
                                        contentDescription = null,
                                        tint = Color.Green
                                    )
                                }
                                Deny.VOTE_RESULT_SHOWN -> {
                                    VoteResultShownBlock(DayJobID.PROTECTOR)
                                    confirmVisibility.value = true
                                }
                                Deny.ILLUSIONIST_BLOCK -> {
                                    IllusionistBlockContent()
                                    confirmVisibility.value = true
                                }
                                else -> {}
                            }
                        }
                        if (level.intValue == 1) {
                            // The question is skipped when the bomb sits in front of the acting
                            // player. Without Saba that means bomberSelectedUserId equals the
                            // protector's userId; with Saba holding the role it means it equals
                            // Saba's userId. For example, if Saba took the role and the bomber
                            // chose Saba's id, the second clause is true, its negation false, and
                            // the else branch reveals the code.
                            if (!(Status.instance.bomberSelectedUserId == AllUsers.instance.getPlayerByRoleId(RoleID.PROTECTOR).userId && !AllUsers.instance.isSabaTakeRole(RoleID.PROTECTOR)) &&
                                !(AllUsers.instance.isSabaTakeRole(RoleID.PROTECTOR) && Status.instance.bomberSelectedUserId == getPlayerUserArray().findPlayerByRoleId(RoleID.SABA).userId)) {
                                Text(
                                    text =
                                    "آیا " +
                                            PROTECTOR +
                                            " میخواهد بمب را خنثی کند؟",
                                    color = Color.White,
                                    fontSize = 20.sp
                                )
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 32.dp),
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // Yes moves to the code picker at level 2, and No calls
                                    // onCancelDefusing without passing any code.
                                    Icon(
                                        modifier = Modifier
                                            .size(100.dp)
                                            .clickable(onClick = { level.intValue = 2 }),
                                        imageVector = Icons.Rounded.ThumbUpAlt,
                                        contentDescription = null,
                                        tint = Color.Green
                                    )
                                    Icon(
                                        modifier = Modifier
                                            .size(100.dp)
                                            .clickable(onClick = { onCancelDefusing() }),
                                        imageVector = Icons.Rounded.ThumbDownAlt,
                                        contentDescription = null,
                                        tint = Color.Red
                                    )
                                }
                            } else {
                                // Here the bomber's own code is shown in Persian digits. The
                                // confirm icon passes Status.instance.bomberCode to
                                // onBombDefusing, so the stored protector code equals the
                                // bomber's.
                                Text(
                                    text = "$BOMBER بمب را در جلو $PROTECTOR قرار داده است\nرمز خنثی سازی به او گفته خواهد شد",
                                    color = Color.White,
                                    fontSize = 20.sp
                                )
                                TextInBox(
                                    selected = false,
                                    text = Status.instance.bomberCode.toString().toPersianNumber(),
                                    onClick = {}
                                )
                                Icon(
                                    modifier = Modifier
                                        .size(100.dp)
                                        .clickable(onClick = { onBombDefusing(Status.instance.bomberCode) }),
                                    imageVector = Icons.Rounded.ThumbUpAlt,
                                    contentDescription = null,
                                    tint = Color.Green
                                )
                            }
                        }
                        if (level.intValue == 2) {
                            // Because this remember sits inside the level 2 branch, the choice
                            // survives only while level stays 2. A value of -1 means nothing is
                            // picked yet and keeps the confirm icon hidden.
                            val selectedCode = remember { mutableIntStateOf(-1) }
                            Text(
                                text = "رمز حنثی سازی بمب را اعلام کنید",
                                color = Color.White,
                                fontSize = 20.sp
                            )
                            LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                                // Four cells in two columns offer codes 1 to 4, so index 0 becomes
                                // code 1 and index 3 becomes code 4. The selected code turns
                                // green.
                                items(4) { index ->
                                    val code = index + 1
                                    Text(
                                        modifier = Modifier
                                            .padding(8.dp)
                                            .clickable { selectedCode.intValue = code },
                                        text = code.toString().toPersianNumber(),
                                        color = if (selectedCode.intValue == code) Color.Green else Color.White,
                                        fontSize = 22.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                            // Confirming hands the picked code to onBombDefusing, which stores it
                            // and finishes the job.
                            if (selectedCode.intValue != -1) {
                                Icon(
                                    modifier = Modifier
                                        .size(100.dp)
                                        .clickable(
                                            onClick = {
                                                onBombDefusing(selectedCode.intValue)
                                            }),
                                    imageVector = Icons.Rounded.ThumbUpAlt,
                                    contentDescription = null,
                                    tint = Color.Green
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Returns false, showing the button, only when all of these hold: the protector role exists
     * and is not inquiry-marked, the bomber has picked a user (id not -1), the speaking phase is
     * done, and that picked user is not dead. If any of them fails, it returns true and the button
     * stays hidden.
     */
    override fun hideButton(): Boolean {
        val roleNotAvailable =
            !AllUsers.instance.roleExistAtAll(RoleID.PROTECTOR) ||
                    AllUsers.instance.userIsInquiry(RoleID.PROTECTOR)

        return if (
            !roleNotAvailable &&
            Status.instance.bomberSelectedUserId != -1 &&
            (roleNotAvailable || Status.instance.bomberSelectedUserId != -1) &&
            DayStatus.instance.isSpeakingDone &&
            !Status.instance.bomberSelectedUserId.isDead()
        )
            false
        else true
    }

    /**
     * Checks run in a fixed order and the first match wins. The order is: a shown vote result, a
     * finished bomb-defusing job, the Saba cases, then the protector's death, this job's done
     * flag, handcuff and illusionist hostage. onStart fires only when none apply, and every deny
     * passes an empty message.
     */
    override fun canDo(listener: JobStartListener) {
        when{
            // Once the vote result has been shown, the turn is refused before any role is looked
            // at.
            DayStatus.instance.isVoteResultDone -> {
                listener.onDeny(Deny.VOTE_RESULT_SHOWN, "")
            }
            // A finished BombDefusing job, as reported by a fresh BombDefusing instance, gives the
            // non-cancellable deny ahead of every role check.
            BombDefusing().jobDoneStatus() ->{
                listener.onDeny(Deny.JOB_DONE_NOT_CANCEL, "")
            }
            // After the Saba notice has been seen, only Saba's death and this job's done flag
            // decide. The protector's handcuff and illusionist checks are not reached on this
            // path.
            AllUsers.instance.isSabaTakeRole(RoleID.PROTECTOR) && sabaShown -> {
                if (AllUsers.instance.userIsDead(RoleID.SABA))
                    listener.onDeny(Deny.DEAD, "")
                else if (DayStatus.instance.isProtectorJobDone)
                    listener.onDeny(Deny.JOB_DONE, "")
                else
                    listener.onStart()
            }
            // Saba holds the role but the notice has not been acknowledged yet, so the notice is
            // shown first.
            AllUsers.instance.isSabaTakeRole(RoleID.PROTECTOR) -> {
                listener.onDeny(Deny.SABA_TAKE_ROLE, "")
            }
            AllUsers.instance.userIsDead(RoleID.PROTECTOR) -> {
                listener.onDeny(Deny.DEAD, "")
            }
            DayStatus.instance.isProtectorJobDone -> {
                listener.onDeny(Deny.JOB_DONE, "")
            }
            RegularJob.isHandCuffed(RoleID.PROTECTOR) -> {
                listener.onDeny(Deny.HAND_CUFFED, "")
            }
            RegularJob.isInHostageByIllusionist(RoleID.PROTECTOR) -> {
                listener.onDeny(Deny.ILLUSIONIST_BLOCK, "")
            }
            else -> {
                listener.onStart()
            }
        }
    }

    override fun onFinishClicked() {
        // This shared done flag is read by jobDoneStatus and by canDo's JOB_DONE deny, and every
        // exit path in Screen sets it.
        DayStatus.instance.isProtectorJobDone = true
    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isProtectorJobDone
    }

    /**
     * Undoes what onBombDefusing wrote: the stored code returns to -1 and the protector trace is
     * removed. The done flag in DayStatus is left as it is.
     */
    override fun resetJob() {
        Status.instance.protectorSelectedCode = -1
        CreateGameTrace.removeProtector()
    }

    /**
     * Every callback ends with onFinishClicked and then onJobFinish(dayJobID), so any decision or
     * exit marks the job done. Defusing also logs DECIDE_TO_DEFUSE and stores the code. Refusing
     * logs DECIDE_TO_NOT_DEFUSE and leaves the code untouched.
     */
    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        FinalProtectorScreen(
            onCancel = {
                onFinishClicked()
                onJobFinish(dayJobID)
            },
            onBombDefusing = {
                CreateGameTrace.createProtector(DayGameTrace.Explain.DECIDE_TO_DEFUSE)
                Status.instance.protectorSelectedCode = it
                onFinishClicked()
                onJobFinish(dayJobID)
            },
            onCancelDefusing = {
                CreateGameTrace.createProtector(DayGameTrace.Explain.DECIDE_TO_NOT_DEFUSE)
                onFinishClicked()
                onJobFinish(dayJobID)
            }
        )
    }
}

/*
 * Implements a night job for a last card that lets its owner swap identities with another player.
 * The owner and target user IDs live in Status and are shared by getFromPlayer, getToPlayer,
 * setSelected and exchange. Screen runs two levels: level 1 lets the narrator pick a target, and
 * confirming records a NightGameTrace and then calls exchange. Level 2 shows the outcome, and a
 * second confirm finishes the job. prepare marks the card used once a target exists, and
 * hideButton hides the job when the card can no longer act.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.CustomRoleItem
import com.weltenia.mafia.customView.ForbiddenShape
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard.LastCardId
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightGameTrace.Action
import com.weltenia.mafia.shared.NightGameTrace.Explain
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.JACK_SPARROW

class FaceOff : NightJob(RoleID.FACE_OFF) {


    // Swaps role, take-role flag and shield counter between the card owner and the selected
    // player; has no effect when the selected player is Jack Sparrow.
    fun exchange(): Boolean {
        // The target is checked by role before anything is read, so a Jack Sparrow target returns
        // false and leaves both players untouched.
        return if (AllUsers.instance.getPlayerByUserID(Status.instance.faceOffSelectedUserId).userRoleId != RoleID.JACK_SPARROW) {
            val firstPlayer = getPlayerByUserId(Status.instance.faceOffPlayerUserId)
            val secondPlayer = getPlayerByUserId(Status.instance.faceOffSelectedUserId)

            // All six values are read before any write, because the swap assigns each field in
            // place and would otherwise copy the already-changed value back.
            val firstRole = firstPlayer.userRoleId
            val secondRole = secondPlayer.userRoleId

            val firstTaken = firstPlayer.isTakeRole
            val secondTaken = secondPlayer.isTakeRole

            val firstShield = firstPlayer.shieldCounter
            val secondShield = secondPlayer.shieldCounter


            firstPlayer.userRoleId = secondRole
            // Only the card owner gets backToGame cleared; the target's flag is left as it was.
            firstPlayer.backToGame = false
            secondPlayer.userRoleId = firstRole
            firstPlayer.isTakeRole = secondTaken
            secondPlayer.isTakeRole = firstTaken

            firstPlayer.shieldCounter = secondShield
            secondPlayer.shieldCounter = firstShield

            resetKnown(148)
            // A true result makes Screen show the target's new role instead of the Jack Sparrow
            // message.
            true
        } else false
    }

    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): Action = Action.FACE_OFF_SELECT
    override fun getExplain(): Explain = Explain.NONE


    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getFromPlayer(): PlayerUser {
            // The owner is reported under this job's roleId rather than whatever role it currently
            // holds.
            val pp = setPlayer(getPlayerByUserId(Status.instance.faceOffPlayerUserId))
            pp.userRoleId = roleId
            return pp
        }

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.faceOffSelectedUserId))


    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf()
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        return AllUsers.instance.playerUsersArray
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun canDo(listener: JobStartListener) {
        // Once the night's face-off flag is set the job is refused with JOB_DONE; otherwise it
        // starts with no further checks.
        if (isJobDone()) listener.onDeny(Deny.JOB_DONE, "")
        else listener.onStart()
    }

    override fun setSelected(player: PlayerUser) {
        // Only the target is stored here; the owner's ID must already be in Status for exchange
        // and the trace to resolve both players.
        Status.instance.faceOffSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return ""
    }

    override fun jobDoneStatus(): Boolean {
        // Done-ness comes from NightStatus, so it follows that night's state rather than the last
        // card's lifetime use.
        return NightStatus.instance.isFaceOffCardDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Instead of resetting, this returns a Persian message saying the face-off cannot be
        // cancelled.
        return "عملیات تغییر چهره قابل لغو نمی باشد"
    }

    override fun prepare() {
        if (AllLastCards.instance.canLastCardDo(LastCardId.FACE_OFF)) {
            // The value -1 means no target has been chosen, so an opened but unconfirmed job does
            // not use up the card.
            if (Status.instance.faceOffSelectedUserId != -1) {
                AllLastCards.instance.setJobDone(LastCardId.FACE_OFF)
            }
        }
    }


    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun gameTracePrepare(): NightGameTrace {
        return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
    }

    override fun hideButton(): Boolean {
        // Hidden whenever the last card may no longer act, for example after prepare has marked it
        // done.
        return !AllLastCards.instance.canLastCardDo(LastCardId.FACE_OFF)
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }


    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // The level goes from 1 (choose a target) to 2 (show the result); both the confirm
        // callback and the body branch on it.
        val level = remember { mutableIntStateOf(1) }
        val confirmVisibility = remember { mutableStateOf(false) }
        // Holds the result of exchange so the level 2 view knows whether the swap took place.
        val status = remember { mutableStateOf(false) }

        NightJobTemplate(
            confirmVisibility = confirmVisibility.value,
            roleID = roleId,
            onFinishJob = {
                if (level.intValue == 1) {
                    level.intValue = 2
                    // The trace is built before exchange runs, so it is recorded from the player
                    // state as it stood before the swap.
                    GameTrace.instance.nightGameTraces.add(gameTracePrepare())
                    status.value = exchange()
                } else if (level.intValue == 2) {
                    // At level 2 the base job's completion runs first, then the screen's own
                    // finish callback.
                    onFinishJob()
                    onJobFinish()
                }
            },
            onCancelJob = onCancelJob
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (level.intValue == 1) {
                    // Picking a player stores it as the target and reveals the confirm button;
                    // picking again just replaces the target.
                    PlayerSelector(
                        players = getSelector(),
                        onSelect = {
                            setSelected(it)
                            confirmVisibility.value = true
                        }
                    )
                }
                if (level.intValue == 2) {
                    NewSamplePlayerItem(
                        player = AllUsers.instance.getPlayerByUserID(Status.instance.faceOffSelectedUserId),
                        color = Color.White
                    )
                    if (status.value) {
                        Text(
                            text = "بازیکن انتخابی را بیدار کنید و نقش جدیدش را به او نشان دهید",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center,

                            )
                        // After a successful swap the target's userRoleId is the owner's former
                        // role, which is what gets shown.
                        CustomRoleItem(
                            roleId = AllUsers.instance.getPlayerByUserID(Status.instance.faceOffSelectedUserId).userRoleId,
                            aspectRatio = 0.75f
                        )
                    } else {
                        // When the swap was refused, the message tells the narrator the target is
                        // Jack Sparrow and that the hand touch should still be done for show.
                        Text(
                            text = "بازیکن انتخابی $JACK_SPARROW است و کارت تغییر چهره برای او اثری ندارد\nلمس دست بازیکن به صورت صوری انجام شود",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center,
                        )
                        ForbiddenShape()
                    }
                }
            }
        }

    }
}

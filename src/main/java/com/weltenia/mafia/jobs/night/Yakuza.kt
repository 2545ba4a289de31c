/*
 * The Yakuza night role lets the narrator pick a target and, when the pick qualifies, rewrites
 * that player's role to MAFIA. Screen first shows the inherited selection screen, where
 * setSelected stores the pick in Status.instance.yakuzaSelectedUserId. A stored pick leads to a
 * second screen that shows the outcome. The same shared id drives getToPlayer, prepare,
 * resetJobWithNoQuestion and gameTracePrepare, and -1 means no target. The private result property
 * decides success from the target's role, the die hard's shield count, vertigo and Jupiter's
 * selection.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.MAFIA
import com.weltenia.mafia.util.YAKUZA

class Yakuza: NightJob(RoleID.YAKUZA) {
    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // level 1: choose the target, level 2: show the outcome of the operation
        var level by remember {
            mutableIntStateOf(1)
        }
        if (level == 1)
            super.Screen(
                onJobFinish = ({
                    // A stored target moves the screen to level 2. With no target (-1) the job
                    // finishes at once, so the outcome screen never appears for an empty pick.
                    if (level == 1 && Status.instance.yakuzaSelectedUserId != -1)
                        level++
                    else if (level == 1) {
                        onFinishJob()
                        onJobFinish()
                    } else if (level == 2) {
                        onFinishJob()
                        onJobFinish()
                    }
                }),
                onCancelJob = onCancelJob
            )
        // The outcome screen reads the target and result from the shared Status while it is
        // composed, so it reflects whatever role the target holds at that moment.
        if (level == 2) {
            NightJobTemplate(
                confirmVisibility = true,
                roleID = roleId,
                onFinishJob = ({
                    onFinishJob()
                    onJobFinish()
                }),
                onCancelJob,
                content = {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(8.dp)
                                .border(1.dp, Color.White, RoundedCornerShape(5.dp))
                                .padding(8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            NewSamplePlayerItem(
                                player = AllUsers.instance.getPlayerByUserID(Status.instance.yakuzaSelectedUserId),
                                color = Color.White
                            )
                            // One of two fixed texts is shown, depending on the result property.
                            Text(
                                text = if (result)
                                    "عملیات $YAKUZA با موفقیت انجام شد\nدست بازیکن لمس شود\nاو $MAFIA خواهد بود"
                                else
                                    "عملیات $YAKUZA موفقت آمیز نبود\nلمس دست بازیکن به صورت صوری انجام خواهد شد",
                                color = Color.White,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            )
        }
    }

    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.YAKUZA
    /**
     * The explanation is ON_VERTIGO whenever this role is under vertigo, and NONE otherwise.
     */
    override fun getExplain(): NightGameTrace.Explain {
            if (isOnVertigo)
                return NightGameTrace.Explain.ON_VERTIGO
            return NightGameTrace.Explain.NONE
        }

    /**
     * The owner list always holds exactly one entry, fromPlayer.
     */
    override fun roleOwnersList(): ArrayList<PlayerUser> {
        val firstList = ArrayList<PlayerUser>()
        firstList.add(fromPlayer)
        return firstList
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(player)
    /**
     * The target is looked up by the stored id on each call, so it follows later changes to the
     * selection.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.yakuzaSelectedUserId))

    override fun firstAbilityCounter(): Int = Status.instance.yakuzaJobCount
    /**
     * Jupiter is listed here, and its selection is also read by result to block the same target.
     */
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)
        dep.add(RoleID.JUPITER)
        return dep
    }

    /**
     * Every non-mafia player is offered. Among mafia roles, only a THIEF whose role is not yet
     * discovered is offered. For example, a discovered thief is left out.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
            val selector = ArrayList<PlayerUser>()
            for (player in AllUsers.instance.playerUsersArray) {
                if (!AllUsers.instance.isMafia(player.userRoleId)) {
                    selector.add(player)
                } else if (AllUsers.instance.isMafia(player.userRoleId) && player.userRoleId == RoleID.THIEF && !player.isRoleDiscover) {
                    selector.add(player)
                }
            }
            return selector
        }

    override fun getFirstNightMaxSelect(): Int = 0

    /**
     * The method only overwrites the stored id, so a second pick replaces the first.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.yakuzaSelectedUserId = player.userId
    }

    override fun isScreenCustomized(): Boolean = true

    /**
     * The count comes from yakuzaJobCount through getAbility.
     */
    override fun remainingAbility(): String =
        "تعداد قابلیت باقیمانده : \nتعداد یاکوزایی : " + getAbility(firstAbilityCounter())

    override fun jobDoneStatus(): Boolean = NightStatus.instance.isYakuzaJobDone

    /**
     * When a target is stored, the job cannot be cancelled and the refusal text is returned.
     * Otherwise the selection and the done flag are reset, and the empty string is returned.
     */
    override fun resetJobWithNoQuestion(): String {
        if (Status.instance.yakuzaSelectedUserId != -1) {
            return "عملیات یاکوزایی انجام شده\nامکان لغو وجود ندارد"
        }
        Status.instance.yakuzaSelectedUserId = -1
        NightStatus.instance.isYakuzaJobDone = false
        return ""
    }

    /**
     * A stored target uses one charge and adds this role's id to the player's shotList. A
     * successful result then converts the target.
     */
    override fun prepare() {
        if (Status.instance.yakuzaSelectedUserId != -1) {
            Status.instance.yakuzaJobCount--
            player.shotList.add(roleId)

        }
        // After this assignment, result reads false for the same target, because MAFIA matches
        // none of its cases.
        if (result) {
            getPlayerByUserId(Status.instance.yakuzaSelectedUserId).userRoleId = RoleID.MAFIA
        }
    }

    /**
     * The operation succeeds for CITIZEN or HERO targets. It also succeeds for a DIE_HARD target
     * when that target isTakeRole, or when the player found by the DIE_HARD role id has a
     * shieldCounter of 0. For example, a die hard with shieldCounter 1 who is not isTakeRole gives
     * false.
     */
    private val result: Boolean
        get() {
            var result2 = false
            val p = getPlayerByUserId(Status.instance.yakuzaSelectedUserId)
            if (p.userRoleId == RoleID.CITIZEN) {
                result2 = true
            } else if (p.userRoleId == RoleID.HERO) {
                result2 = true
            }
            else if (p.userRoleId == RoleID.DIE_HARD && AllUsers.instance.getPlayerByRoleId(RoleID.DIE_HARD).shieldCounter==0) {
                result2 = true
            }
            else if (p.userRoleId == RoleID.DIE_HARD && p.isTakeRole){
                result2 = true
            }
            // Vertigo on this role overrides every success case.
            if (isOnVertigo) result2 = false
            // If Jupiter chose the same id, for example both ids are 5, and Jupiter is not under
            // vertigo, the operation fails.
            if (Status.instance.jupiterSelectedUserId == Status.instance.yakuzaSelectedUserId && !AllUsers.instance.isOnVertigo(RoleID.JUPITER)) result2=false
            return result2
        }

    /**
     * A trace is produced only when a target was stored. Otherwise the method returns null.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.instance.yakuzaSelectedUserId != -1){
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        }
        return null
    }

    override fun setAllSelected(selected: java.util.ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

}

/*
 * Runs the Ocean night role, in which the role holder picks one player outside the Ocean group to
 * recruit. The screen has two levels: the inherited selection screen first, then, if someone was
 * picked, a custom screen listing the group with the candidate added so they can all wake and
 * confer. The pick is kept only as Status.instance.oceanSelectedUserId, with -1 meaning none, and
 * setSelected, getToPlayer, prepare and gameTracePrepare all read or write it. prepare spends one
 * use and either adds the target to AllUsers.instance.oceanList or kills the role holder.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.helper.addIfNotExist
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightGameTrace.Action
import com.weltenia.mafia.shared.NightGameTrace.Explain
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.OCEAN

class Ocean: NightJob(roleId = RoleID.OCEAN) {

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // Level 1 shows the selection screen and level 2 shows the group; remember keeps both
        // values across recompositions.
        var level by remember { mutableIntStateOf(1) }
        // Starts as the shared oceanList itself and is later replaced by a new list, so the shared
        // list is not changed while the screen is up.
        var oceanGroup : ArrayList<PlayerUser>  by remember { mutableStateOf(AllUsers.instance.oceanList) }
        if (level == 1) {
            super.Screen(
                onJobFinish = {
                    if (Status.instance.oceanSelectedUserId != -1) {
                        // Copies the group and appends the candidate, so two members plus a pick
                        // show three items, while oceanList grows only in prepare.
                        val newOceanList= ArrayList<PlayerUser>();
                        newOceanList.addAll(AllUsers.instance.oceanList)
                        newOceanList.add(
                            AllUsers.instance.getPlayerByUserID(
                                Status.instance.oceanSelectedUserId
                            )
                        )
                        // Assigning a new list instance updates the state and redraws the group
                        // row.
                        oceanGroup = newOceanList
                        level = 2
                    } else {
                        // With no pick there is nothing to show, so the job finishes at once and
                        // level 2 is skipped.
                        onFinishJob()
                        onJobFinish()
                    }
                },
                onCancelJob= onCancelJob
            )
        }
        else {
            // Level 2 runs the same finish sequence as the no-pick branch, onFinishJob before the
            // caller's onJobFinish.
            NightJobTemplate(
                roleID = roleId,
                onFinishJob = {
                    onFinishJob()
                    onJobFinish()
                },
                onCancelJob = { onCancelJob() },
                content = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "دست بازیکن را لمس کنید تا بیدار شود\n" +
                                    "تمامی یاران $OCEAN از خواب بیدار شوند و با هم مشورت کنند",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // One item per member, with the candidate at the end.
                            oceanGroup.forEach {item ->
                                NewSamplePlayerItem(Modifier, item , Color.White )
                            }
                        }
                    }
                }
            )
        }
    }
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): Action = Action.OCEAN
    override fun getExplain(): Explain {
            // If Saba holds the role and vertigo also applies, only INS_OCEAN is reported.
            if (sabaTakeRole())
                return Explain.INS_OCEAN
            if (isOnVertigo())
                return Explain.ON_VERTIGO
            return Explain.NONE
        }

    override fun isScreenCustomized(): Boolean = true

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return AllUsers.instance.oceanList
    }

    /**
     * When Saba has taken the role, the action is credited to the Saba player and not to this
     * role's own player.
     */
    override fun getFromPlayer(): PlayerUser = if (sabaTakeRole())
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        else setPlayer(player)

    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.oceanSelectedUserId))

    override fun firstAbilityCounter(): Int {
        return Status.instance.oceanJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return  dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val oceans: ArrayList<PlayerUser> = AllUsers.instance.oceanList
        val selector = ArrayList<PlayerUser>()
        selector.addAll(AllUsers.instance.playerUsersArray)
        // Removes every current member by userId, so ten players with two members leave eight
        // candidates. The break stops iterating a list that was just modified.
        for (mason in oceans) {
            for (player in selector) {
                if (player.userId == mason.userId) {
                    selector.remove(player)
                    break
                }
            }
        }
        // && binds tighter than ||, so each clause checks whichever player currently holds the
        // role and returns no candidates once that holder is dead.
        if (sabaTakeRole() && AllUsers.instance.userIsDead(RoleID.SABA)  ||
            !sabaTakeRole() && AllUsers.instance.userIsDead(roleId))
            return ArrayList()
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }


    /**
     * Only stores the id; nothing changes in the game until prepare runs.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.oceanSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        // Builds the text from getAbility applied to the remaining count in
        // Status.instance.oceanJobCount.
        return "تعداد قابلیت های باقیمانده : \n"+ "تعداد انتخاب های باقیمانده : "+ getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isOceanJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Clearing the id makes prepare and gameTracePrepare treat the night as having no pick.
        Status.instance.oceanSelectedUserId = -1
        NightStatus.instance.isOceanJobDone = false
        return ""
    }
    override fun prepare() {
        if (Status.instance.oceanSelectedUserId != -1) {
            // Each night with a pick uses one ability, so a count of 2 becomes 1, whether the
            // recruit succeeds or not.
            --Status.instance.oceanJobCount
            // Recruiting a mafia or independent player kills the ocean instead
            if (getPlayerByUserId(Status.instance.oceanSelectedUserId).isIndependent || getPlayerByUserId(
                    Status.instance.oceanSelectedUserId
                ).isMafia
            ) {
                player.setDead(true)
            } else {
                // addIfNotExist keeps a player from being listed twice if they are already in the
                // group.
                addIfNotExist(
                    AllUsers.instance.oceanList,
                    getPlayerByUserId(Status.instance.oceanSelectedUserId)
                )
            }
        }
    }
    override fun gameTracePrepare(): NightGameTrace? {
        // A trace entry is written only on nights with a pick; otherwise null is returned.
        if (Status.instance.oceanSelectedUserId != -1) {
            return NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        }
        return null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

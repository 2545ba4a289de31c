/*
 * Runs the investigator's night turn: the player picks a target, the pick is stored as a user id
 * in the shared Status singleton, and that id drives the use counter, the night trace and the
 * result screen. The value -1 in investigatorSelectedUserId means no target was chosen, and
 * prepare, gameTracePrepare and Screen all branch on it. resetJobWithNoQuestion restores that -1
 * state and clears the done flag in NightStatus. Screen moves through two levels: the inherited
 * selection screen first, then a result page that is shown only when a target exists.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.CustomRoleItem
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Results
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.GUARD
import com.weltenia.mafia.util.INVESTIGATOR

import java.util.ArrayList

class Investigator : NightJob(RoleID.INVESTIGATOR) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.INVESTIGATE
    }

    override fun getExplain(): NightGameTrace.Explain {
        // The trace records ON_VERTIGO only while isOnVertigo is set; otherwise it records NONE.
        return if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO
        else NightGameTrace.Explain.NONE
    }

    /**
     * Always a one-element list, holding the player resolved by getFromPlayer.
     */
    override fun roleOwnersList(): ArrayList<PlayerUser> {
        val players = ArrayList<PlayerUser>()
        players.add(getFromPlayer())
        return players
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(player)
    }

    override fun getToPlayer(): PlayerUser {
        // Resolves the stored target id to a player, so it depends on setSelected having run
        // first.
        return setPlayer(getPlayerByUserId(Status.instance.investigatorSelectedUserId))
    }

    override fun firstAbilityCounter(): Int {
        return Status.instance.investigatorJobCount
    }

    /**
     * Builds a fresh list of 22 role ids on every call, in this fixed order.
     */
    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)
        dep.add(RoleID.DOCTOR)
        dep.add(RoleID.PSYCHOLOGIST)
        dep.add(RoleID.DETECTIVE)
        dep.add(RoleID.DIE_HARD)
        dep.add(RoleID.PROFESSIONAL)
        dep.add(RoleID.SALESMAN)
        dep.add(RoleID.GUNMAN)
        dep.add(RoleID.GUARD)
        dep.add(RoleID.HACKER)
        dep.add(RoleID.CLEVER)
        dep.add(RoleID.REPORTER)
        dep.add(RoleID.SABA)
        dep.add(RoleID.MASON)
        dep.add(RoleID.SPECIAL_DETECTIVE)
        dep.add(RoleID.GUARDIAN)
        dep.add(RoleID.COMMANDO)
        dep.add(RoleID.CITIZEN_KANE)
        dep.add(RoleID.INTERROGATOR)
        dep.add(RoleID.RESEARCHER)
        dep.add(RoleID.JUPITER)
        dep.add(RoleID.OCEAN)
        return dep
    }

    /**
     * Every non-mafia player is selectable, and so is a THIEF whose role has not been discovered.
     * The two checks are separate ifs, so one player can pass both and be added twice.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers: ArrayList<PlayerUser> =
            AllUsers.instance.playerUsersArray
        val selector = ArrayList<PlayerUser>()
        for (player in playerUsers) {
            if (!player.isMafia) selector.add(player)
            if (player.userRoleId == RoleID.THIEF && !player.isRoleDiscover) selector.add(player)
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        // Only the id is kept, so a later pick overwrites an earlier one.
        Status.instance.investigatorSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        // The count shown is derived from the remaining investigatorJobCount by getAbility.
        return "تعداد قابلیت باقیمانده : \n" +
                "تعداد بازجویی : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isInvestigatorDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Sets the id back to -1 so that prepare and gameTracePrepare treat the night as having no
        // selection.
        Status.instance.investigatorSelectedUserId = -1
        NightStatus.instance.isInvestigatorDone = false
        return ""
    }

    override fun prepare() {
        // One use is consumed only when a target was actually chosen. With a count of 2 and a
        // selection, the count drops to 1; with -1, it stays at 2.
        if (Status.instance.investigatorSelectedUserId != -1)
            Status.instance.investigatorJobCount -= 1
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // Returns no trace entry for a night with no selection.
        return if (Status.instance.investigatorSelectedUserId != -1)
            NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        else null
    }

    @Composable
    override fun Screen(
        onJobFinish: () -> Unit,
        onCancelJob: () -> Unit
    ) {

        // Level state lives only in this composition: 1 is the selection step and 2 is the result
        // page.
        var level by remember {
            mutableIntStateOf(1)
        }

        // the result page is shown only when a player was selected
        if (level == 1) super.Screen(onJobFinish = {
            if (level == 1 && Status.instance.investigatorSelectedUserId != -1) {
                level = 2
            } else if (level == 1) {
                // With no target there is no result to show, so the job is finished at once and
                // the caller is notified.
                onFinishJob()
                onJobFinish()
            }

        }, onCancelJob = onCancelJob)

        // Finishing or cancelling from the result page goes straight to the callbacks, without
        // checking the level again.
        if (level == 2) NightJobTemplate(
            roleID = roleId,
            onFinishJob = { onFinishJob(); onJobFinish() },
            onCancelJob = { onCancelJob() },
            content = {
                Column(
                    Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Result is true if the target's id appears anywhere in the guard's selected
                    // ids. In that case the guard message replaces the role reveal.
                    var result = false
                   for(selected in Status.instance.guardSelectedUsersId)
                       if(selected==Status.instance.investigatorSelectedUserId)
                           result = true

                    if (result){
                        Text(
                            text = "بازیکن انتخابی توسط ${GUARD}، مراقبت شده است",
                            color = Color.White,
                            fontSize = 20.sp
                        )
                    }else {
                        // The not-a-citizen message appears only when Results.investigatorResult
                        // is empty and the target is not a citizen. A non-empty result string
                        // always leads to the reveal branch, even for non-citizens.
                        if (Results.investigatorResult == "" && !getPlayerByUserId(Status.instance.investigatorSelectedUserId).isCitizen)
                            Text(
                                text = "$INVESTIGATOR " +
                                        "فقط میتواند نقش های شهروندی را بازجویی کند\n" +
                                        "بازیکن انتخابی جز شهروندان نیست",
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                fontSize = 20.sp
                            )
                        else {
                            // The weights 0.5, 2 and 0.5 sum to 3, so the role card takes two
                            // thirds of the column height and each text takes one sixth.
                            Text(
                                text = "بازیکن انتخابی نقش زیر را دارد",
                                modifier = Modifier.weight(0.5f),
                                color = Color.White,
                                fontSize = 20.sp
                            )
                            // Here the target is looked up through AllUsers rather than
                            // getPlayerByUserId.
                            CustomRoleItem(
                                modifier = Modifier.weight(2f),
                                AllUsers.instance.getPlayerByUserID(
                                    Status.instance.investigatorSelectedUserId
                                ).userRoleId,
                                aspectRatio = 0.75f
                            )
                            // Shows whatever text Results.investigatorResult holds, which may be
                            // empty.
                            Text(
                                text = Results.investigatorResult,
                                modifier = Modifier.weight(0.5f),
                                color = Color.White,
                                fontSize = 20.sp
                            )
                        }
                    }

                }
            }
        )
    }

    /**
     * Returning true is what makes the custom two-level Screen above be used.
     */
    override fun isScreenCustomized(): Boolean {
        return true
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


}

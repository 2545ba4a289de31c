/*
 * Defines the negotiating night role, which may turn one selected player into mafia. setSelected
 * stores the target's id and current role in Status. Screen runs in two steps: the inherited
 * selection screen first, then a confirmation template when a target was chosen. prepare marks the
 * negotiation as done and appends a trace. If Results.getNegotiatorResult accepts the target's
 * role, prepare converts that player to MAFIA and moves them from the known list to the
 * mafia-known list. Completion is read from the mafia group's state rather than from a flag of its
 * own.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Results
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.CITIZEN

class GoodMan : NightJob(RoleID.GOOD_MAN) {
    override fun getEndNightSound(): Int {
        return R.raw.shot_sound
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.NEGOTIATE
    }

    override fun getExplain(): NightGameTrace.Explain {
        if (isOnVertigo()) {
            return NightGameTrace.Explain.ON_VERTIGO
        }
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(getPlayer())
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.instance.negotiatorUserId))
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep: ArrayList<RoleID> = ArrayList()
        dep.add(RoleID.SLEEP_WALKER)
        return dep
    }

    /**
     * Takes every non-mafia player and also any THIEF whose role is undiscovered.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.getPlayerUsersArray()
        val selector: ArrayList<PlayerUser> = ArrayList()
        for (player in playerUsers) {
            if (!player.isMafia()) {
                selector.add(player)
            }
            if (player.userRoleId == RoleID.THIEF && !player.isRoleDiscover) {
                selector.add(player)
            }
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    /**
     * The role is saved at selection time. That saved value is what prepare compares with
     * DIE_HARD, and it stays unchanged after the player's userRoleId is overwritten with MAFIA.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.negotiatorUserId = player.userId
        Status.instance.negotiatorUserRoleId = player.userRoleId
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        return "ساول گودمن یکبار در طول بازی میتواند یک ${CITIZEN} را به گروه مافیا دعوت کند"
    }

    /**
     * Counts as done when MafiaGroup().hideButton() is true; otherwise it shares isMafiaJobDone
     * with the mafia group.
     */
    override fun jobDoneStatus(): Boolean {
        if (MafiaGroup().hideButton()) return true
        return NightStatus.instance.isMafiaJobDone
    }

    /**
     * Unlike other roles' resets, this changes no state and just returns "?".
     */
    override fun resetJobWithNoQuestion(): String {
        return "?"
    }

    /**
     * The trace is added before the result is checked, so an attempt is logged even when it fails.
     * The !! holds because gameTracePrepare returns non-null whenever negotiatorUserId is not -1,
     * which the guard ensures.
     */
    override fun prepare() {
        if (Status.instance.negotiatorUserId != -1) {
            Status.instance.negotiationDone = true
            GameTrace.instance.nightGameTraces.add(gameTracePrepare()!!)
            // On success the target becomes MAFIA, setTakeRole(false) is applied, and their id
            // moves from the known list to the mafia-known list. A DIE_HARD target also sets
            // dieHardNegotiate.
            if (Results.getNegotiatorResult(getPlayerByUserId(Status.instance.negotiatorUserId).userRoleId)) {
                if (Status.instance.negotiatorUserRoleId == RoleID.DIE_HARD) Status.instance.dieHardNegotiate =
                    true
                getPlayerByUserId(Status.instance.negotiatorUserId).userRoleId = RoleID.MAFIA
                getPlayerByUserId(Status.instance.negotiatorUserId).setTakeRole(false)
                AllUsers.instance.removeFromKnown(Status.instance.negotiatorUserId)
                AllUsers.instance.setKnownToMafia(Status.instance.negotiatorUserId)
            }
        }
        // Runs whether or not any negotiation happened.
        resetKnown(452)
    }

    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.instance.negotiatorUserId != -1)
            return NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        else return null
    }

    @Composable
    override fun Screen(
        onJobFinish: () -> Unit,
        onCancelJob: () -> Unit) {

        // Level 1 shows the inherited selection screen and level 2 the confirmation. remember
        // keeps the level across recompositions.
        val level = remember { mutableIntStateOf(1) }
        if (level.intValue ==1)
            // With a target chosen, finishing only advances to level 2, so prepare and the
            // conversion run at confirmation. Without a target, prepare runs at once; it then only
            // calls resetKnown.
            super.Screen(onJobFinish = {
                if (Status.instance.negotiatorUserId != -1) {
                    level.intValue = 2
                } else {
                    prepare()
                    onFinishJob()
                    onJobFinish()
                }
            }, onCancelJob = onCancelJob)
        else NightJobTemplate(
            roleID = roleId,
            onFinishJob = {
                prepare()
                onFinishJob()
                onJobFinish()
            },
            onCancelJob = { onCancelJob() }
        ) { }
    }
    /**
     * Returns true, matching this class's override of Screen.
     */
    override fun isScreenCustomized() = true
}

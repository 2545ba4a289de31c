/*
 * Runs the Nato night action, in which a target player is chosen and then that player's role is
 * guessed. The choices are stored on the shared Status singleton: setSelected writes the target's
 * user id and the role picker writes the guessed role id. The screen has to fill those fields
 * before prepare and gameTracePrepare read them. prepare spends one charge and applies the outcome
 * of the guess, and gameTracePrepare records the night's trace from the same fields.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.RoleSelector
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Nato : NightJob(RoleID.NATO) {


    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // 1: pick the target player, 2: guess the target's role
        var level by remember { mutableIntStateOf(1) }
        // The inherited selection screen's finish callback picks the next step: a stored user id
        // other than -1 moves the screen to role guessing, and otherwise the job ends with no
        // target.
        if (level == 1) {
            super.Screen(
                onJobFinish = {
                    if (Status.instance.natoSelectedUserId != -1) {
                        level = 2
                    } else {
                        onFinishJob()
                        onJobFinish()
                    }
                },
                onCancelJob = onCancelJob
            )
        }
        if (level == 2) {
            NightJobTemplate(
                roleID = roleId,
                onFinishJob = {
                    onFinishJob()
                    onJobFinish()
                },
                onCancelJob = {
                    onCancelJob()
                },
                content = {
                    Column {
                        // Each pick overwrites natoSelectedRoleId, so only the last role chosen
                        // counts when prepare runs.
                        RoleSelector(getRoleSelector()) {
                            Status.instance.natoSelectedRoleId = it.roleId
                        }

                    }
                }

            )
        }

    }

    override fun getEndNightSound(): Int {
        return R.raw.shot_sound
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.NATO
    }

    override fun getExplain(): NightGameTrace.Explain {
        return if (isOnVertigo) NightGameTrace.Explain.ON_VERTIGO else NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)

    }

    override fun getFromPlayer(): PlayerUser = setPlayer(player)
    /**
     * The target is looked up by the stored user id.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.natoSelectedUserId))
    /**
     * This resolves whoever actually holds the guessed role, which on a wrong guess is a different
     * player from the target.
     */
    override fun getSecondPlayer(): PlayerUser = setPlayer(getPlayerByRoleId(Status.instance.natoSelectedRoleId))

    override fun isScreenCustomized(): Boolean = true

    override fun firstAbilityCounter(): Int {
        return Status.instance.natoJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)
        return dep
    }

    /**
     * Candidates are every non-mafia player, plus any Thief whose role has not been discovered.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        var playerUsers = AllUsers.instance.playerUsersArray
        val selector = ArrayList<PlayerUser>()
        for (player in playerUsers) {
            if (!player.isMafia)
                selector.add(player)
            if (player.userRoleId == RoleID.THIEF && !player.isRoleDiscover)
                selector.add(player)

        }
        return selector

    }

    /**
     * RoleInsert fills a fresh list of all roles. Only roles present in the current game that are
     * citizen or independent are kept, so mafia roles are never offered as guesses.
     */
    private fun getRoleSelector(): ArrayList<Roles> {

        val selectedRoles = ArrayList<Roles>()
        val allRoles = ArrayList<Roles>().also { it -> RoleInsert.insert(it) }
        for (item in allRoles){
            if(AllUsers.instance.roleExistAtAll(item.roleId)){
                if (item.isCitizen || item.isIndependent)
                    selectedRoles.add(item)
            }
        }

        return selectedRoles
    }

    /**
     * Zero selections are allowed on the first night.
     */
    override fun getFirstNightMaxSelect(): Int = 0

    override fun setSelected(player: PlayerUser) {
        Status.instance.natoSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت باقیمانده : \nتعداد ناتویی : ${getAbility(firstAbilityCounter())}"
    }

    override fun jobDoneStatus(): Boolean {
        // When MafiaGroup().hideButton() is true the job counts as done; otherwise this follows
        // the shared mafia-job flag in NightStatus.
        return if (MafiaGroup().hideButton()) true else NightStatus.instance.isMafiaJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        return "?"
    }


    override fun prepare() {
        // A value of -1 means no target was chosen, so no charge is spent and nothing happens.
        if (Status.instance.natoSelectedUserId != -1) {
            // The charge is spent before the vertigo check, so a Nato on vertigo still uses up an
            // ability without any effect.
            Status.instance.natoJobCount = Status.instance.natoJobCount - 1
            if (!isOnVertigo) {
                // a correct role guess kills the target
                if (getPlayerByUserId(Status.instance.natoSelectedUserId).userRoleId == Status.instance.natoSelectedRoleId)
                    // For example, if the target's role is RoleID.SLEEP_WALKER and the guess is
                    // the same role, the target dies.
                    getPlayerByUserId(Status.instance.natoSelectedUserId).isDead = true
                // a wrong guess of Jack Sparrow kills the Nato
                if (
                    getPlayerByUserId(Status.instance.natoSelectedUserId).userRoleId != Status.instance.natoSelectedRoleId &&
                    Status.instance.natoSelectedRoleId == RoleID.JACK_SPARROW
                )
                    // This branch fires only on a wrong Jack Sparrow guess. A correct Jack Sparrow
                    // guess falls under the first branch instead and kills the target.
                    getPlayerByRoleId(RoleID.NATO).isDead = true

            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // No trace is produced when no target was chosen; null is returned instead.
        if (Status.instance.natoSelectedUserId != -1) {
            var nightGameTrace: NightGameTrace =
                NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
            // The player holding the guessed role is recorded alongside the target.
            nightGameTrace.secondToPlayer = secondPlayer

            return nightGameTrace
        }
        return null

    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")

    }


}

/*
 * Runs the SixSense night action as a two-step screen: the player first picks a target through the
 * inherited NightJob selection screen, then guesses that target's role from a grid. Both choices
 * live in the shared Status singleton as sixSenseSelectedUserId and sixSenseSelectedRoleId, where
 * -1 and RoleID.NULL mean nothing is chosen. prepare() later reads those values to settle the
 * guess: a correct guess removes the target for good, unless smith protection is active, in which
 * case the protection is used up instead. gameTracePrepare() turns the same state into a
 * NightGameTrace entry.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

import java.util.ArrayList

class SixSense : NightJob(RoleID.SIX_SENSE) {
    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // Level 1 selects the target player, level 2 selects the guessed role.
        val level: MutableIntState =  remember{ mutableIntStateOf(1) }
        // Kept across recompositions so the grid's current pick survives redraws; RoleID.NULL
        // stands for no role chosen yet.
        val selectedRole: MutableState<RoleID> =  remember { mutableStateOf(RoleID.NULL) }
        if (level.intValue == 1){
            super.Screen(
                fun() {
                    // setSelected stores the target id, so -1 here means nobody was picked; the
                    // job then ends at once, since there is no role to guess.
                    if (level.intValue == 1 && Status.instance.sixSenseSelectedUserId != -1)
                        level.intValue = 2
                    else if (level.intValue == 1) {
                        onFinishJob()
                        onJobFinish()
                    }
                }, onCancelJob
            )
        } else if (level.intValue == 2) {
            // Level 2 calls NightJobTemplate directly instead of super.Screen, so the player list
            // is replaced by the role grid.
            val roleId =  getRoleId()
            NightJobTemplate(
                roleID = roleId,
                onFinishJob = {
                    onFinishJob()
                    onJobFinish()
                }, onCancelJob = onCancelJob,
                content = {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "یک نقش برای حس ششم انتخاب شود",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )

                        // Four fixed columns; roleGridContent receives this job and selectedRole
                        // so it can build the cells and record the chosen role.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(4),
                            content = roleGridContent(
                                job = this@SixSense,
                                selectedRole = selectedRole
                            )
                        )
                    }
                }
            )
        }
    }

    override fun getEndNightSound(): Int = R.raw.shot_sound


    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SIX_SENSE
    }

    override fun getExplain(): NightGameTrace.Explain {
        // Vertigo only changes how the trace explains the action; the effect on the outcome is
        // handled in prepare().
        if (isOnVertigo) return NightGameTrace.Explain.ON_VERTIGO
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(
            fromPlayer
        )
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(player)

    /**
     * Resolves the stored target id to a player; gameTracePrepare only calls this after checking
     * that the id is not -1.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.sixSenseSelectedUserId))

    /**
     * The second player is whoever actually holds the guessed role, not the target.
     */
    override fun getSecondPlayer(): PlayerUser = setPlayer(getPlayerByRoleId(Status.instance.sixSenseSelectedRoleId))

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(
            RoleID.SLEEP_WALKER
        )
        dep.add(
            RoleID.SMITH
        )
        return dep
    }

    /**
     * Builds the list of pickable targets from all users. Every non-mafia player is included, and
     * among mafia only a THIEF whose role is still undiscovered. For example, [citizen, godfather,
     * hidden thief] gives [citizen, hidden thief].
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers: ArrayList<PlayerUser> = AllUsers.Companion.instance.playerUsersArray
        val selector = ArrayList<PlayerUser>()
        for (player in playerUsers) {
            if (!player.isMafia) {
                selector.add(player)
                continue
            }
            if (player.isMafia && player.userRoleId == RoleID.THIEF && !player.isRoleDiscover) {
                selector.add(player)
            }
        }
        return selector
    }

    /**
     * Rebuilt on every read from the full RoleInsert catalogue, filtered to roles present in this
     * game. Only citizen and independent roles can pass. JACK_SPARROW is offered only while
     * isJackSparrowShow is false, so mafia roles are never guessable.
     */
    val sixSenseRole: ArrayList<Roles>
        get() {
            val allRoles : ArrayList<Roles> =ArrayList<Roles>()
            val selectedRoles : ArrayList<Roles> = ArrayList<Roles>()

            RoleInsert.insert(allRoles)

            for(role:Roles in allRoles) {
                if (AllUsers.Companion.instance.roleExistAtAll(role.roleId)) {
                    if(role.isCitizen) selectedRoles.add(role)
                    else if (role.isIndependent && role.roleId!=RoleID.JACK_SPARROW)
                        selectedRoles.add(role)
                    else if (role.roleId==RoleID.JACK_SPARROW && !Status.instance.isJackSparrowShow )
                        selectedRoles.add(role)
                }
            }
            return selectedRoles
        }

    /**
     * No targets may be selected on the first night.
     */
    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.sixSenseSelectedUserId = player.userId
    }

    override fun remainingAbility(): String =
        "پدر خوانده یکبار در طول بازی میتواند از حس ششم خود استفاده کند"

    override fun jobDoneStatus(): Boolean {
        // Shares completion with the mafia group: the job counts as done when that group's button
        // is hidden, or otherwise once the mafia job is done.
        return if (MafiaGroup().hideButton())
            true
        else NightStatus.Companion.instance.isMafiaJobDone
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    public override fun resetJobWithNoQuestion(): String = "?"

    /**
     * Settles the guess stored in Status. If no target was chosen (-1), nothing happens. Under
     * vertigo, both stored choices are reset to their empty values first.
     */
    override fun prepare() {
        if (Status.Companion.instance.sixSenseSelectedUserId != -1) {
            if (isOnVertigo) {
                Status.Companion.instance.sixSenseSelectedUserId = -1
                Status.Companion.instance.sixSenseSelectedRoleId = RoleID.NULL
            }


            // Without active smith protection, a correct non-NULL guess kills the target and
            // blocks a return to the game.
            if (!AllUsers.Companion.instance.getPlayerByUserID(Status.Companion.instance.sixSenseSelectedUserId).smithProtectedEnable) {
                if (getPlayerByUserId(Status.Companion.instance.sixSenseSelectedUserId)
                        .userRoleId.equals(Status.Companion.instance.sixSenseSelectedRoleId)
                    && !Status.Companion.instance
                        .sixSenseSelectedRoleId.equals(
                            RoleID.NULL
                        )
                ) {
                    getPlayerByUserId(Status.Companion.instance.sixSenseSelectedUserId).isDead = true
                    getPlayerByUserId(Status.Companion.instance.sixSenseSelectedUserId).isExecute = true
                    getPlayerByUserId(Status.Companion.instance.sixSenseSelectedUserId).isBackToGame =
                        false
                }
                // Guessing JACK_SPARROW wrongly costs the GODFATHER holder their life, whatever
                // role the target really had.
                if (!getPlayerByUserId(Status.Companion.instance.sixSenseSelectedUserId)
                        .userRoleId.equals(Status.Companion.instance.sixSenseSelectedRoleId)
                    && Status.Companion.instance
                        .sixSenseSelectedRoleId.equals(RoleID.JACK_SPARROW)
                ) {
                    getPlayerByRoleId(
                        RoleID.GODFATHER
                    ).isDead = true
                }
            } else {
                // When smith protection is active, a correct guess does not kill; it only switches
                // the protection off, so a later hit can land.
                if (getPlayerByUserId(Status.Companion.instance.sixSenseSelectedUserId)
                        .userRoleId.equals(Status.Companion.instance.sixSenseSelectedRoleId)
                    && !Status.Companion.instance
                        .sixSenseSelectedRoleId.equals(
                            RoleID.NULL
                        )
                ) {
                    getPlayerByUserId(Status.Companion.instance.sixSenseSelectedUserId)
                        .smithProtectedEnable = false
                }
            }
        }
    }

    public override fun gameTracePrepare(): NightGameTrace? {
        // With no target chosen there is nothing to record, so the caller gets null.
        if (Status.Companion.instance.sixSenseSelectedUserId != -1) {
            val nightGameTrace = NightGameTrace(
                nightCount,
                fromPlayer,
                toPlayer,
                getAction(),
                getExplain()
            )
            // The trace keeps the holder of the guessed role next to the target, which shows
            // whether the guess matched.
            nightGameTrace.secondToPlayer = secondPlayer
            return nightGameTrace
        }
        return null
    }

    override fun isScreenCustomized() = true
}

/*
 * Runs a night role that picks one other player, shows a thumbs up or down for whether that player
 * is independent, and records the inquiry's cost. The selected target's user ID lives in the
 * shared Status singleton, with -1 meaning no target. setSelected writes it; Screen, getToPlayer,
 * prepare and gameTracePrepare all read it. resetJobWithNoQuestion puts it back to -1. The inquiry
 * counters read by the ability methods also live in Status.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Results
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

import java.util.ArrayList

class SpecialDetective : NightJob(RoleID.SPECIAL_DETECTIVE) {

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {

        // Level 1 is the base selection screen and level 2 is the result screen. Remembering the
        // level keeps it across recompositions.
        var level by remember { mutableIntStateOf(1) }
        when (level) {
            1 -> super.Screen (
                {
                    // If the player finished selection without choosing a target, the job ends
                    // right away and the result screen is skipped.
                    if (Status.getInstance().specialDetectiveSelectedUserId != -1) {
                        level = 2
                    } else {
                        onFinishJob()
                        onJobFinish()
                    }
                },
                onCancelJob
            )

            2 -> NightJobTemplate(
                true, roleId, {
                onFinishJob()
                onJobFinish()
                }, { onCancelJob() }, {

                Box (modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){


                    // Vertigo forces a negative answer whatever the target's real alignment.
                    // Otherwise a target whose isIndependent is true gets a green thumbs up.
                    val answer = if (isOnVertigo()) false else AllUsers.getInstance().getPlayerByUserID(Status.getInstance().specialDetectiveSelectedUserId).isIndependent

                    if (answer) {
                        Image(
                            imageVector = Icons.Filled.ThumbUp,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            colorFilter = ColorFilter.tint(Color.Green)
                        )
                    }
                    else {
                        Image(
                            imageVector = Icons.Filled.ThumbDown,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            colorFilter = ColorFilter.tint(Color.Red)
                        )
                    }
                }

            })

            else -> {}
        }
    }


    override   fun getEndNightSound() : Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SPECIAL_DETECTIVE
    }

    override fun getExplain(): NightGameTrace.Explain {
        // Vertigo is checked first, so it takes precedence even when SABA has taken the role.
        return if (isOnVertigo()) {
            NightGameTrace.Explain.ON_VERTIGO
        } else if (sabaTakeRole())
            NightGameTrace.Explain.INS_SPECIAL_DETECTIVE
        else
            NightGameTrace.Explain.NONE
    }

    override  fun roleOwnersList(): ArrayList<PlayerUser> {
        val roleOwners= ArrayList<PlayerUser>()
        // The list holds exactly one player, which is whoever getFromPlayer resolves as acting
        // this night.
        roleOwners.add(getFromPlayer())
        return roleOwners
    }

    override fun getFromPlayer(): PlayerUser {
        // When SABA has taken the role, the SABA player is recorded as the actor instead of the
        // role's own holder.
        return if (sabaTakeRole())
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        else setPlayer(getPlayer())
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.getInstance().specialDetectiveSelectedUserId))
    }

    override fun firstAbilityCounter(): Int {
        return Status.getInstance().specialDetectiveCount
    }

    override fun secondAbilityCounter(): Int {
        return Status.getInstance().currentSpecialDetectiveNegative
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep=ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.getInstance().playerUsersArray
        val selector = ArrayList<PlayerUser>()
        for (playerUser in playerUsers)
            // Any player whose role is this role is left out, so the detective cannot pick
            // themselves.
            if (playerUser.userRoleId != roleId)
                selector.add(playerUser)
        return selector
    }
    override fun getFirstNightMaxSelect() : Int {
        return 0
    }
    override fun setSelected(player: PlayerUser) {
        // Only the user ID is kept, and it goes into shared Status rather than into this object.
        Status.getInstance().specialDetectiveSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        // Builds a multi-line summary with both counters, each formatted through getAbility.
        val string = "تعداد قابلیت باقیمانده : \n" +

                "تعداد شلیک : ${getAbility(firstAbilityCounter())}\n" +
                "تعداد باقیمانده استعلام منفی : ${getAbility(secondAbilityCounter())}"

        return string
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isSpecialDetectiveJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Sets the selection back to the -1 sentinel so that prepare and gameTracePrepare treat
        // the night as having no inquiry.
        Status.getInstance().specialDetectiveSelectedUserId = -1
        NightStatus.getInstance().isSpecialDetectiveJobDone=false
        return ""
    }

    override fun prepare() {
        // Nothing is spent or counted on a night without a target.
        if (Status.getInstance().specialDetectiveSelectedUserId!=-1) {
            Status.getInstance().specialDetectiveCount = Status.getInstance().specialDetectiveCount - 1
            // A negative inquiry adds to the streak, a positive one resets it
            if (!Results().getSpecialDetectiveResult(Status.getInstance().specialDetectiveSelectedUserId)) {
                Status.getInstance().currentSpecialDetectiveNegative = Status.getInstance().currentSpecialDetectiveNegative + 1
            } else {
                Status.getInstance().currentSpecialDetectiveNegative = 0
            }
            // The check uses <=, so the detective dies on the inquiry that reaches the maximum.
            if (Status.getInstance().maxSpecialDetectiveNegative <= Status.getInstance().currentSpecialDetectiveNegative) {
                AllUsers.getInstance().getPlayerByRoleId(RoleID.SPECIAL_DETECTIVE).isDead=(true)
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // A night without a target produces no trace entry, because null is returned.
        return if (Status.getInstance().specialDetectiveSelectedUserId!=-1)
             NightGameTrace(getNightCount(),
                 getFromPlayer(),
                 getToPlayer(),
                 getAction(),
                 getExplain())
         else null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }

}

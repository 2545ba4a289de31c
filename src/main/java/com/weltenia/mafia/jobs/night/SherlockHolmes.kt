/*
 * Runs the Sherlock Holmes night action. The player picks a target and a guessed role on a custom
 * screen. If the guess is correct, the target takes the Sherlock Holmes role and the previous
 * holder gets the guessed role. The choices live in Status.instance, so Screen must store both
 * before it calls prepare, and resetJobWithNoQuestion and gameTracePrepare read the same fields. A
 * target protected by Smith only loses that protection instead of being swapped.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.jobs.screens.SherlockHolmesScreen
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class SherlockHolmes :
    NightJob(RoleID.SHERLOCK_HOLMES){

    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.SHERLOCK_HOLMES
    }

    override fun getExplain(): NightGameTrace.Explain {
        // Saba taking the role is checked before vertigo, so a Saba turn while on vertigo is still
        // traced as INS_SHERLOCK_HOLMES.
        return if (sabaTakeRole()) {
            NightGameTrace.Explain.INS_SHERLOCK_HOLMES
        } else  if (isOnVertigo()) {
            NightGameTrace.Explain.ON_VERTIGO
        } else {
            NightGameTrace.Explain.NONE
        }
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return if (sabaTakeRole()) {
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        } else {
            setPlayer(player)
        }
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(Status.instance.sherlockHolmesSelectedUserId)
    }

    override fun getSecondPlayer(): PlayerUser {
        // The second trace entry is a fresh PlayerUser carrying only the guessed role, not a
        // player looked up in AllUsers.
        return setPlayer(PlayerUser(userRoleId = Status.instance.sherlockHolmesSelectedRoleID))
    }

    @Composable
    override fun Screen(onJobFinish: () -> Unit , onCancelJob : () -> Unit) {
        // The role and user id are written before prepare because prepare reads both from Status;
        // onJobFinish runs last, after any swap has been applied.
        SherlockHolmesScreen(
            onFinishJob = {  selectedPlayer : PlayerUser, selectedRole : RoleID ->
                Status.instance.sherlockHolmesSelectedRoleID = selectedRole
                Status.instance.sherlockHolmesSelectedUserId = selectedPlayer.userId
                prepare()

                onFinishJob()
                onJobFinish()
            } , onCancelJob = onCancelJob
        )
    }

    override fun dependencyRoles(): ArrayList<RoleID> {

        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SMITH)
        return dep
    }

    /**
     * Hostage, illusionist and handcuff denials are turned into a normal start, so those effects
     * never block this job; every other denial is passed to the caller unchanged.
     */
    override fun canDo(listener: JobStartListener) {
        super.canDo(object : JobStartListener{
            override fun onStart() {
                listener.onStart()
            }

            override fun onDeny(deny: Deny, message: String) {
                when(deny){
                    Deny.HOSTAGE -> {
                        listener.onStart()
                    }
                    Deny.ILLUSIONIST -> {
                        listener.onStart()
                    }
                    Deny.HAND_CUFF -> {
                        listener.onStart()
                    }
                    else -> {
                        listener.onDeny(deny, message)
                    }
                }
            }
        })
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        // Only this job's own player is excluded, even when Saba has taken the role.
        return AllUsers.instance.getExceptPlayer(player.userId)
    }

    override fun getFirstNightMaxSelect(): Int {
        return    1    }

    /**
     * The selection is stored by the Screen callback, not here.
     */
    override fun setSelected(player: PlayerUser) {
    }

    override fun remainingAbility(): String {
        return ""    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.sherlockHolmesJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Once both a user and a role are chosen, the job cannot be undone: a non-empty message is
        // returned and the state is kept. Otherwise only the user id and the done flag are cleared
        // and an empty string is returned.
        return if (Status.instance.sherlockHolmesSelectedUserId != -1 &&
            Status.instance.sherlockHolmesSelectedRoleID != RoleID.NULL
        ) {
            "عملیات شرلوک هلمز قابل لفو نمی باشد"
        } else {
            Status.instance.sherlockHolmesSelectedUserId = -1
            NightStatus.instance.sherlockHolmesJobDone = false
            ""
        }
    }

    override fun prepare() {

        // The swap needs an exact match. For example, guessing SMITH for a player whose userRoleId
        // is SMITH passes, while any other role or a NULL guess does nothing, and vertigo cancels
        // the effect entirely.
        if (Status.instance.sherlockHolmesSelectedRoleID ==
            getPlayerByUserId(Status.instance.sherlockHolmesSelectedUserId).userRoleId
            &&
            Status.instance.sherlockHolmesSelectedRoleID != RoleID.NULL
            &&
            !isOnVertigo()
        ) {
            // Smith's protection absorbs the correct guess: the flag is switched off and no roles
            // change.
            if (AllUsers.instance.getPlayerByUserID(Status.instance.sherlockHolmesSelectedUserId)
                    .smithProtectedEnable
            ) {

                AllUsers.instance.getPlayerByUserID(Status.instance.sherlockHolmesSelectedUserId)
                    .smithProtectedEnable = false
            } else {
                val selectedPlayer =
                    AllUsers.instance.getPlayerByUserID(Status.instance.sherlockHolmesSelectedUserId)
                // Look up the current Sherlock Holmes before the target takes over the role
                val sherlockHolmes = AllUsers.instance.getPlayerByRoleId(RoleID.SHERLOCK_HOLMES)
                selectedPlayer.userRoleId = RoleID.SHERLOCK_HOLMES
                selectedPlayer.killShot = true
                selectedPlayer.execute = true
                selectedPlayer.backToGame = false

                // Since the guess matched, the old holder receives exactly the target's former
                // role, which completes the swap.
                sherlockHolmes.userRoleId=Status.instance.sherlockHolmesSelectedRoleID
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // No trace is produced until both a role and a user have been picked.
        if (Status.instance.sherlockHolmesSelectedRoleID != RoleID.NULL &&
            Status.instance.sherlockHolmesSelectedUserId != -1
        ) {
            val gameTrace = NightGameTrace(
                nightCount, getFromPlayer(),
                getToPlayer(), getAction(),
                getExplain()
            )
            gameTrace.secondToPlayer = getSecondPlayer()
            return gameTrace
        } else {
            return null
        }
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }

    /**
     * Rebuilt on every access: the full role catalogue from RoleInsert is filtered to the roles
     * present in this game, minus Sherlock Holmes itself.
     */
    val sherlockHolmesRoles:  ArrayList<Roles> get() {
        var returnRoles: java.util.ArrayList<Roles> = arrayListOf<Roles>()
        val roles = arrayListOf<Roles>()
        RoleInsert.insert(roles)
        for (item in roles) {
            if (AllUsers.instance.roleExistAtAll(item.roleId) && item.roleId !== RoleID.SHERLOCK_HOLMES) {
                returnRoles.add(item)
            }
        }
        return returnRoles
    }

}

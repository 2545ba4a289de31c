/*
 * Runs the Smith night save. The chosen player's id is stored in Status, and prepare spends one
 * use and marks that player with smithProtectedEnable, which the Sherlock Holmes job consumes when
 * its guess hits a protected target. The use counter sits in Status.instance.smithJobCount, and a
 * trace is made only when a target was picked.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Smith : NightJob(RoleID.SMITH) {

    override fun getEndNightSound(): Int {
        return R.raw.heart_sound
    }


    override fun getAction() : NightGameTrace.Action{
        return NightGameTrace.Action.SAVE
    }

    override fun getExplain(): NightGameTrace.Explain {
        // Unlike Sherlock Holmes and Sniper, vertigo is checked before Saba, so a Saba turn while
        // on vertigo is traced as ON_VERTIGO.
        return if (isOnVertigo()) {
            NightGameTrace.Explain.ON_VERTIGO
        } else if (sabaTakeRole()) {
            NightGameTrace.Explain.INS_SMITH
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
        return setPlayer(getPlayerByUserId(Status.instance.smithSelectedUserId))
    }


    override fun firstAbilityCounter(): Int {
        return Status.instance.smithJobCount;
    }

    override fun dependencyRoles(): ArrayList<RoleID> {

        var dep = ArrayList<RoleID>()
        dep.add(RoleID.ILLUSIONIST)
        dep.add(RoleID.MATADOR)
        return dep

    }


    override fun getSelector(): ArrayList<PlayerUser> {
        // The acting player, Saba when Saba has taken the role, cannot pick themselves.
        return AllUsers.instance.getExceptPlayer(getFromPlayer().userId)
    }

    override fun getFirstNightMaxSelect(): Int {
        return    1;
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.smithSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        // Shows the remaining saves, formatted by getAbility from smithJobCount.
        return "تعداد قابلیت باقیمانده : \n" + "تعداد نجات : " + getAbility(
            firstAbilityCounter()
        )
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.smithJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Always succeeds: it clears the done flag and the target so the job can be chosen again.
        NightStatus.instance.smithJobDone=false

        Status.instance.smithSelectedUserId=-1

        return ""
    }

    override fun prepare() {
        if (Status.instance.smithSelectedUserId != -1) {

            // A use is spent whenever a target is set, even on vertigo; for example, 2 becomes 1.
            // Vertigo only skips the protection.
            Status.instance.smithJobCount=(Status.instance.smithJobCount-1)

            if (!isOnVertigo()) {
                getPlayerByUserId(Status.instance.smithSelectedUserId).smithProtectedEnable=true

            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {

        if (Status.instance.smithSelectedUserId != -1) {
            return NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        } else {
            return null
        }

    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }



}

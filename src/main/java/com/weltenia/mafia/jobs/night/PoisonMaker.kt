/*
 * Runs the poison maker's night role. setSelected stores one target id in the shared Status
 * singleton. prepare turns that id into a delayed death night on the player, then kills every
 * player whose delayed night has come. jobDoneStatus reads the mafia team's NightStatus flag, not
 * a flag for this role.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class PoisonMaker : NightJob(roleId = RoleID.POISON_MAKER) {

    override fun getEndNightSound(): Int = R.raw.shot_sound

    override fun roleOwnersList() = arrayListOf(fromPlayer)

    override fun getFromPlayer(): PlayerUser = setPlayer(player)

    override fun dependencyRoles() = arrayListOf(RoleID.SLEEP_WALKER)

    /**
     * Builds the targets from the global player list: each non-mafia player, plus any thief whose
     * role is still undiscovered, whatever that thief's mafia flag.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.playerUsersArray
        return ArrayList<PlayerUser>().apply {
            playerUsers.forEach {
                if (!it.isMafia)
                    add(it)
                if (it.userRoleId == RoleID.THIEF && !it.isRoleDiscover)
                    add(it)
            }
        }
    }

    override fun getFirstNightMaxSelect() = 0

    override fun setSelected(player: PlayerUser) {
        Status.instance.poisonMakerSelectedUserId = player.userId
    }

    override fun remainingAbility(): String =
            "سم ساز یک بار در طول بازی میتواند یک نفر را به سم آلوده کند"

    /**
     * Reports done whenever MafiaGroup().hideButton() is true; otherwise it waits for the mafia
     * team's night job flag.
     */
    override fun jobDoneStatus(): Boolean = if (MafiaGroup().hideButton()) true else NightStatus.instance.isMafiaJobDone

    override fun resetJobWithNoQuestion(): String = "?"

    override fun prepare() {
        if (Status.instance.poisonMakerSelectedUserId != -1) {
            Status.instance.poisonDoneNight = nightCount
            if (!isOnVertigo())
                // Example: a target chosen on night 3 with poisonEffectDays 2 gets poisonNight 5,
                // and the loop below kills that player when prepare runs on night 5. With 0 days,
                // the loop kills the player in this same call. Under vertigo, only poisonDoneNight
                // is recorded.
                getPlayerByUserId(Status.instance.poisonMakerSelectedUserId).poisonNight = nightCount + Status.instance.poisonEffectDays
        }
        // Players whose poison takes effect tonight die
        AllUsers.instance.playerUsersArray.forEach {
            if (it.poisonNight == nightCount) {
                it.isDead = true
                it.deathType = DeathType.POISONED
            }
        }
    }

    override fun gameTracePrepare(): NightGameTrace? = null

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

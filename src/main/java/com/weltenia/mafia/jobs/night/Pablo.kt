/*
 * Handles Pablo's night action, where one chosen player trades places with the godfather.
 * setSelected stores the target's id in Status.pabloSelectedUserId, and -1 there means no one is
 * chosen. When the screen finishes, prepare swaps the target's and the godfather's role data, and
 * only then does the caller's onJobFinish run. Once a target is stored, resetting is refused with
 * a message. A trace is produced only while a target exists.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.GODFATHER
import com.weltenia.mafia.util.PABLO

class Pablo: NightJob(RoleID.PABLO) {
    override fun setSelected(player: PlayerUser) {
        Status.instance.pabloSelectedUserId = player.userId
    }

    override fun resetJobWithNoQuestion(): String {
        // A stored selection makes this return a non-empty message and leaves the done flag alone;
        // only with no selection does it clear the flag and return an empty string.
        return if (Status.instance.pabloSelectedUserId != -1){
            "\u067e\u0627\u0628\u0644\u0648 \u06cc\u06a9 \u0646\u0641\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a \u0648 \u0642\u0627\u0628\u0644\u06cc\u062a \u0644\u063a\u0648 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f"
        } else {
            NightStatus.instance.isPabloJobDone = false
            ""
        }
    }
    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isPabloJobDone
    }
    override fun getAction() = NightGameTrace.Action.PABLO
    override fun getExplain() = NightGameTrace.Explain.NONE
    override fun getFromPlayer() = setPlayer(player)
    override fun getToPlayer() = setPlayer(getPlayerByUserId(Status.instance.pabloSelectedUserId))


    override fun getEndNightSound() = 0
    override fun dependencyRoles() = arrayListOf(RoleID.SLEEP_WALKER)
    override fun getSelector() = AllUsers.instance.getExceptPlayer(player.userId)
    override fun getFirstNightMaxSelect() = 1
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
    override fun roleOwnersList() = arrayListOf(fromPlayer)
    override fun remainingAbility() =
        PABLO + " \u0628\u0627\u06cc\u062f \u06cc\u06a9 \u0646\u0641\u0631 \u0631\u0627 \u0628\u0631\u0627\u06cc \u0646\u0642\u0634 " +
                GODFATHER + " \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u062f"

    @Composable
    override fun Screen(onJobFinish:()->Unit, onCancelJob:()->Unit){
        // Wrapping the finish callback makes prepare run first, so the caller's onJobFinish
        // already sees the swapped roles.
        super.Screen({
            this.prepare()
            onJobFinish()
        },onCancelJob)
    }

    // Swaps role, take-role flag and shield between the selected player and the godfather
    override fun prepare(){
        // With no selection, nothing is swapped and pabloJobCount keeps its value.
        if (Status.instance.pabloSelectedUserId != -1){
            val pabloPlayer = getPlayerByUserId(Status.instance.pabloSelectedUserId)
            val godFather = getPlayerByRoleId(RoleID.GODFATHER)

            // All six values are read before any write; otherwise the second assignment would copy
            // a value that was already swapped, leaving both players with the godfather's role.
            val pabloRole = pabloPlayer.userRoleId
            val godFatherRole = godFather.userRoleId

            val newTake = pabloPlayer.isTakeRole
            val godFatherTake = godFather.isTakeRole

            val pabloShield = pabloPlayer.shieldCounter
            val godFatherShield = godFather.shieldCounter

            pabloPlayer.userRoleId = godFatherRole
            // backToGame is reset only for the chosen player, and the godfather's flag is left as
            // it was.
            pabloPlayer.backToGame = false
            godFather.userRoleId = pabloRole

            pabloPlayer.isTakeRole = godFatherTake
            godFather.isTakeRole = newTake

            pabloPlayer.shieldCounter = godFatherShield
            godFather.shieldCounter = pabloShield

            // Each swap that prepare performs takes one from pabloJobCount.
            Status.instance.pabloJobCount -= 1
        }
    }

    override fun gameTracePrepare():NightGameTrace? {
        // Null is returned when no one is selected, so no trace is recorded for the night.
        return if (Status.instance.pabloSelectedUserId != -1){
            NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
        } else {
            null
        }
    }
}

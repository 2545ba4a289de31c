/*
 * Runs the Russian roulette night action: the player picks a target user and a number, and both
 * are stored in the shared Status singleton. The custom Screen callback stores the choice, and
 * prepare then spends one use from russianRouletteCount. On a vertigo night prepare also clears
 * the choice. gameTracePrepare builds a trace entry only while both values are set, so on a
 * vertigo night a trace built after prepare comes out null. resetJobWithNoQuestion puts both
 * values back to the -1 "none" marker and clears the done flag in NightStatus.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.jobs.screens.RussianRouletteScreen
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class RussianRoulette : NightJob(RoleID.RUSSIAN_ROULETTE) {

    override fun getEndNightSound(): Int {
        sabaTakeRole()

        return 0
    }

    override fun getAction(): NightGameTrace.Action {

        return NightGameTrace.Action.RUSSIAN_ROULETTE
    }

    override fun getExplain(): NightGameTrace.Explain {
        // The Saba check comes first, so when Saba holds the role and vertigo is also active, the
        // explanation is INS_RUSSIAN_ROULETTE, not ON_VERTIGO.
        return if (sabaTakeRole())
            NightGameTrace.Explain.INS_RUSSIAN_ROULETTE
        else if (isOnVertigo())
            NightGameTrace.Explain.ON_VERTIGO
        else
            NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {

        RussianRouletteScreen(
            { userID, number ->
                if (userID != -1 && number != -1) {
                    setSelected(getPlayerByUserId(userID))
                    Status.getInstance().russianRouletteNumber = number
                }
                onFinishJob()
                onJobFinish()
            },
            onCancelJob
        )
    }

    override fun getFromPlayer(): PlayerUser {
        // When Saba has taken the role, the acting player is the SABA role holder rather than this
        // job's own player.
        return setPlayer(if (sabaTakeRole()) getPlayerByRoleId(RoleID.SABA) else player)
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.getInstance().russianRouletteSelectedUserId))
    }

    override fun hideButton(): Boolean {
        // The button hides once every use is spent. For example, a count of 1 drops to 0 in
        // prepare, and the job is no longer offered.
        return super.hideButton() || Status.getInstance().russianRouletteCount == 0
    }

    override fun firstAbilityCounter(): Int {
        return Status.getInstance().russianRouletteCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        // The own player is left out, so the roulette can never target its owner.
        return AllUsers.getInstance().getExceptPlayer(player.userId)
    }

    override fun getFirstNightMaxSelect(): Int {
        return 1
    }


    override fun setSelected(player: PlayerUser) {
        Status.getInstance().russianRouletteSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد عملیات باقی مانده : ${firstAbilityCounter()}"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.getInstance().isRussianRouletteJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // -1 is the "nothing chosen" marker that Screen, prepare and gameTracePrepare all test
        // for.
        Status.getInstance().russianRouletteSelectedUserId = -1
        Status.getInstance().russianRouletteNumber = -1
        NightStatus.getInstance().isRussianRouletteJobDone = false
        return ""
    }

    override fun prepare() {
        // A use is spent only when both a target and a number were chosen. The decrement comes
        // before the vertigo check, so a vertigo night still costs a use, for example 2 becomes 1.
        if (Status.getInstance().russianRouletteNumber != -1 && Status.getInstance().russianRouletteSelectedUserId != -1)
            Status.getInstance().russianRouletteCount--
        if (isOnVertigo()) {
            Status.getInstance().russianRouletteNumber = -1
            Status.getInstance().russianRouletteSelectedUserId = -1
        }
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // This uses the same both-set condition as prepare, so a night that spent no use leaves no
        // trace.
        return if (Status.getInstance().russianRouletteSelectedUserId != -1 && Status.getInstance().russianRouletteNumber != -1)
            NightGameTrace(
                nightCount,
                getFromPlayer(),
                getToPlayer(),
                getAction(),
                getExplain()
            )
        else
            null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }

}

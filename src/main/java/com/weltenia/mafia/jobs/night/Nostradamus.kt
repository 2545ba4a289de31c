/*
 * Records the Nostradamus night choice in the shared Status and NightStatus singletons and turns
 * it into game traces. setAllSelected stores the chosen players' ids in
 * Status.nostradamusSelectedUserId, and the to, second and third player getters read them back by
 * position. The chosen side sits in Status.nostradamusSide, where -1 means no side is set.
 * resetJobWithNoQuestion clears the done flag and that side, then returns an empty string.
 * gameTraceArrayPrepare emits traces only for a full selection: one listing up to six targets,
 * plus one for the side once it is set.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NostradamusScreen
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Nostradamus: NightJob(RoleID.NOSTRADAMUS) {
    override fun setSelected(player: PlayerUser) {
    }

    override fun resetJobWithNoQuestion(): String {
        NightStatus.instance.isNostradamusJobDone = false
        Status.instance.nostradamusSide = -1
        return ""
    }
    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isNostradamusJobDone
    }
    override fun getAction() = NightGameTrace.Action.NOSTRADAMUS
    override fun getExplain() = NightGameTrace.Explain.NONE
    override fun getFromPlayer() = setPlayer(player)
    /**
     * These getters index the stored list directly, so each one needs at least that many ids
     * stored before it is called.
     */
    override fun getToPlayer() = setPlayer(getPlayerByUserId(Status.instance.nostradamusSelectedUserId[0]))
    override fun getSecondPlayer() = setPlayer(getPlayerByUserId(Status.instance.nostradamusSelectedUserId[1]))
    override fun getThirdPlayer() = setPlayer(getPlayerByUserId(Status.instance.nostradamusSelectedUserId[2]))

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        // Clearing first makes each call replace the earlier selection rather than append to it,
        // so the stored ids follow the given list in order.
        Status.instance.nostradamusSelectedUserId.clear()
        selected.forEach {
            Status.instance.nostradamusSelectedUserId.add(it.userId)
        }
    }

    override fun getEndNightSound() = 0
    override fun dependencyRoles() = arrayListOf<RoleID>()
    override fun getSelector() = AllUsers.instance.getExceptPlayer(player.userId)
    /**
     * The wanted count is capped by the number of selectable players; for example, a count of 3
     * with only 2 other players gives 2.
     */
    override fun getThisNightSelect() = Status.instance.nostradamusSelectCount.coerceAtMost(getSelector().size)
    override fun getFirstNightMaxSelect() = 0
    override fun roleOwnersList() = arrayListOf<PlayerUser>(fromPlayer)
    override fun remainingAbility() =
        "\u0646\u0648\u0633\u062a\u0631\u0627\u062f\u0627\u0645\u0648\u0633 \u062f\u0631 \u0634\u0628 \u0645\u0639\u0627\u0631\u0641\u0647 \u0628\u0627\u06cc\u062f 3 \u0646\u0641\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u062f\n\u067e\u0633 \u0627\u0632 \u0622\u0646 \u0628\u0627 \u0627\u0639\u0644\u0627\u0645 \u06af\u0631\u062f\u0627\u0646\u0646\u062f\u0647 \u0645\u0628\u0646\u06cc \u0628\u0631 \u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0641\u06cc\u0627 \u0647\u0627 \u0627\u0632 \u0646\u0641\u0631\u0627\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647\n\u0645\u06cc\u062a\u0648\u0627\u0646\u062f \u0628\u0627 \u06af\u0631\u0648\u0647 \u0645\u0627\u0641\u06cc\u0627 \u06cc\u0627 \u0628\u0627 \u06af\u0631\u0648\u0647 \u0634\u0647\u0631\u0648\u0646\u062f\u06cc \u0628\u0627\u0632\u06cc \u06a9\u0646\u062f"

    @Composable
    override fun Screen(onJobFinish:()->Unit,onCancelJob:()->Unit){
        NostradamusScreen(
            roleID = roleId,
            onJobFinish = onJobFinish,
            onCancelJob = onCancelJob
        )
    }
    fun gameTraceArrayPrepare():ArrayList<NightGameTrace>{
        val traces = ArrayList<NightGameTrace>()
        // Traces are built only when the stored ids match this night's count, so a partial
        // selection returns an empty list.
        if (Status.instance.nostradamusSelectedUserId.size == getThisNightSelect()) {
            val nightGameTrace =
                NightGameTrace(nightCount, fromPlayer, toPlayer, action, explain)
            nightGameTrace.secondToPlayer = secondPlayer
            // Positions three to six are filled only when that many ids were stored; for example,
            // 4 ids set the third and fourth players and leave the fifth and sixth unset.
            if (Status.instance.nostradamusSelectedUserId.size >=3)
                nightGameTrace.thirdToPlayer = thirdPlayer
            if (Status.instance.nostradamusSelectedUserId.size >=4)
            nightGameTrace.forthToPlayer = setPlayer(Status.instance.nostradamusSelectedUserId[3])

            if (Status.instance.nostradamusSelectedUserId.size >=5)
                nightGameTrace.fifthToPlayer = setPlayer(Status.instance.nostradamusSelectedUserId[4])
            if (Status.instance.nostradamusSelectedUserId.size >=6)
                nightGameTrace.sixthToPlayer = setPlayer(Status.instance.nostradamusSelectedUserId[5])

            traces.add(nightGameTrace)
        }
        // The side trace needs both a chosen side and a full selection, and its toPlayer is a
        // fresh PlayerUser because the choice names no player.
        if (Status.instance.nostradamusSide != -1 && Status.instance.nostradamusSelectedUserId.size == getThisNightSelect()){
            val nightGameTrace =
                NightGameTrace(
                    night = nightCount,
                    fromPlayer = fromPlayer,
                    toPlayer = PlayerUser(),
                    action = NightGameTrace.Action.NOSTRADAMUS_SELECT,
                    explain = if (Status.instance.nostradamusSide == 0){
                        NightGameTrace.Explain.NOSTRADAMUS_MAFIA
                    } else{
                        NightGameTrace.Explain.NOSTRADAMUS_CITIZEN
                    }
                )
            traces.add(nightGameTrace)
        }

        return traces
    }

    override fun hideButton(): Boolean {
        // The button is hidden on every night except night zero, and also whenever the role is
        // absent from the game.
        return nightCount!= 0 || !roleExistAtAll()
    }

    companion object
}

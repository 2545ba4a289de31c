/*
 * Drives the Jigsaw night role: a screen collects three target players plus one saw owner, and the
 * class keeps these as user ids in the shared Status.instance and NightStatus.instance singletons
 * rather than in its own fields. setAllSelected and setSelected write those ids, prepare uses up
 * one charge once both are complete, and arrayGameTracePrepare turns them into two NightGameTrace
 * records. resetJobWithNoQuestion wipes the same state. Every getter reads whatever the last
 * writer left, no matter which Jigsaw instance is asked.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.jobs.screens.JigsawScreen
import com.weltenia.mafia.model.PlayerSelectModel
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Jigsaw : NightJob(RoleID.JIGSAW) {
    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.JIGSAW

    /**
     * When the role is on vertigo, traces are tagged ON_VERTIGO, and prepare also throws away the
     * selections in that case.
     */
    override fun getExplain(): NightGameTrace.Explain = if (isOnVertigo())
            NightGameTrace.Explain.ON_VERTIGO
        else
            NightGameTrace.Explain.NONE

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        JigsawScreen(onFinish = { onFinishJob() ; onJobFinish() }, onCancel = { onCancelJob() })
    }

    override fun getFromPlayer(): PlayerUser = setPlayer(getPlayer())

    /**
     * Selected ids map by position: index 0 is the main target, 1 the second and 2 the third. A
     * missing index yields an empty PlayerUser instead of throwing; for example, with two ids
     * stored, getThirdPlayer returns PlayerUser().
     */
    override fun getToPlayer(): PlayerUser = if (Status.instance.jigsawSelectedUsersId.size > 0)
            setPlayer(getPlayerByUserId(Status.instance.jigsawSelectedUsersId[0]))
        else
            PlayerUser()

    override fun getSecondPlayer(): PlayerUser = if (Status.instance.jigsawSelectedUsersId.size > 1)
            setPlayer(getPlayerByUserId(Status.instance.jigsawSelectedUsersId[1]))
        else
            PlayerUser()

    override fun getThirdPlayer(): PlayerUser = if (Status.instance.jigsawSelectedUsersId.size > 2)
            setPlayer(getPlayerByUserId(Status.instance.jigsawSelectedUsersId[2]))
        else
            PlayerUser()

    override fun firstAbilityCounter(): Int {
        return Status.instance.jigsawJobCounter
    }

    /**
     * Once the counter reaches zero the action is hidden, in addition to any case in which the
     * base class hides it.
     */
    override fun hideButton(): Boolean {
        return super.hideButton() || Status.instance.jigsawJobCounter == 0
    }

    override fun getThisNightSelect(): Int = 3

    override fun getFirstNightMaxSelect(): Int {
        TODO("Not yet implemented")
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        return playerUserArray
    }

    /**
     * The single selection is the saw owner, stored as a user id; -1 means none has been chosen,
     * and prepare and arrayGameTracePrepare test for that value.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.jigsawSawOwnerUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" +
                "تعداد انتخاب : ${firstAbilityCounter()}"
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isJigsawJobDone
    }

    /**
     * Clears both selections and the done flag together, so the next night starts with no targets,
     * no owner and the job marked not done; the empty string is returned.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.jigsawSelectedUsersId.clear()
        Status.instance.jigsawSawOwnerUserId = -1
        NightStatus.instance.isJigsawJobDone = false
        return ""
    }

    /**
     * One charge is used only when the full selection exists: exactly three targets and a saw
     * owner. Example: a counter of 1 with three ids and owner id 7 drops to 0, which then hides
     * the button. Under vertigo the counter still drops, but the selections are cleared, so
     * arrayGameTracePrepare later returns null and no trace is recorded.
     */
    override fun prepare() {
        if (Status.instance.jigsawSelectedUsersId.size == 3 &&
            Status.instance.jigsawSawOwnerUserId != -1) {
            Status.instance.jigsawJobCounter--
            if (isOnVertigo()) {
                Status.instance.jigsawSelectedUsersId.clear()
                Status.instance.jigsawSawOwnerUserId = -1
            }
        }
    }

    /**
     * Returns null when no target or no owner is set. Otherwise it builds two traces for the same
     * night: the first carries up to three targets, with missing positions as empty PlayerUser
     * objects, and the second uses the SAW action aimed at the owner.
     */
    fun arrayGameTracePrepare(): ArrayList<NightGameTrace>? {
        if (Status.instance.jigsawSelectedUsersId.size == 0 ||
            Status.instance.jigsawSawOwnerUserId == -1)
            return null
        val firstNightGameTrace =
            NightGameTrace(getNightCount(), fromPlayer, toPlayer, action, explain)
        firstNightGameTrace.secondToPlayer = secondPlayer
        firstNightGameTrace.thirdToPlayer = thirdPlayer

        val secondNightGameTrace = NightGameTrace(
            getNightCount(),
            fromPlayer,
            setPlayer(getPlayerByUserId(Status.instance.jigsawSawOwnerUserId)),
            NightGameTrace.Action.SAW,
            explain
        )

        return arrayListOf(firstNightGameTrace, secondNightGameTrace)
    }

    /**
     * Wraps every selectable player in Compose mutable state, all starting unselected, so the
     * screen can toggle each entry and recompose.
     */
    fun getSelectorForScreen(): ArrayList<PlayerSelectModel> {
        val selector = ArrayList<PlayerSelectModel>()
        for (player in getSelector()) {
            selector.add(
                PlayerSelectModel(
                    playerUser = mutableStateOf(player),
                    isSelect = mutableStateOf(false)
                )
            )
        }
        return selector
    }

    /**
     * Replaces the list rather than appending to it, so confirming again does not pile up ids. The
     * order of the list decides which player becomes the to, second and third player.
     */
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        Status.instance.jigsawSelectedUsersId.clear()
        for (player in selected) {
            Status.instance.jigsawSelectedUsersId.add(player.userId)
        }
    }
}

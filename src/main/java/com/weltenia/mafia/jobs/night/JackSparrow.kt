/*
 * Handles Jack Sparrow's nightly talisman, traced as action TALISMAN. The target must be a player
 * who holds a role other than Jack Sparrow and is not yet in jackSparrowSelectedList. setSelected
 * stores the chosen id. prepare appends that id to the history list and makes it the current
 * talisman. resetJobWithNoQuestion clears the pick and the done flag. gameTracePrepare emits a
 * trace only when an id other than -1 is stored. isForceToDo returns true, and hideButton lists
 * the cases in which the action is not offered.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class JackSparrow : NightJob(RoleID.JACK_SPARROW) {
    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.TALISMAN
    }

    override fun getExplain(): NightGameTrace.Explain {
        return NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(getPlayer())
    }

    override fun getToPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(Status.instance.jackSparrowSelectedUserId))
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.MATADOR)
        dep.add(RoleID.ILLUSIONIST)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.instance.playerUsersArray
        val selector = ArrayList<PlayerUser>()
        playerUsers.forEach {
            var check = true
            // roleId comes from the NightJob constructor, JACK_SPARROW, so the role holder can
            // never pick themself.
            if (it.userRoleId == roleId)
                check = false

            Status.instance.jackSparrowSelectedList.forEach { selected ->
                if (selected != null)
                    if (it.userId == selected)
                        check = false
            }

            if (check)
                selector.add(it)
        }

        // Once every eligible player is in the history, the history is cleared and the list is
        // rebuilt, so the cycle starts over. For example, with Jack plus three others who are all
        // in the list, the selector is empty, the history is cleared, and those three are offered
        // again.
        if (selector.size == 0) {
            Status.instance.jackSparrowSelectedList.clear()
            return getSelector()
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        Status.instance.jackSparrowSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return "جک اسپارو میتواند هر شب یکی را طلسم کند"
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isJackSparrowJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        Status.instance.jackSparrowSelectedUserId = -1
        NightStatus.instance.isJackSparrowJobDone = false
        return ""
    }

    override fun isForceToDo(): Boolean {
        return true
    }

    override fun hideButton(): Boolean {
        // The button is hidden during an inquiry, when the role is not in the game, when Jack
        // Sparrow is dead, or when isJackSparrowShow is set. It is also hidden with exactly three
        // players while the FACE_OFF or CARD_EXCHANGE last card can still be used.
        return isInquiry() ||
                !roleExistAtAll() ||
                AllUsers.instance.userIsDead(RoleID.JACK_SPARROW) ||
                Status.instance.isJackSparrowShow ||
                (AllUsers.instance.playerUsersArray.size == 3 &&
                        (AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FACE_OFF) ||
                                AllLastCards.instance.canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE)
                                )
                        )
    }

    override fun prepare() {
        if (Status.instance.jackSparrowSelectedUserId != -1) {
            Status.instance.jackSparrowSelectedList.add(Status.instance.jackSparrowSelectedUserId)
            // jackSparrowTalisman keeps the latest pick, and unlike jackSparrowSelectedUserId,
            // resetJobWithNoQuestion does not clear it.
            Status.instance.jackSparrowTalisman = Status.instance.jackSparrowSelectedUserId
        }

    }

    override fun gameTracePrepare(): NightGameTrace? {
        return if (Status.instance.jackSparrowSelectedUserId != -1)
            NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain())
        else
            null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }
}

/*
 * Runs the LAST_VENOM last card as a night job. The acting player is the user id stored in
 * Status.lastVenomPlayer, and the picked target's id goes into Status.lastVenomSelectedUserId.
 * prepare kills the target directly and marks the card done in AllLastCards. hideButton hides the
 * action whenever AllLastCards reports that the card cannot be used.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.getPlayerUserArray
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.shared.RoleID

// سم خطرناک
class LastVenom : NightJob(RoleID.LAST_VENOM) {
    override fun getEndNightSound(): Int {
        return 0
    }

    override fun hideButton(): Boolean {
        return !AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.LAST_VENOM)
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(getPlayerByUserId(com.weltenia.mafia.shared.Status.instance.lastVenomPlayer))
    }

    /**
     * Returns an empty list, unlike Jupiter and Killer, which both list MATADOR and ILLUSIONIST.
     */
    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf()
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        return getPlayerUserArray()
    }

    override fun getFirstNightMaxSelect(): Int {
        return 1
    }

    override fun setSelected(player: PlayerUser) {
        com.weltenia.mafia.shared.Status.instance.lastVenomSelectedUserId = player.userId
    }

    override fun remainingAbility(): String {
        return ""
    }

    override fun jobDoneStatus(): Boolean {
        return com.weltenia.mafia.shared.NightStatus.instance.isLastVenomJobDone
    }

    /**
     * Setting the selection to -1 makes prepare do nothing until a new target is chosen.
     */
    override fun resetJobWithNoQuestion(): String {
        com.weltenia.mafia.shared.Status.instance.lastVenomSelectedUserId = -1
        com.weltenia.mafia.shared.NightStatus.instance.isLastVenomJobDone = false
        return ""
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }


    override fun prepare() {
        // With a target set, the player is marked dead outright, with none of Killer's vertigo or
        // protection checks, and the card is flagged done in the same step.
        if (com.weltenia.mafia.shared.Status.instance.lastVenomSelectedUserId != -1) {
            getPlayerByUserId(com.weltenia.mafia.shared.Status.instance.lastVenomSelectedUserId).dead = true
            AllLastCards.getInstance().setJobDone(LastCard.LastCardId.LAST_VENOM)
        }
    }
}

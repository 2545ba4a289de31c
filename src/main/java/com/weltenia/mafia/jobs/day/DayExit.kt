/*
 * Works out, for one player, the single exit outcome that applies during the day. exitChecker
 * collects each raw condition from the player's role and fields and from the shared Status
 * singleton. exit turns that list into flags and lets a spider connection clear the other flags
 * unless jack, guardian or smith protection is present. It then merges talisman with the suicide
 * bomber, terrorist or researcher flag and returns one status by a fixed priority. Neither method
 * ever produces STAY or NONE.
 */
package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class DayExit {
    enum class ExitStatus {
        SPIDER_CONNECTED, JACK, TERRORIST, GUARDIAN, TALISMAN, RESEARCHER, TERRORIST_AND_TALISMAN,
        RESEARCHER_AND_TALISMAN, STAY, EXIT, NONE, SUICIDE_BOMBER, SUICIDE_BOMBER_AND_TALISMAN, SMITH_PROTECT

    }

    fun exit(playerUser: PlayerUser): ExitStatus {
        var jack = false
        var talisman = false
        var terrorist = false
        var guardian = false
        var smithProtect = false
        var researcher = false
        var suicideBomber = false
        var suicideBomberAndTalisman = false
        var terroristAndTalisman = false
        var researcherAndTalisman = false
        var spider = false
        val stat = exitChecker(playerUser)
        // exitChecker only adds raw statuses, so the combined, STAY, EXIT and NONE branches never
        // fire. Each status appears at most once.
        for (item in stat)
            when (item) {
                ExitStatus.JACK -> jack = true
                ExitStatus.TERRORIST -> terrorist = true
                ExitStatus.GUARDIAN -> guardian = true
                ExitStatus.SMITH_PROTECT -> smithProtect = true
                ExitStatus.TALISMAN -> talisman = true
                ExitStatus.RESEARCHER -> researcher = true
                ExitStatus.SPIDER_CONNECTED -> spider = true
                ExitStatus.SUICIDE_BOMBER -> suicideBomber = true
                ExitStatus.STAY -> {}
                ExitStatus.EXIT -> {}
                ExitStatus.NONE -> {}
                ExitStatus.TERRORIST_AND_TALISMAN -> {}
                ExitStatus.RESEARCHER_AND_TALISMAN -> {}
                ExitStatus.SUICIDE_BOMBER_AND_TALISMAN -> {}
            }

        // Spider connection overrides the other flags. For example, spider, terrorist and talisman
        // with no jack, guardian or smith flag clear everything but spider, and the result is
        // SPIDER_CONNECTED.
        if (spider && !jack && !guardian && !smithProtect) {
            talisman = false
            suicideBomber = false
            jack = false
            terrorist = false
            smithProtect = false
            guardian = false
            researcher = false
        }
        // This merge runs before the terrorist and researcher checks and consumes the talisman, so
        // the talisman joins at most one role.
        if (suicideBomber && talisman) {
            talisman = false
            suicideBomber = false
            suicideBomberAndTalisman = true
        }
        if (terrorist && talisman) {
            talisman = false
            terrorist = false
            terroristAndTalisman = true
        } else if (researcher && talisman) {
            talisman = false
            researcher = false
            researcherAndTalisman = true
        }

        // The first true flag wins. Smith protection beats everything, so smith plus guardian
        // gives SMITH_PROTECT. Jack plus talisman gives TALISMAN because talisman ranks higher.
        // With no flags the result is EXIT.
        return when {
            smithProtect -> ExitStatus.SMITH_PROTECT
            terroristAndTalisman -> ExitStatus.TERRORIST_AND_TALISMAN
            suicideBomberAndTalisman -> ExitStatus.SUICIDE_BOMBER_AND_TALISMAN
            suicideBomber -> ExitStatus.SUICIDE_BOMBER
            researcherAndTalisman -> ExitStatus.RESEARCHER_AND_TALISMAN
            guardian -> ExitStatus.GUARDIAN
            talisman -> ExitStatus.TALISMAN
            jack -> ExitStatus.JACK
            spider -> ExitStatus.SPIDER_CONNECTED
            terrorist -> ExitStatus.TERRORIST
            researcher -> ExitStatus.RESEARCHER
            else -> ExitStatus.EXIT
        }
    }

    fun exitChecker(playerUser: PlayerUser): ArrayList<ExitStatus> {
        val stat = ArrayList<ExitStatus>()

        // userRoleId holds one value, so at most one of the role-based statuses can be added.
        if (playerUser.userRoleId == RoleID.SUICIDE_BOMBER && !RegularJob.isRemoveAction(RoleID.SUICIDE_BOMBER))
            stat.add(ExitStatus.SUICIDE_BOMBER)

        if (playerUser.userRoleId == RoleID.JACK_SPARROW && !Status.getInstance().jackCanExit)
            stat.add(ExitStatus.JACK)

        if (playerUser.userRoleId == RoleID.GUARDIAN)
            stat.add(ExitStatus.GUARDIAN)

        if (playerUser.userRoleId == RoleID.TERRORIST)
            stat.add(ExitStatus.TERRORIST)

        // The -1 check stops a user id of -1 from matching an unset talisman holder.
        if (playerUser.userId == Status.getInstance().jackSparrowTalisman && playerUser.userId != -1)
            stat.add(ExitStatus.TALISMAN)

        if (playerUser.userRoleId == RoleID.RESEARCHER && Status.getInstance().researcherConnectedPlayer != -1)
            stat.add(ExitStatus.RESEARCHER)

        if (playerUser.smithProtectedEnable)
            stat.add(ExitStatus.SMITH_PROTECT)

        // A spider connection counts only until spiderFinish is set.
        if (playerUser.connectedToSpider && !Status.getInstance().spiderFinish)
            stat.add(ExitStatus.SPIDER_CONNECTED)

        return stat
    }


}

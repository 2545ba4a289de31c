/*
 * Counts the mafia members in AllUsers.instance.selectedHackerList and ignores non-mafia entries.
 * The result is 0 whenever the hacker is on vertigo.
 */
package com.weltenia.mafia.helper

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.shared.RoleID

object HackerTranslate {
    @get:JvmName("translateOf") val translate: Int get() = getTranslate()
    @JvmStatic
    fun getTranslate(): Int {
        var number = 0
        var godfatherInList = false
        val hackerList = AllUsers.instance.selectedHackerList
        for (item in hackerList) {
            if (AllUsers.instance.isMafia(item.userRoleId)) {
                // A godfather counts when his player has isTakeRole or when
                // isSabaTakeRole(GODFATHER) holds; otherwise he is only flagged. Other mafia
                // always count.
                if (item.userRoleId == RoleID.GODFATHER && AllUsers.instance.getPlayerByUserID(
                        item.userId
                    ).isTakeRole
                ) {
                    number++
                } else if (item.userRoleId == RoleID.GODFATHER && AllUsers.instance.isSabaTakeRole(
                        RoleID.GODFATHER
                    )
                ) {
                    number++
                } else if (item.userRoleId == RoleID.GODFATHER && !AllUsers.instance.getPlayerByUserID(
                        item.userId
                    ).isTakeRole && !AllUsers.instance.isSabaTakeRole(
                        RoleID.GODFATHER
                    )
                ) {
                    godfatherInList = true
                } else {
                    number++
                }
            }
        }
        // A flagged godfather is added back only when exactly two others were counted: godfather
        // plus two gives 3, and godfather plus one stays 1.
        if (number == 2 && godfatherInList) {
            number++
        }
        // Vertigo on the hacker overrides every count above.
        if (AllUsers.instance.isOnVertigo(RoleID.HACKER)) {
            number = 0
        }
        return number
    }
}

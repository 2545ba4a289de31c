/*
 * Wraps a PlayerUser with checkbox flags. sacrificeDone starts true if this player holds
 * RoleID.SACRIFICE or AllUsers reports that role dead, checked once at construction.
 */
package com.weltenia.mafia.model

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.RoleID

data class ExitPlayerModel(
    val playerUser: PlayerUser,
    var isChecked: Boolean = false,
    val checkBefore: Boolean = false,
    val checkAfter: Boolean = false,
    var sacrificeDone: Boolean = playerUser.userRoleId == RoleID.SACRIFICE || AllUsers.getInstance().userIsDead(RoleID.SACRIFICE)
)

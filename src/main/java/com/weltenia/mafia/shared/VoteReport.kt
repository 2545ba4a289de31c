/*
 * Builds a text report of the current day's second vote, but only when more than one player is on
 * defence; otherwise it returns an empty string. It lists the translated SECOND_VOTE traces whose
 * dayCount equals the current nightCount, then adds at most one line about the mayor.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers

class VoteReport {
    //گزارش کار های رای گیری
    fun getVoteReport(): String {
        val returnValue = StringBuilder()
        if (AllUsers.instance.defencePlayers.size > 1) {
            GameTrace.instance.dayGameTraces.forEach { item ->
                if (item.dayCount == Status.instance.nightCount && item.action == DayGameTrace.Action.SECOND_VOTE)
                    returnValue.append("${DayGameTrace.translate(item)}\n")
            }
            // The mayor branches are checked in order. A cancelled vote comes before a direct exit
            // choice (mayorSelected not -1). After that, a mayor who was not inquired gets one
            // line when no uses are left (count 0) and another when uses remain but none was
            // taken.
            if (Status.instance.isMayorCancelVote) {
                returnValue.append("شهردار رای گیری را ملغی کرد\n")
            } else if (Status.instance.mayorSelected != -1) {
                returnValue.append("شهردار رای خروج مستقیم داد به ${AllUsers.instance.getPlayerByUserID(Status.instance.mayorSelected)
                    .userName}\n"
                )
            } else if (AllUsers.instance.roleExistAtAll(RoleID.MAYOR)
                && !AllUsers.instance.userIsInquiry(RoleID.MAYOR)
                && Status.instance.mayorJobCount == 0
            ) {
                returnValue.append("شهردار از قابلیت خود استفاده کرده است\n")
            } else if (AllUsers.instance.roleExistAtAll(RoleID.MAYOR)
                && AllUsers.instance.defencePlayers.size > 0
                && !AllUsers.instance.userIsInquiry(RoleID.MAYOR)
                && Status.instance.mayorJobCount > 0
            ) {
                returnValue.append("شهردار کاری انجام نداد\n")
            }
        }
        return returnValue.toString()
    }
}

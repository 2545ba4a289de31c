package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.Status

/**
 * The day side of DieHard's night query: when the die hard asked for it last night
 * (Status.isDieHardRequest), the roles of the players out of the game are announced.
 */
class DieHardRequest : DayJob(DayJobID.DIE_HARD_REQUEST) {

    override fun hideButton(): Boolean = !Status.instance.isDieHardRequest

    override fun onFinishClicked() {
        DayStatus.instance.isDieHardReportDone = true
    }

    override fun jobDoneStatus(): Boolean = DayStatus.instance.isDieHardReportDone

    fun reportText(): String {
        val out = AllUsers.instance.deletedUsersArray
        if (out.isEmpty()) return "هنوز کسی از بازی بیرون نرفته است"
        return "نقش های بیرون رفته از بازی:\n" + out.joinToString("\n") { GetString.getRoleName(it.userRoleId) }
    }

    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        DayReportScreen(dayJobID, reportText()) {
            onFinishClicked()
            onJobFinish(dayJobID)
        }
    }
}

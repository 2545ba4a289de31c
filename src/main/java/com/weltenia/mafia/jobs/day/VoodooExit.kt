package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

class VoodooExit : DayJob(DayJobID.VOODOO_EXIT) {
    /**
     * True hides the button when no voodoo target is set (-1) or voodooJobCount is 0.
     */
    override fun hideButton(): Boolean {
        if (Status.instance.voodooSelectedUserId == -1) return true
        if (Status.instance.voodooJobCount == 0) return true

        return false
    }

    @Composable
    override fun Screen(
        exitProgressViewmodel: ExitProgressViewmodel,
        onJobFinish: (DayJobID) -> Unit,
        onStartAnotherJob: (DayJobID) -> Unit
    ) {

        val allUsers = AllUsers.instance

        val player = allUsers.getPlayerByUserID(Status.instance.voodooSelectedUserId)

        // Both callbacks are rebuilt only when onJobFinish or this job changes.
        val onCancel = remember(onJobFinish, this) { { onJobFinish(dayJobID) } }
        // The finish is reported before onFinishClicked runs.
        val onDone = remember(onJobFinish, this) { { onJobFinish(dayJobID); onFinishClicked() } }

        VoodooExitScreen(exitProgressViewmodel, player = player, onCancel, onDone)
    }

    override fun onFinishClicked() {

    }

    override fun jobDoneStatus(): Boolean {
        return false
    }

}

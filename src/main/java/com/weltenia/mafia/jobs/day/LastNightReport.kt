/*
 * Shows last night's report inside a background scaffold and closes the job when the report's
 * confirm is pressed. jobDoneStatus always returns false, so this step is never counted as done.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.ReportBottomSheetContent
import com.weltenia.mafia.shared.DayJobID

class LastNightReport : DayJob(DayJobID.LAST_NIGHT_REPORT) {
    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    override fun jobDoneStatus(): Boolean {
        return false
    }

    // Shows the report of last night (NightReport). The confirm closes the job.
    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        BackGroundScaffold { ReportBottomSheetContent { onJobFinish(dayJobID) } }
    }
}

package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.ReportBottomSheetContent
import com.weltenia.mafia.shared.DayJobID

class ZodiacLetter : DayJob(DayJobID.ZODIAC_LETTER) {

    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Always reports the job as not done.
     */
    override fun jobDoneStatus(): Boolean {
        return false
    }

    // Shows the letter the zodiac wrote last night (Status.zodiacLetter). The confirm closes the job.
    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        BackGroundScaffold { ReportBottomSheetContent(letterMode = true) { onJobFinish(dayJobID) } }
    }
}

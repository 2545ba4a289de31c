package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.shared.DayJobID

class LastNightReport : DayJob(DayJobID.LAST_NIGHT_REPORT) {
    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Always reports not done, so this job never counts as finished.
     */
    override fun jobDoneStatus(): Boolean {
        return false
    }


}

package com.weltenia.mafia.jobs.day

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
}

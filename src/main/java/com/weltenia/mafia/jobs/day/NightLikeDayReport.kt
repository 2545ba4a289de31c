package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.Status

/**
 * The day after the night picked by the Night Like Day last card (Status.nightLikeDayNight), every
 * action of that night is told to the players.
 */
class NightLikeDayReport : DayJob(DayJobID.NIGHT_LIKE_DAY_REPORT) {

    override fun hideButton(): Boolean = Status.instance.nightLikeDayNight != Status.instance.nightCount

    override fun onFinishClicked() {
        DayStatus.instance.isNightLikeDayReportDone = true
    }

    override fun jobDoneStatus(): Boolean = DayStatus.instance.isNightLikeDayReportDone

    // Night traces carry the night's number, which is one less than the day's nightCount.
    fun reportText(): String = GameTrace.instance.getTranslateAtNight(Status.instance.nightCount - 1).trim()

    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        DayReportScreen(dayJobID, reportText()) {
            onFinishClicked()
            onJobFinish(dayJobID)
        }
    }
}

/*
 * Click handler, usable wherever a plain lambda is expected, that hides the night report and
 * records it as done in the shared day status.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.shared.DayStatus

class ReportDoneClick(private val reportShow: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        reportShow.value = false
        DayStatus.getInstance().setNightReportDone(true)
    }
}

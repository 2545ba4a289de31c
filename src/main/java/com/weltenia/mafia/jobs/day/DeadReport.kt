/*
 * Builds the dead-players report and DayReportScreen, which the other day reports also draw with.
 * Screen renders the text and, on confirm, records completion in DayStatus before handing the job
 * id back. hideButton, jobDoneStatus and onFinishClicked answer the DayJob questions from the
 * Status and DayStatus singletons.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

/**
 * Reports the players killed last night (AllUsers.byePlayers). Shown from the first day after a
 * night; confirming marks the report done for this day.
 */
class DeadReport : DayJob(DayJobID.DEAD_REPORT) {

    /**
     * nightCount is 0 before the first night, so there is nobody to report and the job's button
     * stays hidden.
     */
    override fun hideButton(): Boolean = Status.instance.nightCount == 0

    override fun onFinishClicked() {
        DayStatus.instance.isDeadReportDone = true
    }

    /**
     * Reads the same flag that onFinishClicked sets, so the job counts as done once it is
     * confirmed.
     */
    override fun jobDoneStatus(): Boolean = DayStatus.instance.isDeadReportDone

    fun reportText(): String {
        val dead = AllUsers.instance.byePlayers()
        // When no one was killed, a fixed message is returned with no count or names.
        if (dead.isEmpty()) return "دیشب کشته ای نداشتیم"
        // Example: two dead players give a header with the count 2, then each userName on its own
        // line; toPersianNumber is applied to the whole text, names included.
        return ("دیشب ${dead.size} نفر کشته شدند:\n" + dead.joinToString("\n") { it.userName }).toPersianNumber()
    }

    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {
        // reportText is called on each recomposition, so the list reflects byePlayers at that
        // moment.
        DayReportScreen(dayJobID, reportText()) {
            // onFinishClicked runs before onJobFinish, so jobDoneStatus already returns true when
            // the caller is told.
            onFinishClicked()
            onJobFinish(dayJobID)
        }
    }
}

/**
 * A day report: the job's name, the report text and one confirm button.
 */
@Composable
fun DayReportScreen(dayJobID: DayJobID, text: String, onConfirm: () -> Unit) {
    BackGroundScaffold(
        backGroundImage = R.drawable.citizen_background,
        alpha = 0.6f,
        bottomBar = { BottomBarButton(text = "تایید", onClick = onConfirm) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = GetString.getDayJobItemName(dayJobID), color = gold, fontSize = 22.sp, fontFamily = koodak)
            Text(text = text, color = Color.White, fontSize = 20.sp, fontFamily = koodak, textAlign = TextAlign.Center)
        }
    }
}

package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.Status

import kotlin.math.floor

/**
 * Day job for a group query: its screen asks whether the vote passed and, if it did, shows how
 * many removed players belong to each role group.
 */
class GroupQuery() : DayJob(DayJobID.GROUP_QUERY) {

    @Composable
    override fun Screen(onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {

        // Screen stage: 1 shows the vote question and 2 shows the query result. No other value is
        // set here.
        var level by remember { mutableIntStateOf(1) }

        // The confirm bottom button appears only after a yes vote, so the result stage can only be
        // left through it.
        var confirmVisibility by remember { mutableStateOf(false) }
        BackGroundScaffold(
            alpha = 0.6f,
            bottomBar = {
                if (confirmVisibility)
                    BottomBarButton(text = "تایید") { onJobFinish(dayJobID) }
            }
        ) {
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(it),
                contentAlignment = Alignment.Center
            ) {
                if (level == 1)
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The minimum vote is a strict majority of current players, floor(n / 2) +
                        // 1. With 7 players that is floor(3.5) + 1 = 4, and with 8 players it is
                        // 5.
                        Text(
                            text = "آیا آرا برای استعلام گروهی به حد نصاب رسیده است؟\n حداقل تعداد آرا : ${
                                toPersianNumber(
                                    (floor(AllUsers.instance.playerUsersArray.size / 2.0) + 1).toInt().toString()
                                )
                            }",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(32.dp)) {
                            Icon(
                                imageVector = Icons.Rounded.ThumbUpAlt,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(100.dp)
                                    .clickable {
                                        // The counter rises only once per query, because setting
                                        // level to 2 removes this icon and it cannot be tapped
                                        // again on this screen. hideButton later reads the count.
                                        Status.instance.queryCounter++
                                        confirmVisibility = true
                                        level = 2
                                    },
                                tint = Color.Green,
                            )
                            Icon(
                                imageVector = Icons.Rounded.ThumbDownAlt,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(100.dp)
                                    .clickable {

                                        // A no vote ends the job at once without touching
                                        // queryCounter, so a failed vote does not use up a query.
                                        onJobFinish(dayJobID)

                                    },
                                tint = Color.Red,
                            )
                        }
                    }
                // The result text is read from query when this stage composes, so it reflects
                // deletedUsersArray at that moment.
                if (level == 2)
                    Text(
                        text = toPersianNumber(query),
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
            }
        }
    }


    override fun hideButton(): Boolean{
        // Hides the job once the used queries reach the configured QUERY_COUNT. With a setting of
        // 2 and a counter of 2, 2 - 2 = 0 hides it.
        if ( AllSettings.instance.getParameterValue( AppParameter.QUERY_COUNT ) - Status.instance.queryCounter <= 0 )
            return true
        // Otherwise the job stays hidden while nightCount is below 2.
        return Status.instance.nightCount < 2
    }


    override fun onFinishClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Always false, so this check never reports the job as done.
     */
    override fun jobDoneStatus(): Boolean {
        return false
    }

    /**
     * Builds the result text by sorting every user in deletedUsersArray into mafia, citizen or
     * independent counts.
     */
    val query: String
        get() {

            var mafiaCounter = 0
            var citizenCounter = 0
            var independentCounter = 0

            for (item in AllUsers.instance.deletedUsersArray) {
                // when(true) takes the first branch whose check holds. A role that passes several
                // checks counts only once, with mafia tried first, then citizen, then independent.
                // Roles that pass none are not counted.
                when (true) {
                    AllUsers.instance.isMafia(item.userRoleId) -> mafiaCounter++
                    AllUsers.instance.isCitizen(item.userRoleId) -> citizenCounter++
                    AllUsers.instance.isIndependent(item.userRoleId) -> independentCounter++
                    else -> {}
                }
            }
            var result = ""
            result += "تعداد مافیا های خارج از شهر : $mafiaCounter"
            result += "\n"
            result += "تعداد شهروندان خارج از شهر : $citizenCounter"
            // The independent line is added only when isIndependentRoleExistAtAll holds. Otherwise
            // the text has just two lines.
            if (AllUsers.instance.isIndependentRoleExistAtAll) {
                result += "\n"
                result += "تعداد مستقل های خارج از شهر : $independentCounter"
            }
            // The digits are still Latin here. The caller at level 2 converts them with
            // toPersianNumber.
            return result
        }

}

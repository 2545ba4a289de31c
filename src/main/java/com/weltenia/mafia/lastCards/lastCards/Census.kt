/*
 * Shows the census last card, which displays the remaining mafia, citizen and independent counts
 * through a two-step confirm flow. Screen keeps a remembered level counter. The first confirm only
 * sets jobVisibility to true. The second confirm runs getAction, whose listener writes a CENSUS
 * game trace, calls onJobFinish(false) and marks the card done. censusContent is the body handed
 * to NewLastCardTempLate, and it reads its counts from the AllUsers singleton each time it is
 * composed.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.censusExplain
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.helper.toPersianNumber

class Census(lastCardId: LastCardId): LastCard(lastCardId) {

    override val lastCardName: String
        get() = GetString.getLastCardName(this.lastCardId)

    override val lastCardExplain: String
        get() = censusExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        // Remembered across recompositions. Level 1 waits for the first confirm and level 2 runs
        // the action; nothing moves the level past 2.
        val level = remember { mutableIntStateOf(1) }
        val jobVisibility = remember { mutableStateOf(false) }
        // Starts true and is set true again at level 1, so confirmVisibility is passed as true on
        // both steps.
        val confirmVisibility = remember { mutableStateOf(true) }
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility.value,
            confirmVisibility = confirmVisibility.value,
            onConfirm = {
                if (level.intValue == 1) {
                    level.intValue = 2
                    confirmVisibility.value = true
                    jobVisibility.value = true
                } else if (level.intValue == 2) {
                    // getAction calls onExit(true) synchronously and never calls onStay, so the
                    // second confirm always ends in the exit branch below.
                    getAction(playerUser, object : FinishListener {
                        override fun onStay(cardJobFinished: Boolean) {

                        }

                        override fun onExit(cardJobFinished: Boolean) {
                            // The trace is written first, then onJobFinish(false) is called, and
                            // only after that are jobDone and pickedUp set to true.
                            CreateGameTrace.createLastCard(playerUser, DayGameTrace.Action.CENSUS, DayGameTrace.Explain.NONE)
                            onJobFinish(false)
                            jobDone = true
                            pickedUp = true
                        }
                    })
                }
            },
            content = censusContent
        )
    }

    fun getAction(playerUser: PlayerUser, listener: FinishListener) {

        listener.onExit(true)
    }



}

/**
 * The counts are fetched again on every composition of this lambda, and each label with its count
 * is passed through toPersianNumber before it is shown.
 */
val censusContent: (@Composable ColumnScope.(PaddingValues) -> Unit) = {
    val mafiaCount = AllUsers.getInstance().remainingMafiaRole()
    Text(text = toPersianNumber("تعداد مافیا های حاضر در بازی : $mafiaCount"), color = Color.White, fontSize = 22.sp)
    val citizenCount = AllUsers.getInstance().remainingCitizenRole()
    Text(text = toPersianNumber("تعداد شهروندان حاضر در بازی : $citizenCount"), color = Color.White, fontSize = 22.sp)
    val independentCount = AllUsers.getInstance().remainingIndependentRole()
    Text(text = toPersianNumber("تعداد مستقل های حاضر در بازی : $independentCount"), color = Color.White, fontSize = 22.sp)
}

package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.godFatherPresentExplain

class GodfatherPresent (lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {
    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (String) -> Unit, playerUser: PlayerUser
    ) {

        // Click stage: 1 while the job is hidden, 2 once it has been revealed. remember keeps it
        // across recompositions.
        var level by remember { mutableIntStateOf(1)}
        var jobVisibility by remember { mutableStateOf(false) }



        // The job text starts hidden and is shown only after the first button click.
        NewLastCardTempLate(id = lastCardId, jobVisibility, jobEnable = true,
            jobBtnClick = {
                // First click reveals the job, the second one finishes the card
                if (level ==1) {
                    level =2
                    jobVisibility =true
                }else if (level ==2){
                    // The card is marked picked up and done before the trace is recorded and
                    // onJobFinish runs.
                    pickedUp = true
                    jobDone = true
                    CreateGameTrace.createLastCard(player = playerUser,lastCardId = DayGameTrace.Action.GOD_FATHER_PRESENT,
                        Explain = DayGameTrace.Explain.NONE
                    )
                    // Passes false, the same argument GoodBye uses when it finishes.
                    onJobFinish(false)
                }
            }
        ){

        }
    }

    override fun getLastCardName(): String = GetString.getLastCardName(id = lastCardId)

    override fun getLastCardExplain(): String = godFatherPresentExplain
}

/*
 * Shows a last card that reports whether the godfather is in the game and still alive, then closes
 * the card. A composable content lambda builds the report from the shared AllUsers singleton. The
 * card's screen hands that lambda to NewLastCardTempLate along with a visibility flag. Each
 * confirm click moves a two-step state: the first click switches the flag on, and the second marks
 * the card used, records a game trace and calls onJobFinish.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.GODFATHER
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

// Tells whether the godfather is in the game and still alive
val godfatherPresentContent: (@Composable ColumnScope.(PaddingValues) -> Unit) = {
    val presenceText: String = GODFATHER + if (AllUsers.getInstance().roleExistAtAll(RoleID.GODFATHER) && !AllUsers.getInstance().userIsDead(RoleID.GODFATHER)) " در بازی حضور داد" else " در بازی حضور ندارد"
    Text(text = presenceText, color = Color.White, fontSize = 22.sp)
}

/**
 * Takes only its id and passes it to LastCard; its name and explain text are read from shared
 * lookups.
 */
class GodfatherPresent (lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {
    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {

        // Remembered across recompositions, so a click at level 2 lands in the finishing branch
        // instead of restarting at step one.
        var level by remember { mutableIntStateOf(1)}
        var jobVisibility by remember { mutableStateOf(false) }



        // Starts with jobVisibility false; confirmVisibility is fixed to true.
        NewLastCardTempLate(lastCardId = lastCardId, jobVisibility, confirmVisibility = true,
            onConfirm = {
                // First click reveals the job, the second one finishes the card
                if (level ==1) {
                    level =2
                    jobVisibility =true
                }else if (level ==2){
                    // Both flags are set and the trace is written before onJobFinish, so they are
                    // in place when the caller takes over.
                    pickedUp = true
                    jobDone = true
                    CreateGameTrace.createLastCard(playerUser = playerUser,action = DayGameTrace.Action.GOD_FATHER_PRESENT,
                        explain = DayGameTrace.Explain.NONE
                    )
                    onJobFinish(false)
                }
            },
            content = godfatherPresentContent
        )
    }

    /**
     * Computed on each read through GetString instead of being stored on the instance.
     */
    override val lastCardName: String get() = GetString.getLastCardName(lastCardId)

    override val lastCardExplain: String get() = godFatherPresentExplain
}

/*
 * Runs a last card as a staged Compose flow: the holder confirms the card, picks another player,
 * then one of two options is chosen for that player, and for the second option a follow-up answer
 * is chosen. An integer stage of 1 to 4 decides both what the body of NewLastCardTempLate shows
 * and what its onConfirm does. Each stage turns confirm off on entry, and it turns back on only
 * after a selection is made in that stage. Traces go to CreateGameTrace along the way, and each
 * finishing branch sets pickedUp and jobDone before calling onJobFinish(false).
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.customView.TextInBox
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.util.dareOrTruthExplain

/**
 * The name comes from GetString keyed by the card id, and the explanation text comes from the
 * shared dareOrTruthExplain value.
 */
class DareOrTruth(lastCardId: LastCard.LastCardId):LastCard(lastCardId){
    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = dareOrTruthExplain


    /**
     * Drives the card through stages 1 to 4 using remembered state, so the progress lives only as
     * long as this composition. onAddPlayer is called with the chosen player on the first-option
     * branch and on the wrong-answer branch, and playerUser is the card holder, who is left out of
     * the selector.
     */
    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // Stage 1 has only the confirm button, with no body content and jobVisibility false.
        var stage by remember { mutableIntStateOf(1) }
        var visibility by remember { mutableStateOf(false) }
        var confirm by remember { mutableStateOf(true) }
        // A value of -1 means no player is chosen yet, and confirm stays false in stage 2 until
        // the selector sets a real userId.
        var selectedPlayer by remember { mutableIntStateOf(-1) }
        // Holds whichever stage-3 option text was tapped, and an empty string means nothing is
        // chosen yet.
        var selectedDareOrTruthSate by remember { mutableStateOf("") }
        // Holds whichever stage-4 answer text was tapped, and it is compared by exact string
        // equality in onConfirm.
        var selectedTruthIsAnswerRightState by remember { mutableStateOf("") }
        NewLastCardTempLate(lastCardId = lastCardId,
            jobVisibility = visibility,
            confirmVisibility = confirm,
            onConfirm = {
                if (stage == 1){
                    stage = 2
                    confirm = false
                    visibility = true
                } else if (stage == 2){
                    // Records two traces in order: the holder with DARE_OR_TRUTH, then the
                    // selected player with DARE_OR_TRUTH_SELECTED.
                    CreateGameTrace.createLastCard(playerUser , DayGameTrace.Action.DARE_OR_TRUTH , DayGameTrace.Explain.NONE)
                    CreateGameTrace.createLastCard(AllUsers.getInstance().getPlayerByUserID(selectedPlayer) , DayGameTrace.Action.DARE_OR_TRUTH_SELECTED , DayGameTrace.Explain.NONE)
                    stage = 3
                    confirm = false
                } else if (stage == 3){
                    // The literal here must match the first stage-3 TextInBox text exactly, or
                    // this branch is never taken.
                    if (selectedDareOrTruthSate == "\u062c\u0631\u0627\u062a"){
                        onAddPlayer(AllUsers.getInstance().getPlayerByUserID(selectedPlayer))
                        pickedUp = true
                        jobDone = true
                        // The DARE trace is created with a new PlayerUser() rather than the
                        // selected player.
                        CreateGameTrace.createLastCard(PlayerUser() , DayGameTrace.Action.DARE , DayGameTrace.Explain.NONE)
                        onJobFinish(false)
                    }else{
                        // Any other selection, which is the second option because confirm needs a
                        // choice, moves on to the answer stage.
                        stage = 4
                        confirm = false
                    }
                } else if (stage == 4){
                    // This literal must match the first stage-4 TextInBox text. That branch
                    // records TRUTH_CORRECT and does not call onAddPlayer.
                    if (selectedTruthIsAnswerRightState == "\u062f\u0631\u0633\u062a \u062c\u0648\u0627\u0628 \u062f\u0627\u062f"){
                        pickedUp = true
                        jobDone = true
                        CreateGameTrace.createLastCard(PlayerUser() , DayGameTrace.Action.TRUTH , DayGameTrace.Explain.TRUTH_CORRECT)
                        onJobFinish(false)
                    }else{
                        // Any other answer records TRUTH_WRONG and hands the selected player to
                        // onAddPlayer, the same as the stage-3 first option does.
                        onAddPlayer(AllUsers.getInstance().getPlayerByUserID(selectedPlayer))
                        pickedUp = true
                        jobDone = true
                        CreateGameTrace.createLastCard(PlayerUser() , DayGameTrace.Action.TRUTH , DayGameTrace.Explain.TRUTH_WRONG)
                        onJobFinish(false)
                    }

                }
            }) {

            if (stage == 2){
                // Lists every player except the holder, and a tap stores the userId and enables
                // confirm.
                PlayerSelector(players = AllUsers.getInstance().getExceptPlayer(playerUser.userId)){
                    selectedPlayer = it.userId
                    confirm = true
                }

            }
            if (stage == 3){
                NewSamplePlayerItem(player = AllUsers.getInstance().getPlayerByUserID(selectedPlayer) , color = Color.White )
                Row {
                    // Both boxes share a single state string, so tapping one deselects the other.
                    // The 1 : 0.1 : 1 weights split the row width evenly, with a thin gap between
                    // the boxes.
                    TextInBox(modifier =  Modifier.weight(1f) , selected =  selectedDareOrTruthSate == "\u062c\u0631\u0627\u062a" , text = "\u062c\u0631\u0627\u062a") {
                        selectedDareOrTruthSate = "\u062c\u0631\u0627\u062a"
                        confirm = true
                    }
                    Spacer(modifier = Modifier.weight(0.1f))
                    TextInBox(modifier =  Modifier.weight(1f) , selected =  selectedDareOrTruthSate == "\u062d\u0642\u06cc\u0642\u062a" , text = "\u062d\u0642\u06cc\u0642\u062a") {
                        selectedDareOrTruthSate = "\u062d\u0642\u06cc\u0642\u062a"
                        confirm = true
                    }
                }            }
            if (stage == 4){
                NewSamplePlayerItem(player = AllUsers.getInstance().getPlayerByUserID(selectedPlayer) , color = Color.White )
                Row {
                    TextInBox(modifier =  Modifier.weight(1f) , selected =  selectedTruthIsAnswerRightState == "\u062f\u0631\u0633\u062a \u062c\u0648\u0627\u0628 \u062f\u0627\u062f" , text = "\u062f\u0631\u0633\u062a \u062c\u0648\u0627\u0628 \u062f\u0627\u062f") {
                        selectedTruthIsAnswerRightState = "\u062f\u0631\u0633\u062a \u062c\u0648\u0627\u0628 \u062f\u0627\u062f"
                        confirm = true
                    }
                    Spacer(modifier = Modifier.weight(0.1f))
                    // Selecting this second answer makes the stage-4 check fail, which leads to
                    // the TRUTH_WRONG path.
                    TextInBox(modifier =  Modifier.weight(1f) , selected =  selectedTruthIsAnswerRightState == "\u062f\u0631\u0633\u062a \u062c\u0648\u0627\u0628 \u0646\u062f\u0627\u062f" , text = "\u062f\u0631\u0633\u062a \u062c\u0648\u0627\u0628 \u0646\u062f\u0627\u062f") {
                        selectedTruthIsAnswerRightState = "\u062f\u0631\u0633\u062a \u062c\u0648\u0627\u0628 \u0646\u062f\u0627\u062f"
                        confirm = true
                    }
                }            }
        }
    }

}

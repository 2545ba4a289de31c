/*
 * Shows the outcome of a day vote as a report message and one tik-or-cross card per player, inside
 * a background scaffold that sits in a bottom-sheet scaffold whose sheet starts hidden.
 * VoteResultScreen creates a confirm-visibility flag and a level counter and passes both to
 * VoteResultContent. VoteResultConfirm reads the same flag to decide whether its button appears.
 * When the counter reaches 1, an effect builds a one-entry exit list for the final player and
 * passes it to ExitProgressViewmodel.prepare, while finishing reports a player list and the job ID
 * through onFinishClicked.
 */
package com.weltenia.mafia.screens.voteResultScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.helper.notExistAdd
import com.weltenia.mafia.helper.tikCardCreate
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossCardModel
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel

import java.util.ArrayList

/**
 * Passes caller callbacks into VoteResultContent: resetPlayer becomes onResetRequest,
 * updateFinalPlayer becomes onPrepareRequest, and onFinishClicked goes through unchanged. When
 * tikOrCross is not supplied, it defaults to cards built for players.size.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoteResultScreen(
    jobID: DayJobID,
    players: List<PlayerUser>,
    finalPlayer: PlayerUser,
    tikOrCross: ArrayList<TikOrCrossCardModel> = tikCardCreate(players.size),
    voteReport: String,
    exitProgressViewmodel: ExitProgressViewmodel,
    updateFinalPlayer: (ArrayList<TikOrCrossCardModel>) -> Unit,
    onFinishClicked: (List<PlayerUser>, DayJobID) -> Unit,
    resetPlayer: (Int) -> Unit
) {
    // Screen width in dp; only its numeric value reaches VoteResultContent, as width.
    val dispWidth = LocalConfiguration.current.screenWidthDp.dp
    // Passed to both VoteResultConfirm and VoteResultContent, so both read and write the same flag.
    val booleanMutableState = remember { mutableStateOf(false) }
    // Starts at the number of players; VoteResultContent receives it, and the effect below acts
    // only when it equals 1.
    val show = remember { mutableIntStateOf(players.size) }
    val openResultTable = remember { mutableStateOf(true) }
    // Remembered so the entries the effect below builds are kept across recompositions.
    val exitPlayersList = remember { mutableStateListOf<ExitPlayerModel>() }
    // Starts Hidden, and with sheetPeekHeight 0 below, the empty sheet takes no space until it is
    // expanded.
    val sheetState = SheetState(
        skipPartiallyExpanded = false,
        density = LocalDensity.current,
        initialValue = SheetValue.Hidden
    )
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    // Once only one player is left, prepare the exit of the final player
    LaunchedEffect(show.intValue) {
        // Fires when show reaches 1, and also on first composition if players holds a single
        // entry, since show starts at players.size.
        if (show.intValue == 1) {
            // Clearing first means a later run of the effect never keeps entries from an earlier
            // run.
            exitPlayersList.clear()
            notExistAdd(exitPlayersList,
                ExitPlayerModel(finalPlayer, false, false, false)
            )
            // The final player's userId is passed alongside the one-entry list, so prepare
            // receives both.
            exitProgressViewmodel.prepare(exitPlayersList, jobID, true, finalPlayer.userId)
        }
    }


    BottomSheetScaffold(
        sheetContent = {},
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
        sheetDragHandle = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                BottomSheetDefaults.DragHandle(color = Color.Black)
            }

        }
    ) {
        // The background is drawn at alpha 0.6. The confirm bar's finish hands onFinishClicked an
        // empty list, so confirming from here reports no leaving players for jobID.
        BackGroundScaffold(
            alpha = 0.6f,
            bottomBar = {
                VoteResultConfirm(
                    booleanMutableState = booleanMutableState,
                    onFinish = { onFinishClicked(ArrayList(), jobID) }
                )
            }
        ) {
            // VoteResultContent's result is invoked with this scaffold's lambda argument, it, and
            // is not composed directly.
            VoteResultContent(
                message = voteReport,
                cardModels = tikOrCross,
                exitPlayers = players,
                onResetRequest = resetPlayer,
                onPrepareRequest = updateFinalPlayer,
                levelDelegate = show,
                exitProgressViewmodel = exitProgressViewmodel,
                onFinish = onFinishClicked,
                dayJobId = jobID,
                width = dispWidth.value,
                confirmVisibilityDelegate = booleanMutableState
            )(it)
        }


    }
}

/**
 * The result's confirm button, shown only while booleanMutableState is set (nobody leaves).
 */
@Composable
internal fun VoteResultConfirm(booleanMutableState: MutableState<Boolean>, onFinish: () -> Unit) {
    // Reading value makes this recompose whenever the flag changes; the same state object is
    // handed to VoteResultContent as confirmVisibilityDelegate.
    if (booleanMutableState.value) {
        BottomBarButton(text = "تایید", onClick = onFinish)
    }
}

package com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomSheetLayout
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.helper.reorder
import com.weltenia.mafia.screens.speakingScreen.ChallengerList
import com.weltenia.mafia.screens.speakingScreen.GunNotShot
import com.weltenia.mafia.screens.speakingScreen.ReorderList
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel

import kotlinx.coroutines.delay

import org.burnoutcrew.reorderable.rememberReorderableLazyListState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SpeakingScreen(
    models: ArrayList<SpeakerModel>,
    onJobFinish: (deleteUser: PlayerUser?) -> Unit,
    onExitProgress: (PlayerUser) -> Unit,
    onStartGunShot: () -> Unit
) {


    val gunNotShot = remember {
        mutableStateOf(MutableStateTrigger(false))
    }
    val noGunPlayer = remember {
        mutableStateOf(PlayerUser())
    }


    val scope = rememberCoroutineScope()
    val challengerRequest = remember {
        mutableStateOf(MutableStateTrigger(false))
    }
    val bottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // remember has no key, so this keeps the list from the first composition, and a later models
    // argument is not picked up.
    val newModels = remember {
        mutableStateOf(models)
    }
    val context = LocalContext.current

    val reorderState = rememberReorderableLazyListState(onMove = { from, to ->
        newModels.reorder(from.index, to.index)
    })

    val challengerRequestId = remember {
        mutableIntStateOf(-1)
    }

    val reorderRequest = remember {
        mutableStateOf(MutableStateTrigger(false))
    }

    // Only one sheet request is shown at a time: the others are cleared before the sheet opens
    LaunchedEffect(gunNotShot.value) {
        if (gunNotShot.value.peekContent()) {
            if (reorderRequest.value.peekContent()) {
                reorderRequest.value = MutableStateTrigger(false)
                // Clearing another request restarts that request's effect, whose else branch hides
                // the sheet. The pause lets that hide start before show is called here.
                delay(100L)
            }
            if (challengerRequest.value.peekContent()) {
                challengerRequest.value = MutableStateTrigger(false)
                delay(100L)
            }
            bottomSheetState.show()
        } else
            bottomSheetState.hide()
    }
    LaunchedEffect(reorderRequest.value) {
        if (reorderRequest.value.peekContent()) {
            if (challengerRequest.value.peekContent()) {
                challengerRequest.value = MutableStateTrigger(false)
                delay(100L)
            }
            if (gunNotShot.value.peekContent()) {
                gunNotShot.value = MutableStateTrigger(false)
                delay(100L)
            }
            bottomSheetState.show()
        } else
            bottomSheetState.hide()
    }
    LaunchedEffect(challengerRequest.value) {
        if (challengerRequest.value.peekContent()) {
            if (reorderRequest.value.peekContent()) {
                reorderRequest.value = MutableStateTrigger(false)
                delay(100L)
            }
            if (gunNotShot.value.peekContent()) {
                gunNotShot.value = MutableStateTrigger(false)
                delay(100L)
            }
            bottomSheetState.show()
        } else
            bottomSheetState.hide()
    }

    BottomSheetLayout(bottomSheetState = bottomSheetState, sheetContent = {
        if (challengerRequest.value.peekContent()) {
            ChallengerList(
                players = AllUsers.getInstance().getChallengerPlayers(challengerRequestId.intValue),
                handler = challengerSelectHandler(newModels, challengerRequest, challengerRequestId)
            )
        }
        if (reorderRequest.value.peekContent()) {
            ReorderList(players = playerUserArray, rHandler = reorderListHandler(
                scope, reorderRequest, newModels, reorderState
            ))
        }
        if (gunNotShot.value.peekContent()){
            GunNotShot(player = noGunPlayer.value,
                eHandler = gunNotShotExitHandler(onExitProgress, noGunPlayer),
                dHandler = gunNotShotDismissHandler(gunNotShot)
            )
        }
    }) {
        BackGroundScaffold(alpha = 0.6f,
            topBar = { scaffoldTopBar(reorderRequest) },
            footer = { scaffoldFooter(reorderState, newModels, context, onStartGunShot, challengerRequestId, challengerRequest) },
            content = { scaffoldContent(noGunPlayer, gunNotShot, onJobFinish) }
        )

    }


}
/**
 * Toggles the speaker. If the matching entry is already speaking, every flag is cleared and nobody
 * speaks; otherwise only model is marked. Entries match by userId, so duplicate entries for one
 * player count together. An empty list leaves model unmarked.
 */
fun startRequest(models : ArrayList<SpeakerModel>, model : SpeakerModel){
    var play = false
    models.forEach {
        it.originPlayer.value.run {
            // This is read before the entry is reset below, so it sees the state from before the
            // call.
            if (userId == model.originPlayer.value.userId && it.isOriginSpeak.value == false){
                play = true
            }
        }
        it.isOriginSpeak.value = false
        it.isChallengerSpeak.value = false
    }
    if (play)
        model.isOriginSpeak.value = true
}
/**
 * Works the same way for challengers, matched on the origin player's challengerUserID. If any
 * matching entry is silent, all matching entries start; if all of them already speak, everyone
 * stops.
 */
fun startChallengerRequest(models : ArrayList<SpeakerModel>, challenger : Int){
    var play = false
    models.forEach {
        // Inside run, `it` is still the SpeakerModel; the receiver is its origin PlayerUser.
        it.originPlayer.value.run {
            if (challengerUserID == challenger && it.isChallengerSpeak.value == false)
                play = true
        }
        it.isOriginSpeak.value = false
        it.isChallengerSpeak.value = false
    }
    // A second pass is needed because play is only known after every entry has been checked and
    // reset.
    models.forEach {
        it.originPlayer.value.run {
            if (challengerUserID == challenger)
                if (play)
                    it.isChallengerSpeak.value = true
        }
    }
}

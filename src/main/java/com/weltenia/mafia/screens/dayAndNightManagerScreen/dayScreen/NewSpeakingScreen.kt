/*
 * Shows the day's speaking turn as a list of SpeakerModel entries that can be reordered. A top
 * button asks who speaks first, and a bottom button ends the speaking. Three boolean triggers
 * (reorder, challenger, gun not shot) each drive a LaunchedEffect that opens or closes one shared
 * modal bottom sheet. The sheet then shows the content of whichever trigger is set. Handlers built
 * by the internal helpers write into these shared states and reset their own trigger, which closes
 * the sheet. startRequest and startChallengerRequest switch the speaking flags on or off across
 * all models.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.helper.reorderPlayers
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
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


    // Set by the footer when an armed player is found. Reset by the sheet's return button or when
    // another request takes over the sheet.
    val gunNotShot = remember {
        mutableStateOf(MutableStateTrigger(false))
    }
    // Holds the player shown in the GunNotShot sheet. It starts as an empty PlayerUser and is only
    // filled by scaffoldFooter before the trigger is set.
    val noGunPlayer = remember {
        mutableStateOf(PlayerUser())
    }


    val scope = rememberCoroutineScope()
    val challengerRequest = remember {
        mutableStateOf(MutableStateTrigger(false))
    }
    val bottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // remember has no key, so this keeps the list passed in on the first composition. A different
    // models argument on later recompositions is ignored.
    val newModels = remember {
        mutableStateOf(models)
    }
    val context = LocalContext.current

    // Drag moves are applied to newModels by list index, so the visible order and the model order
    // stay the same.
    val reorderState = rememberReorderableLazyListState(onMove = { from, to ->
        newModels.reorder(from.index, to.index)
    })

    // The userId of the speaker whose challenger is being picked. It stays -1 until the list
    // content sets it before opening the challenger sheet.
    val challengerRequestId = remember {
        mutableIntStateOf(-1)
    }

    val reorderRequest = remember {
        mutableStateOf(MutableStateTrigger(false))
    }

    // Only one sheet request is shown at a time: the others are cleared before the sheet opens
    LaunchedEffect(gunNotShot.value) {
        // Each effect reruns whenever its trigger state gets a different value. Assigning a new
        // MutableStateTrigger is how every request is raised or cleared here.
        if (gunNotShot.value.peekContent()) {
            if (reorderRequest.value.peekContent()) {
                reorderRequest.value = MutableStateTrigger(false)
                // Clearing another request restarts that request's effect, which calls hide. The
                // pause puts that hide before the show below.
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

    // Normally only one block below is active, because each effect clears the other two triggers
    // before calling show.
    BottomSheetLayout(sheetState = bottomSheetState, bottomSheetContent = {
        if (challengerRequest.value.peekContent()) {
            ChallengerList(
                list = AllUsers.getInstance().getChallengerPlayers(challengerRequestId.intValue),
                onPlayerClicked = challengerSelectHandler(newModels, challengerRequest, challengerRequestId)
            )
        }
        if (reorderRequest.value.peekContent()) {
            ReorderList(list = playerUserArray, onPlayerClicked = reorderListHandler(
                scope, reorderRequest, newModels, reorderState
            ))
        }
        if (gunNotShot.value.peekContent()){
            GunNotShot(playerUser = noGunPlayer.value,
                onExitPlayer = gunNotShotExitHandler(onExitProgress, noGunPlayer),
                onSpeakReturn = gunNotShotDismissHandler(gunNotShot)
            )
        }
    }) {
        // The speakers' list fills the content; the bottom bar ends the speaking.
        BackGroundScaffold(alpha = 0.6f,
            topBar = { scaffoldTopBar(reorderRequest) },
            bottomBar = { scaffoldFooter(noGunPlayer, gunNotShot, onJobFinish) },
            content = { scaffoldContent(it, reorderState, newModels, context, onStartGunShot, challengerRequestId, challengerRequest) }
        )

    }


}
/**
 * Toggles one speaker's turn. Every origin and challenger flag is cleared first. The given
 * speaker's flag is turned back on only if a model with that userId was not already speaking.
 * Example: if that player was speaking, the call simply stops all speaking.
 */
fun startRequest(models : ArrayList<SpeakerModel>, model : SpeakerModel){
    var play = false
    models.forEach {
        it.originPlayer.value.run {
            // Inside run, userId belongs to the model's originPlayer, while it still refers to the
            // SpeakerModel of forEach.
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
 * Toggles the challenger turn for every model whose origin player's challengerUserID equals
 * challenger. This is the same field challengerSelectHandler writes. If any such model was not yet
 * speaking, all of them are turned on after the reset. If all were already on, everything ends up
 * off.
 */
fun startChallengerRequest(models : ArrayList<SpeakerModel>, challenger : Int){
    var play = false
    models.forEach {
        it.originPlayer.value.run {
            if (challengerUserID == challenger && it.isChallengerSpeak.value == false)
                play = true
        }
        it.isOriginSpeak.value = false
        it.isChallengerSpeak.value = false
    }
    // A second pass is needed because the first pass has to check every model before any flag can
    // be set.
    models.forEach {
        it.originPlayer.value.run {
            if (challengerUserID == challenger)
                if (play)
                    it.isChallengerSpeak.value = true
        }
    }
}

/**
 * The chosen challenger goes to the speaker who asked (challengerRequestId) with a full
 * CHALLENGE_TIME, is stored on that player, and the sheet closes.
 */
internal fun challengerSelectHandler(
    newModels: MutableState<ArrayList<SpeakerModel>>,
    challengerRequest: MutableState<MutableStateTrigger<Boolean>>,
    challengerRequestId: MutableIntState
): (PlayerUser) -> Unit = { challenger ->
    newModels.value.forEach {
        // Only the model of the requesting speaker gets the challenger. Its timer restarts from
        // the CHALLENGE_TIME setting.
        if (it.originPlayer.value.userId == challengerRequestId.intValue) {
            it.challengerPlayer.value = challenger
            it.challengerTimer.value = AllSettings.getInstance().getParameterValue(AppParameter.CHALLENGE_TIME)
            // The id is also stored on the shared AllUsers player, where startChallengerRequest
            // looks it up later.
            AllUsers.getInstance().getPlayerByUserID(challengerRequestId.intValue).challengerUserID = challenger.userId
        }
    }
    challengerRequest.value = MutableStateTrigger(false)
}

/**
 * The chosen player (its userId) speaks first: the round turns until that player leads, the sheet
 * closes and the list scrolls to the top.
 */
internal fun reorderListHandler(
    scope: CoroutineScope,
    reorderRequest: MutableState<MutableStateTrigger<Boolean>>,
    newModels: MutableState<ArrayList<SpeakerModel>>,
    reorderState: ReorderableLazyListState
): (Any) -> Unit = { userId ->
    newModels.reorderPlayers(userId as Int)
    reorderRequest.value = MutableStateTrigger(false)
    scope.launch { reorderState.listState.scrollToItem(0) }
}

// The player who kept a war gun unused leaves the game.
internal fun gunNotShotExitHandler(onExitProgress: (PlayerUser) -> Unit, noGunPlayer: MutableState<PlayerUser>): () -> Unit =
    { onExitProgress(noGunPlayer.value) }

// Back to the speaking: the sheet closes.
internal fun gunNotShotDismissHandler(gunNotShot: MutableState<MutableStateTrigger<Boolean>>): () -> Unit =
    { gunNotShot.value = MutableStateTrigger(false) }

/**
 * Top bar: the button that asks who speaks first.
 */
@Composable
internal fun scaffoldTopBar(reorderRequest: MutableState<MutableStateTrigger<Boolean>>) {
    // Only raises the request. The reorderRequest effect clears any other sheet and then shows
    // ReorderList.
    BottomBarButton(text = "ترتیب صحبت") { reorderRequest.value = MutableStateTrigger(true) }
}

/**
 * Bottom bar: ends the speaking, unless a living player still holds a war gun he has not shot;
 * then that player is shown (GunNotShot) first.
 */
@Composable
internal fun scaffoldFooter(
    noGunPlayer: MutableState<PlayerUser>,
    gunNotShot: MutableState<MutableStateTrigger<Boolean>>,
    onJobFinish: (deleteUser: PlayerUser?) -> Unit
) {
    BottomBarButton(text = "پایان صحبت ها") {
        // Only the first player in playerUserArray with a WAR_GUN is reported. Example: if two
        // players hold one, the earlier one is shown, and ending the speaking stays blocked until
        // no one matches.
        val armed = playerUserArray.firstOrNull { it.gunKind == Gun.WAR_GUN }
        if (armed != null) {
            noGunPlayer.value = armed
            gunNotShot.value = MutableStateTrigger(true)
        } else onJobFinish(null)
    }
}

/**
 * The speakers in a list that can be reordered by a long press.
 */
@Composable
internal fun scaffoldContent(
    paddingValues: PaddingValues,
    reorderState: ReorderableLazyListState,
    newModels: MutableState<ArrayList<SpeakerModel>>,
    context: Context,
    onStartGunShot: () -> Unit,
    challengerRequestId: MutableIntState,
    challengerRequest: MutableState<MutableStateTrigger<Boolean>>
) {
    // The same reorderState drives both the list's scroll state and the drag modifier. That is
    // what lets reorderListHandler scroll this list back to its top.
    LazyColumn(
        state = reorderState.listState,
        modifier = Modifier
            .padding(paddingValues)
            .reorderable(reorderState),
        content = SpeakingListContent(newModels, reorderState, context, onStartGunShot, challengerRequestId, challengerRequest)
    )
}

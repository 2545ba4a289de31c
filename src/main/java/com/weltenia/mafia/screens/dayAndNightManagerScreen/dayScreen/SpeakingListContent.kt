/*
 * Turns the speaker list into the item content of a reorderable LazyColumn, with one draggable row
 * for each SpeakerModel. Each row's key and drag key is the speaker's userId, and the device
 * vibrates while a row is being dragged. The helper functions below build the row's callbacks, and
 * remember keeps the same callback for a row until its keys change. The list, the challenger id
 * and the challenger trigger are shared MutableStates, so the actions write straight into the
 * screen's state.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.screens.speakingScreen.GunShotClickAction
import com.weltenia.mafia.screens.speakingScreen.AnotherSpeakingRow
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.screens.speakingScreen.ChallengerTimerResetHandler
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.shared.VibratingOn
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress

/**
 * Builds the content lambda for a reorderable LazyColumn.
 */
fun SpeakingListContent(
    newModels: MutableState<ArrayList<SpeakerModel>>,
    state: ReorderableLazyListState,
    context: Context,
    onStartGunShot: () -> Unit,
    challengerRequestIdState: MutableIntState,
    challengerRequest: MutableState<MutableStateTrigger<Boolean>>
): LazyListScope.() -> Unit =  {
    items(
        items = newModels.value,
        key = { speakerKey(it) }
    ) { model ->
        ReorderableItem(state, model.originPlayer.value.userId) { isDragging ->
            if (isDragging) VibratingOn(context, true).vibrate(200)

            // This flag is true only while Status' nightCount is zero. It is read again on every
            // recomposition of the row, so it changes as soon as the count moves past zero.
            val disableSelfSelect = Status.getInstance().nightCount == 0
            // The arguments are passed by position, and several share the type () -> Unit, so
            // swapping two of them would attach the wrong action without a compile error. Because
            // detectReorderAfterLongPress sits on the row's Modifier, a drag starts only after a
            // long press anywhere on the row. Each remember is keyed on the state its lambda
            // captures, so a new list or model gives a fresh lambda instead of a stale one.
            AnotherSpeakingRow(
                Modifier
                    .detectReorderAfterLongPress(state)
                    .padding(vertical = 8.dp, horizontal = 0.dp),
                model,
                disableSelfSelect,
                remember(newModels, model) { speakerClearAction(newModels, model) },
                remember(newModels, model) { speakerMoveAction(newModels, model) },
                remember(onStartGunShot, model) { GunShotClickAction(model, onStartGunShot) },
                remember(challengerRequestIdState, challengerRequest) {
                    // The lambda writes the userId before it assigns the trigger. Whatever reacts
                    // to the new trigger therefore already sees the requesting speaker's id.
                    challengerRequestAction(challengerRequest, challengerRequestIdState)
                },
                remember(model) { speakerSelectAction(model) },
                remember(model) { speakerLongPressAction(model) }
            )
        }
    }
}

// Rows are keyed by the speaker's userId, which reordering keeps.
internal fun speakerKey(model: SpeakerModel): Any = model.originPlayer.value.userId

// The row's own turn: starts this speaker and stops every other one, or stops it (startRequest).
internal fun speakerClearAction(newModels: MutableState<ArrayList<SpeakerModel>>, model: SpeakerModel): () -> Unit =
    { startRequest(newModels.value, model) }

// The row's challenger turn, the same way (startChallengerRequest).
internal fun speakerMoveAction(newModels: MutableState<ArrayList<SpeakerModel>>, model: SpeakerModel): () -> Unit =
    { startChallengerRequest(newModels.value, model.originPlayer.value.challengerUserID) }

// Asks for a challenger for this row's speaker: the sheet of ChallengerList opens.
internal fun challengerRequestAction(
    challengerRequest: MutableState<MutableStateTrigger<Boolean>>,
    challengerRequestIdState: MutableIntState
): (SpeakerModel) -> Unit = { model ->
    challengerRequestIdState.intValue = model.originPlayer.value.userId
    challengerRequest.value = MutableStateTrigger(true)
}

// Refresh of the speaker's time: stopped, back to SPEAK_TIME (doubled for an extra timer).
internal fun speakerSelectAction(model: SpeakerModel): () -> Unit = {
    val speakTime = AllSettings.getInstance().getParameterValue(AppParameter.SPEAK_TIME)
    model.isOriginSpeak.value = false
    model.originTimer.value = if (model.originPlayer.value.hasExtraTimer) speakTime * 2 else speakTime
}

// Refresh of the challenger's time: stopped, back to CHALLENGE_TIME.
internal fun speakerLongPressAction(model: SpeakerModel): () -> Unit =
    ChallengerTimerResetHandler(model) { model.isChallengerSpeak.value = false }

/*
 * Draws the update page from an UpdateScreenModel and passes each button tap to a callback from
 * the caller, which owns the model and is expected to change its state in response. Snackbar
 * messages arrive as a MutableStateTrigger held in a MutableState. An effect keyed on that value
 * shows the message, then writes back an empty SnackBarData so the slot is cleared. The model's
 * flags decide what appears: isWaiting adds a waiting dialog, a non-empty lastVersionName adds the
 * status line, and isUpdateAvailable picks which action button is shown.
 */
package com.weltenia.mafia.screens.updateScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.koodak
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.CustomSnackBar
import com.weltenia.mafia.customView.WaitingDialog
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.mafiaRed
import kotlinx.coroutines.delay

// Button content: check for updates
internal val checkUpdateButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "بررسی بروز رسانی",
        modifier = Modifier.width(75.dp).fillMaxWidth(),
        fontFamily = koodak,
        textAlign = TextAlign.Center
    )
}

// Button content: update
internal val updateButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = " بروزرسانی",
        modifier = Modifier.width(75.dp).fillMaxWidth(),
        fontFamily = koodak,
        textAlign = TextAlign.Center
    )
}

// Button content: cancel
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "لغو",
        modifier = Modifier.width(75.dp).fillMaxWidth(),
        fontFamily = koodak,
        textAlign = TextAlign.Center
    )
}

/**
 * Apart from the snackbar host, this keeps no state of its own; everything it shows is read from
 * the model and snackMessage, so changing those values recomposes it.
 */
@Composable
fun UpdateScreen(
    model: UpdateScreenModel,
    onUpdateCheckRequest: () -> Unit,
    onCancelRequest: () -> Unit,
    onUpdateRequest: () -> Unit,
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
) {
    // remember keeps one host across recompositions, so a snackbar that is already showing is not
    // dropped when the screen redraws.
    val snackState = remember { SnackbarHostState() }
    // The effect restarts whenever snackMessage.value becomes a value that is not equal to the
    // previous key, and the old run is cancelled.
    LaunchedEffect(snackMessage.value) {
        // An empty message means there is nothing to show. The reset below writes exactly that, so
        // the rerun it causes ends here.
        if (snackMessage.value.peekContent().message != "") {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the reset
            // runs only after the message has gone.
            snackState.showSnackbar(snackMessage.value.peekContent().message)
            delay(50)
            // Replacing the trigger with an empty message changes the key, which reruns the
            // effect. It also lets the same text be posted again later as a new value.
            snackMessage.value = MutableStateTrigger(
                SnackBarData(
                    "",
                    false
                )
            )
        }
    }
    // The dialog is drawn together with the scaffold, not instead of it, for as long as isWaiting
    // is true.
    if (model.isWaiting.value)
        WaitingDialog {}

    BackGroundScaffold(snackbarHost = {
        SnackbarHost(hostState = snackState) {
            // isError is read from the current trigger. The trigger is cleared only after
            // showSnackbar returns, so while this snackbar is visible the flag still belongs to
            // its message.
            CustomSnackBar(
                message = it.visuals.message,
                isError = snackMessage.value.peekContent().isError
            )
        }
    }) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Image(painter = painterResource(id = R.drawable.player_place_holder), null)
            Text("مافیا بازی", color = gold, fontSize = 25.sp)
            Spacer(modifier = Modifier.height(64.dp))

            // update part
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .background(
                        Color.Black.copy(alpha = 0.8f),
                        RoundedCornerShape(15.dp)
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.TopCenter
            )
            {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "نسخه کنونی : ${model.appVersionName.value.toPersianNumber()}",
                        color = Color.White
                    )
                    // The status line appears only when lastVersionName is non-empty. Its wording
                    // and colour follow isUpdateAvailable: mafiaRed when an update is available,
                    // darkGreen otherwise.
                    if (model.lastVersionName.value != "")
                        Text(
                            text = if (model.isUpdateAvailable.value) {
                                "نیاز به بروزرسانی"
                            } else {
                                "نسخه به روز است"
                            },
                            color = if (model.isUpdateAvailable.value) mafiaRed else darkGreen
                        )

                    Spacer(modifier = Modifier.height(32.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The two conditions are opposites, so exactly one of the check and update
                        // buttons is shown. For example, when isUpdateAvailable is true the row
                        // holds the update and cancel buttons.
                        if (!model.isUpdateAvailable.value)
                            Button(onClick = { onUpdateCheckRequest() }) {
                                Text("چک آپدیت")
                            }

                        if (model.isUpdateAvailable.value)
                            Button(onClick = { onUpdateRequest() }) {
                                Text("بروزرسانی")
                            }

                        // Cancel has no condition and is always shown.
                        Button(onClick = { onCancelRequest() }) {
                            Text("لغو")
                        }

                    }
                }
            }

        }

    }
}

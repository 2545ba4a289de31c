/*
 * Shows a form for a bug report title and body, passes both to a caller callback on send, and
 * reacts to the result the caller posts back through shared snackbar state. The local title and
 * report states feed an effect that enables sending only for valid input, and the send button
 * calls onBugReportSend with both texts. The caller then replaces snackBarData with a new trigger.
 * An effect keyed on that trigger shows the message; on success it clears the report and leaves
 * through onCancel, and in every case it resets the shared state to an empty message.
 */
package com.weltenia.mafia.screens.bugReportScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.CustomSnackBar
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.ui.theme.gold

/**
 * snackBarData is written from both sides: the caller posts results into it, and this screen
 * writes an empty message back once a result has been shown. An empty message therefore means
 * there is nothing to show.
 */
@Composable
fun BugReportScreen(
    onBugReportSend: (title: String, report: String) -> Unit,
    onCancel: () -> Unit,
    snackBarData: MutableState<MutableStateTrigger<SnackBarData>>,
) {
    // An enabled handler with an empty body swallows the system back gesture, so this screen
    // closes only through onCancel.
    BackHandler(true) {}

    val title = remember { mutableStateOf("") }
    val report = remember { mutableStateOf("") }
    // This value is derived from title and report by the effect below and is never set by user
    // input directly.
    val sendEnable = remember { mutableStateOf(false) }

    val snackState = remember { SnackbarHostState() }
    // The focus manager is used only by the report field's Done action to drop focus.
    val focusManger = LocalFocusManager.current

    // Sending needs a non-empty title and a report of at least 10 characters
    LaunchedEffect(report.value, title.value) {
        sendEnable.value = report.value.length >= 10 && title.value.isNotEmpty()
    }

    // The effect is keyed on the trigger object, so each new trigger the caller assigns restarts
    // it, even when its message is the same as before. A restart cancels a run that is still
    // waiting on the snackbar.
    LaunchedEffect(snackBarData.value) {
        // An empty message marks the reset state written at the end of this block, so the restart
        // caused by that reset does nothing.
        if (snackBarData.value.peekContent().message != "") {
            if(!snackBarData.value.peekContent().isError){
                // On success the report text is cleared before the message appears, and the title
                // is left as it is.
                report.value = ""
            }
            // showSnackbar suspends until the snackbar is dismissed or times out, so the steps
            // below run only after the message has been shown.
            snackState.showSnackbar(snackBarData.value.peekContent().message)
            if(!snackBarData.value.peekContent().isError){
                // Leaving the screen happens only after success, once the message has gone. On an
                // error the user stays in the form with the text intact so they can retry.
                onCancel()
            }
            // The reset is written back to the shared state, which retriggers this effect; the
            // empty-message check above turns that run into a no-op.
            snackBarData.value = MutableStateTrigger(SnackBarData("",false))
        }
    }
    BackGroundScaffold(
        backGroundImage = R.drawable.night,
        snackbarHost = {
            SnackbarHost(hostState = snackState) {
                // The host's own snackbar data is ignored. The view reads message and error flag
                // from the shared state, which is still unchanged while the snackbar is visible.
                SnackBarView(snackBarData = snackBarData)
            }
        },
        alpha = 0.6f,
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The screen does not send anything itself. It passes the current texts to the
                // caller and waits for a result to arrive through snackBarData.
                Button(
                    onClick = { onBugReportSend(title.value, report.value) },
                    enabled = sendEnable.value,
                    colors = ButtonDefaults.buttonColors(
                        disabledContainerColor = Color.Gray,
                        disabledContentColor = Color.White
                    )
                ) {
                    Text(text = "ارسال گزارش")
                }
                Button(onClick = { onCancel() }) {
                    Text(text = "انصراف")
                }
            }
        },
        content = {paddingValue ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .padding(top = 16.dp)
                    .padding(paddingValue),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The weights split the height left after the title field and spacer at 1:5. For
                // example, with 600 dp left, this header gets 100 dp and the report field gets 500
                // dp.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "ارسال گزارش بازی",
                        color = gold,
                        fontSize = 22.sp
                    )
                    Text(
                        text = "برای ارسال گزارش بازی میتوانید متن مشکل خود را یادداشت کرده و برای پشتیبانی ارسال کنید",
                        color = Color.White
                    )
                }

                OutlinedTextField(
                    value = title.value,
                    onValueChange = { title.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("موضوع گزارش") },
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = Color.White,
                        focusedBorderColor = Color.White,
                        focusedTextColor = Color.White,
                        unfocusedTextColor = gold,
                        focusedContainerColor = Color.Gray.copy(alpha = 0.6f),
                        unfocusedContainerColor = Color.Gray.copy(alpha = 0.6f)
                    ),
                    maxLines = 1
                )

                Spacer(modifier = Modifier.height(16.dp))

                // ImeAction.Done combined with clearFocus lets the keyboard be dismissed from this
                // multi-line field. minLines keeps it at least four lines tall whatever its weight
                // allows.
                OutlinedTextField(
                    value = report.value,
                    onValueChange = { report.value = it },
                    modifier = Modifier.fillMaxWidth().weight(5f),
                    placeholder = { Text("متن گزارش") },
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = Color.White,
                        focusedBorderColor = Color.White,
                        focusedTextColor = Color.White,
                        unfocusedTextColor = gold,
                        focusedContainerColor = Color.Gray.copy(alpha = 0.6f),
                        unfocusedContainerColor = Color.Gray.copy(alpha = 0.6f)
                    ),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManger.clearFocus() }),
                    minLines = 4
                )
            }
        }
    )
}

/**
 * The snackbar body for the current snack message: red for an error, green for success.
 */
@Composable
private fun SnackBarView(snackBarData: MutableState<MutableStateTrigger<SnackBarData>>) {
    // Both values are read from the shared state at composition time, so the colour always follows
    // the same result as the text.
    CustomSnackBar(
        message = snackBarData.value.peekContent().message,
        isError = snackBarData.value.peekContent().isError
    )
}

/*
 * A Compose sign-up screen that takes the user from entering a phone number, through checking an
 * SMS code, to a form for name and password. The caller owns the flow. It passes in flags such as
 * codeIsReady, phoneRegistrationSuccessful, sendError and sendingProgress, which choose what is
 * drawn, and callbacks that report each user action back. The caller and this screen share three
 * MutableState holders: snackMessage, smsNumber and timer, and this screen writes to all of them.
 * The phone branch shows until phoneRegistrationSuccessful becomes true; the form then replaces
 * it, and isSignupSuccessful finally triggers onSignupSuccessful.
 */
package com.weltenia.mafia.screens.signupScreen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Key
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.CustomPhoneTextField
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.screens.profileScreen.SMSCodeBox
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak
import kotlinx.coroutines.delay

@Composable
fun NewSignupScreen(
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    onCheckPhone: (String) -> Unit,
    isWaitingMode: Boolean,
    phoneValidationCorrect: Boolean,
    phoneValidationWrong: Boolean,
    onClearPhone: () -> Unit,
    onSendCode: () -> Unit,
    codeIsReady: Boolean,
    smsNumber: MutableState<String>,
    onCheckCode: (String) -> Unit,
    phoneRegistrationSuccessful: Boolean,
    onSignUp: (String, String, String, String) -> Unit,
    isSignupSuccessful: Boolean,
    onSignupSuccessful: () -> Unit,
    timer: MutableState<Int>,
    sendError: Boolean,
    sendCode: String,
    onSendSms: () -> Unit,
    onRequestCode: () -> Unit,
    onAuthenticateRequest: () -> Unit,
    sendingProgress: Boolean
) {
    val sidePadding = 8.dp
    // Holds the measured width of the name column, set at 227 and applied to both password fields
    // so that they line up with it. It is 0.dp until the first layout pass reports a size.
    var width by remember { mutableStateOf(0.dp) }
    // Holds the measured width of the authenticate button, set at 210 and applied to the send-SMS
    // button so that both buttons in the row match. It is 0.dp before the first measurement.
    var buttonWidth by remember { mutableStateOf(0.dp) }
    val snackState = remember { SnackbarHostState() }
    val density = LocalDensity.current


    // The form text lives only in this composable, held with remember. It reaches the caller only
    // through onSignUp.
    var firstName by remember { mutableStateOf("") }
    var lastName by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordConfirm by remember { mutableStateOf("") }
    // The effect runs on first composition and again each time sendError changes. So onRequestCode
    // fires once when the screen first shows with sendError false, and again on every change from
    // true back to false.
    LaunchedEffect(key1 = sendError) {
        if (!sendError) onRequestCode()
    }
    // This hands control back once the caller reports success. A later change back to false does
    // nothing.
    LaunchedEffect(key1 = isSignupSuccessful) {
        if (isSignupSuccessful) onSignupSuccessful()
    }
    // Each time codeIsReady turns true, the countdown restarts at 120 seconds, which also disables
    // the send button at 152.
    LaunchedEffect(key1 = codeIsReady){
        if (codeIsReady) timer.value = 120
    }
    // A self-restarting countdown. Each decrement changes timer.value, which cancels this effect
    // and starts it again, so it ticks once per second: 120, 119, and on down to 0. At 0 the
    // condition fails, the value stops changing and the loop ends. If codeIsReady is false, the
    // timer stays at whatever value it holds.
    LaunchedEffect(key1 = timer.value) {
        delay(1000)
        if (codeIsReady && timer.value > 0) timer.value--
    }
    // The effect is keyed on the trigger object. showSnackbar suspends until the snackbar is
    // dismissed, and then the message is reset to empty. That reset re-keys the effect, but the
    // empty check stops it from showing anything. A new message that arrives mid-display cancels
    // the wait and shows the new text.
    LaunchedEffect(key1 = snackMessage.value) {
        if (snackMessage.value.peekContent().message != "") {
            snackState.showSnackbar(snackMessage.value.peekContent().message)
            snackMessage.value = MutableStateTrigger(SnackBarData("", false))
        }
    }
    BackGroundScaffold(
        alpha = 0.8f,
        snackbarHost = {
            SnackbarHost(hostState = snackState) {
                // The text is read from snackMessage, not from the data the host passes in, so it
                // reflects whatever message is current.
                if (snackMessage.value.peekContent().message != "")
                    Text(text = snackMessage.value.peekContent().message)
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.player_place_holder),
                contentDescription = null
            )
            Text(
                text = "مافیا بازی",
                fontSize = 22.sp,
                color = Color.White
            )
            // Until the caller reports phone registration, the phone and SMS steps show; after
            // that, only the sign-up form shows.
            if (!phoneRegistrationSuccessful) {
                CustomPhoneTextField(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    onClearPhone = { onClearPhone() },
                    onPhoneFormatWrong = { snackMessage.value = MutableStateTrigger(SnackBarData("", false)) },
                    onPhoneNumberFinished = {
                        onCheckPhone(it)
                    },
                    isWaitingMode = isWaitingMode,
                    phoneValidationCorrect = phoneValidationCorrect,
                    phoneValidationWrong = phoneValidationWrong
                )
                // The code box appears only after a code has been sent. It edits the shared
                // smsNumber, and finishing it passes the entered code to onCheckCode.
                if (codeIsReady) {
                    SMSCodeBox(
                        smsNumber = smsNumber,
                        onDone = {
                            onCheckCode(it)
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                Row(verticalAlignment = Alignment.Top) {
                    // The button is enabled only when the phone has been validated, the countdown
                    // is at 0 and no send is in progress. This blocks resending for the 120
                    // seconds set at 92.
                    Button(
                        onClick = {
                            onSendCode()
                        },
                        colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Gray),
                        enabled = phoneValidationCorrect && timer.value == 0 && !sendingProgress
                    ) {
                        // The label is chosen in priority order: a spinner while sending, then the
                        // remaining time while the countdown runs, otherwise the send label.
                        if (sendingProgress)
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .size(24.dp),
                                color = Color.White
                            )
                        else if (timer.value != 0)
                            // The remaining seconds are shown as m:ss, with each part passed
                            // through toPersianNumber. Seconds below 10 get a leading "۰". For
                            // example, 65 becomes minutes 65/60 = 1 and seconds 65%60 = 5, which
                            // is padded to "۰" plus the converted 5.
                            Text(text = "${(timer.value / 60).toString().toPersianNumber()}:${
                                if (timer.value % 60 < 10) "۰" + (timer.value % 60).toString()
                                    .toPersianNumber()
                                else (timer.value % 60).toString().toPersianNumber()
                            }")
                        else
                            Text("ارسال کد")
                    }
                }
                // When sending fails, this explains the situation and shows sendCode in large gold
                // text instead of the normal flow.
                if (sendError) {
                    Text(
                        text = "در حال حاضر سرور قادر به پاسخگویی نمی باشد\n شما میتوانید با ارسال کد زیر اعتبار سنجی خود را انجام دهید",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = koodak
                    )
                    Text(
                        text = sendCode.toPersianNumber(),
                        color = gold,
                        fontSize = 40.sp,
                        fontFamily = koodak
                    )
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        // Its width copies the authenticate button's measured width from 210, so
                        // the two buttons in the SpaceAround row are the same size.
                        Button(
                            onClick = {
                                onSendSms()
                            },
                            enabled = false,
                            modifier = Modifier.width(buttonWidth)
                        ) {
                            Text("ارسال پیامک")
                        }
                        Button(
                            onClick = {
                                onAuthenticateRequest()
                            },
                            enabled = false,
                            modifier = Modifier
                                .onGloballyPositioned {
                                    // The layout reports the width in pixels, and density converts
                                    // it to dp. Storing it recomposes the send-SMS button at the
                                    // new width.
                                    buttonWidth = with(density) { it.size.width.toDp() }
                                }
                        ) { Text("احراز هویت") }
                    }
                }
            } else {
                // The registration form, shown once the phone step has succeeded.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = sidePadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = sidePadding)
                            .onGloballyPositioned {
                                // This measures the inner column after its own padding, so the
                                // password fields below end up exactly as wide as the name fields.
                                width = with(density) { it.size.width.toDp() }
                            },
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CustomTextField(
                            modifier = Modifier.fillMaxWidth(),
                            leadingIcon = Icons.Rounded.Person,
                            labelText = "نام",
                            value = firstName,
                            onValueChange = { firstName = it })
                        Spacer(modifier = Modifier.width(4.dp))
                        CustomTextField(
                            modifier = Modifier.fillMaxWidth(),
                            leadingIcon = Icons.Rounded.Person,
                            labelText = "نام خانوادگی",
                            value = lastName,
                            onValueChange = { lastName = it })
                    }
                    // Its width comes from the measurement at 227, so it stays zero-width until
                    // the name column has been laid out.
                    CustomTextField(
                        modifier = Modifier.width(width),
                        isPassword = true,
                        leadingIcon = Icons.Rounded.Key,
                        labelText = "گذرواژه",
                        value = password,
                        onValueChange = { password = it })
                    CustomTextField(
                        modifier = Modifier.width(width),
                        isPassword = true,
                        leadingIcon = Icons.Rounded.Key,
                        labelText = "تکرار گذرواژه",
                        value = passwordConfirm,
                        onValueChange = { passwordConfirm = it })
                    Spacer(modifier = Modifier.height(16.dp))
                    // The button is enabled only when all four fields are non-empty. This screen
                    // does not compare password with passwordConfirm; both go to onSignUp as
                    // typed.
                    Button(
                        onClick = { onSignUp(firstName, lastName, password, passwordConfirm) },
                        colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Gray),
                        enabled = firstName.length > 0 && lastName.length > 0 && password.length > 0 && passwordConfirm.length > 0
                    ) {
                        Text(text = "ثبت نام")
                    }
                }

            }
        }
    }
}

/*
 * Drives a password-recovery screen in two stages, switched by codeIsCorrect. The first stage
 * takes a phone number, sends a verification code and shows the SMS code box. If sending failed,
 * it also shows a code the user can send by SMS, plus two buttons. The second stage collects and
 * submits the new password. Every decision is made by the caller through the flags and callbacks,
 * and this composable keeps only the snackbar host, the resend countdown and a measured button
 * width as local state.
 */
package com.weltenia.mafia.screens.forgotScreen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Key
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.screens.profileScreen.SMSCodeBox
import com.weltenia.mafia.screens.signupScreen.CustomTextField
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak
import kotlinx.coroutines.delay

/**
 * Stateless apart from its remembered UI state: phone, passwords and the status flags come in as
 * parameters, and edits go back out through the callbacks. smsNumber and snackMessage are the
 * exceptions, since this screen writes to them directly.
 */
@Composable
fun NewForgotScreen(
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    phone: String,
    onPhoneChange: (String) -> Unit,
    isWaiting: Boolean,
    isCorrect: Boolean,
    isError: Boolean,
    onSendCode: () -> Unit,
    sendingProgress: Boolean,
    codeIsReady: Boolean,
    smsNumber: MutableState<String>,
    onCheckCode: (String) -> Unit,
    codeIsCorrect: Boolean,
    password: String,
    confirmPassword: String,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onChangePassword: () -> Unit,
    onPasswordChangeSuccessfully: () -> Unit,
    sendError: Boolean,
    sendCode: String,
    onSendSms: () -> Unit,
    onRequestCode: () -> Unit,
    onAuthenticateRequest: () -> Unit,
) {

    val density = LocalDensity.current
    // Starts at 0.dp, so the SMS button gets its real width only after the authenticate button has
    // been laid out once.
    val buttonWidth = remember {
        mutableStateOf(0.dp)
    }


    val snackState = remember { SnackbarHostState() }
    // Runs on first composition and again every time sendError flips, so onRequestCode is invoked
    // on both the true and false transitions.
    LaunchedEffect(sendError) {
        onRequestCode()
    }

    // Keyed on the trigger object itself, so assigning a new trigger restarts this effect even
    // when the message text is the same.
    LaunchedEffect(snackMessage.value) {
        // A message is shown only when it is non-empty. This test is what lets the reset below
        // restart the effect without looping.
        if (snackMessage.value.peekContent().message != "") {
            snackState.showSnackbar(snackMessage.value.peekContent().message)
            // showSnackbar suspends until the snackbar is dismissed, so this success callback
            // fires only after the user has seen the message. It matches the exact text, so any
            // other wording skips it.
            if (snackMessage.value.peekContent().message == "گذرواژه با موفقیت تغییر یافت")
                onPasswordChangeSuccessfully()
            // Clears the trigger so the same message is not shown again. The resulting restart of
            // this effect falls through the non-empty test above.
            snackMessage.value = MutableStateTrigger(SnackBarData("", false))
        }
    }

    val timer = remember {
        mutableIntStateOf(0)
    }
    // The countdown is armed only when codeIsReady changes to true. If it stays true, the timer is
    // not reset to 120 again.
    LaunchedEffect(codeIsReady) {
        if (codeIsReady)
            timer.intValue = 120
    }
    // Counts the resend timer down one step per second
    LaunchedEffect(timer.intValue) {
        // Each decrement changes the key and relaunches this effect, which makes a one-second
        // loop. Starting from 120, it takes about 120 seconds to reach 0, and at 0 no further
        // restart happens.
        delay(1000L)
        if (codeIsReady && timer.intValue > 0) {
            timer.intValue--
        }
    }

    BackGroundScaffold(
        alpha = 0.8f,
        topBar = {
            SnackbarHost(snackState) {
                // The text is read from snackMessage at draw time rather than from the snackbar's
                // own data.
                Snackbar {
                    Text(text = snackMessage.value.peekContent().message)
                }
            }
        }
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(id = R.drawable.player_place_holder),
                contentDescription = null
            )
            // The phone, code and send controls live in this first stage. Once the caller reports
            // the code as correct, they are replaced by the password fields below.
            if (!codeIsCorrect) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The number is shown converted by toPersianNumber. The raw field input goes
                    // straight to onPhoneChange, and the field is capped at 11 characters.
                    CustomTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        leadingIcon = Icons.Rounded.Phone,
                        labelText = "تلفن همراه",
                        value = toPersianNumber(phone),
                        onValueChange = onPhoneChange,
                        maxLength = 11,
                        keyboardType = KeyboardType.Number,
                        isWaiting = isWaiting,
                        isCorrect = isCorrect,
                        isError = isError
                    )
                    // The code box shares smsNumber with the caller and reports entries through
                    // onCheckCode. Checking the code is left entirely to that callback.
                    if (codeIsReady) {
                        SMSCodeBox(smsNumber, onCheckCode)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // Enabled only when no send is in progress, the phone is marked correct and
                    // the countdown is at 0. While the timer runs, the label shows the remaining
                    // seconds instead.
                    Button(
                        onClick = { onSendCode() },
                        colors = ButtonDefaults.buttonColors(
                            disabledContainerColor = Color.Gray
                        ),
                        enabled = !sendingProgress && isCorrect && timer.intValue == 0
                    ) {
                        if (sendingProgress) {
                            CircularProgressIndicator()
                        } else {
                            Text(
                                text = if (timer.intValue > 0) toPersianNumber(timer.intValue.toString())
                                else "ارسال کد"
                            )
                        }
                    }
                }
                // This block is shown only when sending failed. It displays sendCode, which the
                // user can send by SMS, next to the SMS and authenticate actions.
                if (sendError) {
                    Text(
                        text = "در حال حاضر سرور قادر به پاسخگویی نمی باشد\n" +
                                " شما میتوانید با ارسال کد زیر اعتبار سنجی خود را انجام دهید",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = koodak
                    )
                    Text(
                        text = toPersianNumber(sendCode),
                        color = gold,
                        fontSize = 40.sp,
                        fontFamily = koodak
                    )
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top
                    ) {
                        Button(
                            onClick = onSendSms,
                            modifier = Modifier.width(buttonWidth.value)
                        ) {
                            Text(text = "ارسال پیامک")
                        }
                        // Keeps the SMS button as wide as this one
                        Button(onClick = onAuthenticateRequest, modifier = Modifier.onGloballyPositioned {
                            // Converts the measured pixel width to dp with the current density.
                            // For example, 300 px at density 2.0 gives 150.dp, which the SMS
                            // button then takes.
                            buttonWidth.value = with(density) { it.size.width.toDp() }
                        }) {
                            Text(text = "احراز هویت")
                        }
                    }
                }
            }
            // The second stage. This screen checks only that both password fields are non-empty,
            // and the rest of the checking happens in onChangePassword.
            if (codeIsCorrect) {
                CustomTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    leadingIcon = Icons.Rounded.Key,
                    labelText = "گذرواژه",
                    value = password,
                    onValueChange = onPasswordChange,
                    isPassword = true
                )
                CustomTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    leadingIcon = Icons.Rounded.Key,
                    labelText = "تکرار گذرواژه",
                    value = confirmPassword,
                    onValueChange = onConfirmPasswordChange,
                    isPassword = true
                )
                // The success snackbar handled above is what leads to onPasswordChangeSuccessfully
                // after this button is pressed.
                Button(
                    onClick = { onChangePassword() },
                    colors = ButtonDefaults.buttonColors(
                        disabledContainerColor = Color.Gray
                    ),
                    enabled = password.isNotEmpty() && confirmPassword.isNotEmpty()
                ) {
                    Text(text = "تغییر گذرواژه")
                }
            }


        }
    }

}

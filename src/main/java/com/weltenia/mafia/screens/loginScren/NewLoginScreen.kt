/*
 * Draws a login screen whose state lives with the caller: the phone and password values come in as
 * parameters, and every edit or button press goes back out through the callback lambdas. The
 * caller passes snackbar messages through a shared MutableState. A LaunchedEffect shows each
 * non-empty message and then writes an empty one back, so the same state acts as a one-shot
 * channel. Two flags control the controls: isWaiting locks the fields and the login button, and
 * deviceIdWaiting locks only the device-id button.
 */
package com.weltenia.mafia.screens.loginScren

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Key
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.FocusRemoverBox
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.screens.signupScreen.CustomTextField
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.getVersionName
import kotlinx.coroutines.delay

/**
 * The fields hold no text of their own, so the caller must feed the values it receives in
 * onPhoneChange and onPasswordChange back in as phone and password, or typing will not show.
 */
@Composable
fun NewLoginScreen(
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    phone: String,
    password: String,
    onPhoneChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onLogin: () -> Unit,
    onSignup: () -> Unit,
    onForgot: () -> Unit,
    deviceIdWaiting: Boolean,
    onDeviceIdLoginRequest: () -> Unit,
    isWaiting: Boolean
) {
    val focusManager = LocalFocusManager.current
    // Forces left-to-right direction on the phone field so its digits keep their order inside a
    // right-to-left layout with Persian labels.
    val phoneTextStyle = LocalTextStyle.current.copy(textDirection = TextDirection.Ltr)
    // remember keeps one host across recompositions; a fresh SnackbarHostState on each
    // recomposition would lose any snackbar being shown.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Show a pending message once, then clear it
    LaunchedEffect(snackMessage.value) {
        // The effect restarts every time snackMessage.value is replaced, and an empty message
        // marks the cleared state, which shows nothing.
        if (snackMessage.value.peekContent().message != "") {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the reset
            // below runs only after the message has gone.
            snackbarHostState.showSnackbar(snackMessage.value.peekContent().message)
            delay(100)
            // Writing an empty SnackBarData clears the pending message and changes the key, so the
            // effect starts once more, fails the empty check and ends there.
            snackMessage.value = MutableStateTrigger(
                SnackBarData("", false)
            )
        }
    }

    BackGroundScaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                snackbarContent(data)
            }
        },
        alpha = 0.8f,
        bottomBar = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The version name is read from the context and converted with toPersianNumber
                // before it is shown in the bottom bar.
                Text(
                    text = "نسخه : " + toPersianNumber(getVersionName(context)),
                    color = Color.White,
                    fontSize = 19.sp,
                    fontFamily = koodak
                )
            }
        },
        content = { paddingValues ->
            FocusRemoverBox()
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.player_place_holder),
                    contentDescription = null
                )
                Text(text = "مافیا بازی", color = Color.White, fontSize = 22.sp)
                Spacer(modifier = Modifier.height(32.dp))
                // The field shows the phone converted with toPersianNumber, and edits go through
                // phoneChangeHandler together with the focus manager rather than straight to
                // onPhoneChange, with input capped at 11 characters.
                CustomTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    leadingIcon = Icons.Rounded.Phone,
                    labelText = "تفن همراه",
                    value = toPersianNumber(phone),
                    onValueChange = phoneChangeHandler(onPhoneChange, focusManager),
                    maxLength = 11,
                    keyboardType = KeyboardType.Number,
                    textStyle = phoneTextStyle,
                    enabled = !isWaiting
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The password field is masked, and its keyboard action is Done, which ends input
                // after the phone field.
                CustomTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    leadingIcon = Icons.Rounded.Key,
                    labelText = "گذرواژه",
                    value = password,
                    onValueChange = onPasswordChange,
                    isPassword = true,
                    imeAction = ImeAction.Done,
                    enabled = !isWaiting
                )
                Spacer(modifier = Modifier.height(32.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Login is enabled only when nothing is waiting and both fields have text; for
                    // example, phone "0912" with an empty password leaves it disabled and drawn
                    // gray.
                    Button(
                        onClick = onLogin,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp),
                        enabled = !isWaiting && phone.isNotEmpty() && password.isNotEmpty(),
                        colors = ButtonDefaults.buttonColors(
                            disabledContainerColor = Color.Gray
                        )
                    ) {
                        // The button content is given isWaiting, so what the button shows can
                        // change while a login is in progress.
                        loginButtonContent(isWaiting)
                    }
                    // Signup takes no enabled argument, so it stays clickable even while isWaiting
                    // disables the fields and the login button.
                    OutlinedButton(
                        onClick = onSignup,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp)
                    ) {
                        signupButtonLabel()
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The device-id login uses half the column width and depends only on
                // deviceIdWaiting, so it can still be pressed during a password login.
                Button(
                    onClick = onDeviceIdLoginRequest,
                    modifier = Modifier.fillMaxWidth(0.5f),
                    enabled = !deviceIdWaiting,
                    colors = ButtonDefaults.buttonColors(
                        disabledContainerColor = Color.Gray
                    )
                ) {
                    deviceIdButtonContent(deviceIdWaiting)
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The forgot-password prompt is plain clickable text with an underline rather than
                // a button, and a tap only calls onForgot.
                Text(
                    text = "گذرواژه تان را فراموش کردید؟",
                    modifier = Modifier.clickable { onForgot() },
                    style = TextStyle(
                        color = Color.White,
                        fontFamily = koodak,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    )
}

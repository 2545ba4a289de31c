package com.weltenia.mafia.screens.loginScren

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.toEnglishNumber
import com.weltenia.mafia.ui.theme.koodak

/**
 * The snackbar the login screen's host shows for each message.
 */
@Composable
fun snackbarContent(data: SnackbarData) {
    Snackbar {
        Text(text = data.visuals.message, fontFamily = koodak)
    }
}

/**
 * The field shows Persian digits, so each edit is turned back into English digits before it
 * reaches the caller; a complete 11-digit number moves the focus on to the password.
 */
fun phoneChangeHandler(onPhoneChange: (String) -> Unit, focusManager: FocusManager): (String) -> Unit = {
    val phone = it.toEnglishNumber()
    onPhoneChange(phone)
    if (phone.length == 11) focusManager.moveFocus(FocusDirection.Down)
}

/**
 * A spinner while the login request runs, else the button's label.
 */
@Composable
fun loginButtonContent(isWaiting: Boolean) {
    if (isWaiting)
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
    else
        Text(text = "ورود", fontFamily = koodak)
}

@Composable
fun signupButtonLabel() {
    Text(text = "ثبت نام", color = Color.White, fontFamily = koodak)
}

/**
 * A spinner while the device-id login runs, else the button's label.
 */
@Composable
fun deviceIdButtonContent(deviceIdWaiting: Boolean) {
    if (deviceIdWaiting)
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
    else
        Text(text = "ورود با این دستگاه", fontFamily = koodak)
}

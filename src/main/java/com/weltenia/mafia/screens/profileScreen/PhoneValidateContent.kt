/*
 * Renders a phone-verification panel that first offers a code request and, once the caller reports
 * the code is ready, shows a code entry box with a countdown before a resend option appears. The
 * caller owns the waiting and isCodeReady flags and reacts to the callbacks, while this function
 * keeps only the typed code and the countdown in remembered state.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.helper.toPersianNumber
import kotlinx.coroutines.delay

@Composable
fun PhoneValidateContent(
    phoneNumber: String = "09120000000",
    waiting: Boolean,
    smsNumber: MutableState<String>,
    onConfirm: (String) -> Unit,
    isCodeReady: Boolean,
    onCodeRequest: () -> Unit,
    onDismiss: () -> Unit
) {
    // Holds the code entered through SMSCodeBox via its setter; this value, not smsNumber, is what
    // onConfirm receives.
    val (updateSMSCode, setUpdateSMSCode) = remember { mutableStateOf("") }
    // The countdown starts at 120 seconds and is never reset inside this function, so after a
    // resend it stays at zero unless the composable leaves composition.
    var timer by remember { mutableIntStateOf(120) }

    // Start the timer when the code is ready
    LaunchedEffect(isCodeReady) {
        // Only the first tick happens here; changing timer restarts the effect keyed on timer,
        // which then chains the remaining ticks.
        if (isCodeReady) {
            delay(1000)
            timer--
        }
    }

    // Update the timer every second
    LaunchedEffect(timer) {
        // Each decrement changes the key and relaunches this effect, so 120 becomes 119, 118 and
        // so on once per second, stopping at 0.
        if (timer > 0 && isCodeReady) {
            delay(1000)
            timer--
        }
    }
    RTLLayout {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "نایید تلفن همره")
            Text(text = phoneNumber.toPersianNumber())

            if(isCodeReady) {
                SMSCodeBox(smsNumber, setUpdateSMSCode)
                // At zero the countdown text gives way to a clickable label that calls
                // onCodeRequest again.
                if (timer > 0) {
                    Text(text = GetString.timeToString(timer).toPersianNumber())
                } else {
                    Text(text = "ارسال مجدد کد", modifier = Modifier.clickable { onCodeRequest() })
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The send and confirm buttons are mutually exclusive, so the row always holds two
                // buttons of equal weight with dismiss.
                if (!isCodeReady)
                    Button(
                        onClick = { onCodeRequest() },
                        modifier = Modifier
                            .weight(1f)
                            .padding(32.dp)
                    ) {
                        // While waiting, a spinner replaces the label, but the button stays
                        // enabled and clickable.
                        if (waiting) CircularProgressIndicator() else Text(text = "ارسال کد")
                    }
                if (isCodeReady)
                    // Confirm is enabled only when the typed code has exactly five characters.
                    Button(
                        onClick = { onConfirm(updateSMSCode) },
                        modifier = Modifier
                            .weight(1f)
                            .padding(32.dp),
                        enabled = updateSMSCode.length == 5
                    ) { Text(text = "تایید") }
                Button(
                    onClick = { onDismiss() },
                    modifier = Modifier
                        .weight(1f)
                        .padding(32.dp)
                ) { Text(text = "انصراف") }
            }
        }
    }
}

package com.weltenia.mafia.screens.profileScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.weltenia.mafia.helper.toEnglishNumber
import com.weltenia.mafia.model.ProfileScreenModel

/**
 * The phone-change sheet: asks for the SMS code sent to the new number and confirms it. A code
 * read from the SMS (model.smsCode) fills the boxes.
 */
@Composable
fun NewProfileScreenSheet(
    model: ProfileScreenModel,
    onConfirmCode: (String) -> Unit,
    onSendCodeRequest: (String) -> Unit,
    tempPhone: MutableState<String>,
) {
    val smsNumber = remember { mutableStateOf("") }
    LaunchedEffect(model.smsCode.value) {
        smsNumber.value = model.smsCode.value ?: ""
    }
    PhoneValidateContent(
        phoneNumber = tempPhone.value,
        waiting = model.smsWaiting.value,
        smsNumber = smsNumber,
        onConfirm = onConfirmCode,
        isCodeReady = model.isCodeReady.value,
        onCodeRequest = { onSendCodeRequest(tempPhone.value.toEnglishNumber()) },
        onDismiss = { model.shouldConfirmPhone.value = false; model.isCodeReady.value = false }
    )
}

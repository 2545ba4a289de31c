/*
 * Holds the Compose MutableState values behind a profile editing screen: text for first name, last
 * name, phone number and user name, plus a validate flag and a waiting flag for each of those
 * fields. It also carries the SMS confirmation state, where smsCode may be null. Snack bar
 * messages and edit disabling are each wrapped in a MutableStateTrigger.
 */
package com.weltenia.mafia.model

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.helper.MutableStateTrigger

data class ProfileScreenModel(
    val name: MutableState<String>,
    val lastName: MutableState<String>,
    val phoneNumber: MutableState<String>,
    val userName: MutableState<String>,
    val snack: MutableState<MutableStateTrigger<SnackBarData>>,
    val phoneValidate: MutableState<Boolean>,
    val userNameValidate: MutableState<Boolean>,
    val phoneWaiting: MutableState<Boolean>,
    val userNameWaiting: MutableState<Boolean>,
    val firstNameValidate: MutableState<Boolean>,
    val firstNameWaiting: MutableState<Boolean>,
    val lastNameValidate: MutableState<Boolean>,
    val lastNameWaiting: MutableState<Boolean>,
    val disableEdit:MutableState<MutableStateTrigger<Boolean>>,
    val smsWaiting: MutableState<Boolean>,
    val smsCode: MutableState<String?>,
    val shouldConfirmPhone: MutableState<Boolean>,
    val isCodeReady: MutableState<Boolean>,
    val smsValidate: MutableState<Boolean>,
)

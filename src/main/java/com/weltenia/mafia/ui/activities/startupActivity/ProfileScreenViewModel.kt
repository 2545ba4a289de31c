/*
 * Backs the profile screen: it seeds Compose state from stored preferences, checks and saves name,
 * last name, username and phone changes through ApiService, and reports each outcome through the
 * snack trigger. Each server call runs in viewModelScope and is bracketed by a Waiting flag and a
 * Validate flag that the UI reads. A phone change takes a longer path. changeProfileParameter
 * parks the number in temporaryPhone, sendCode starts SMS consent and fetches a code into apiCode,
 * and confirmCode compares the typed code before calling changePhone. Successful saves write
 * through the shared editor, so stored values follow the on-screen state.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.toEnglishNumber
import com.weltenia.mafia.model.ProfileScreenModel
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.receivers.MySMSBroadcastReceiver
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.screens.profileScreen.ProfileChangeParameter
import kotlinx.coroutines.launch

/**
 * sharedPreferences is read only once, while building profileModel; every later write goes through
 * editor, and payload is passed unchanged to changePhone.
 */
class ProfileScreenViewModel(
    private val apiService: ApiService,
    sharedPreferences: SharedPreferences,
    private val editor: SharedPreferences.Editor,
    private val payload: String
) : BaseViewModel() {
    /**
     * Compose state the screen observes. The first four values start from the stored keys
     * firstName, lastName, phone and userName, falling back to empty strings; the rest are flags
     * and triggers with fixed starting values.
     */
    val profileModel = ProfileScreenModel(
        mutableStateOf(sharedPreferences.getString("firstName", "")!!),
        mutableStateOf(sharedPreferences.getString("lastName", "")!!),
        mutableStateOf(sharedPreferences.getString("phone", "")!!),
        mutableStateOf(sharedPreferences.getString("userName", "")!!),
        mutableStateOf(MutableStateTrigger(SnackBarData("", false))),
        mutableStateOf(false),
        mutableStateOf(false),
        mutableStateOf(false),
        mutableStateOf(false),
        mutableStateOf(true),
        mutableStateOf(false),
        mutableStateOf(true),
        mutableStateOf(false),
        mutableStateOf(MutableStateTrigger(true)),
        mutableStateOf(false),
        mutableStateOf(""),
        mutableStateOf(false),
        mutableStateOf(false),
        mutableStateOf(false)
    )

    /**
     * Code from the last successful send; it stays -1 until sendCode gets a response. confirmCode
     * compares the user's entry with its decimal text, so a stored 4821 matches only the string
     * "4821".
     */
    private var apiCode = -1
    /**
     * Number the user asked to switch to, held between changeProfileParameter and confirmCode,
     * which then passes it to changePhone.
     */
    private var temporaryPhone = ""

    /**
     * Starts the SMS User Consent listener for the given sender. MySMSBroadcastReceiver receives
     * the launcher only once the task succeeds; on failure it is not handed over and only a log
     * line is written.
     */
    fun registerReceiver(context: Context, smsReceiverLauncher: ActivityResultLauncher<Intent>) {
        val client = SmsRetriever.getClient(context)
        val task = client.startSmsUserConsent("50000000000000")
        task.addOnSuccessListener {
            MySMSBroadcastReceiver.setReceiverLauncher(smsReceiverLauncher)
        }
        task.addOnFailureListener {
            Log.d("Sina", it.message.toString())
        }
        // Runs after success and after failure alike, so this log line does not show that
        // registration worked.
        task.addOnCompleteListener {
            Log.d("Sina", "SuccessAdd")
        }
    }

    /**
     * Clearing smsValidate and isCodeReady first voids any earlier confirmation once the number is
     * edited, so a new code is needed before changePhone runs.
     */
    fun checkPhone(phoneNumber: String) {
        profileModel.smsValidate.value = false
        profileModel.isCodeReady.value = false
        // Length is checked on the raw text before digit conversion; a 10- or 12-character entry
        // is marked invalid and no request is sent.
        if (phoneNumber.length == 11) {
            profileModel.phoneWaiting.value = true
            viewModelScope.launch {
                try {
                    // The number is converted with toEnglishNumber before sending, the same form
                    // that changePhone sends and stores.
                    val response = apiService.checkPhone(phoneNumber.toEnglishNumber())
                    profileModel.phoneWaiting.value = false
                    if (response.status) {
                        profileModel.phoneValidate.value = true
                    } else {
                        profileModel.snack.value =
                            MutableStateTrigger(SnackBarData("شماره وارد شده متعلق به شخص دیگری است", true))
                        profileModel.phoneValidate.value = false
                    }
                } catch (e: Exception) {
                    profileModel.phoneWaiting.value = false
                    profileModel.phoneValidate.value = false
                }
            }
        } else {
            profileModel.phoneValidate.value = false
        }
    }

    fun checkUserName(userName: String) {
        profileModel.userNameValidate.value = false
        // Names shorter than five characters leave userNameValidate false and send no request; for
        // example "abcd" stops here, while "abcde" is checked with the server.
        if (userName.length >= 5) {
            profileModel.userNameWaiting.value = true
            viewModelScope.launch {
                try {
                    val response = apiService.checkUserName(userName)
                    // The server's status becomes the validity flag directly, so a taken name both
                    // fails validation and posts a snack.
                    profileModel.userNameValidate.value = response.status
                    profileModel.userNameWaiting.value = false
                    if (!response.status) {
                        profileModel.snack.value =
                            MutableStateTrigger(SnackBarData("نام کاربری متعلق به شخص دیگری است", true))
                    }
                } catch (e: Exception) {
                    profileModel.userNameWaiting.value = false
                    profileModel.userNameValidate.value = false
                }
            }
        }
    }

    /**
     * Routes an edit to the matching change method; any ProfileChangeParameter value outside these
     * four is ignored.
     */
    fun changeProfileParameter(parameter: ProfileChangeParameter, value: String) {
        when (parameter) {
            ProfileChangeParameter.FIRST_NAME -> {
                this.changeFirstName(firstName = value)
            }
            ProfileChangeParameter.LAST_NAME -> {
                this.changeLastName(lastName = value)
            }
            ProfileChangeParameter.USERNAME -> {
                this.changeUserName(userName = value)
            }
            ProfileChangeParameter.PHONE -> {
                // The phone is kept even when it is not saved yet, so confirmCode can save it
                // after the SMS code is accepted.
                temporaryPhone = value
                // If a code was already confirmed and checkPhone has not reset smsValidate since,
                // the change goes straight to the server; otherwise the UI is asked to confirm the
                // phone first.
                if (profileModel.smsValidate.value) {
                    this.changePhone(phone = value)
                } else {
                    profileModel.shouldConfirmPhone.value = true
                }
            }
            else -> {}
        }
    }

    fun sendCode(phone: String,context: Context, smsReceiverLauncher: ActivityResultLauncher<Intent>) {
        // Registration is started before the send request, so the consent listener is already
        // being set up when the message can arrive.
        registerReceiver(context,smsReceiverLauncher)
        profileModel.smsWaiting.value = true
        viewModelScope.launch {
            try {
                val response = apiService.send(phone)
                profileModel.smsWaiting.value = false
                // The code is kept for the local comparison in confirmCode; isCodeReady then lets
                // the UI offer code entry.
                apiCode = response.code
                profileModel.isCodeReady.value = true
            } catch (e: Exception) {
                profileModel.smsWaiting.value = false
                profileModel.snack.value = MutableStateTrigger(SnackBarData("خطا در ارسال کد", true))
            }
        }
    }

    fun changeFirstName(firstName: String) {
        // An empty name is refused with a snack and no request. A name made only of spaces is not
        // empty, so it is sent.
        if (firstName != "") {
            profileModel.firstNameValidate.value = false
            profileModel.firstNameWaiting.value = true
            // firstNameValidate is false only while the request runs: every outcome below sets it
            // back to true, whether or not the save worked.
            viewModelScope.launch {
                try {
                    val response =
                        apiService.changeFirstName(firstName, profileModel.phoneNumber.value)
                    // effectedRow above zero counts as saved; then the stored value, the on-screen
                    // name and the disableEdit trigger are updated together, with a new trigger
                    // instance each time.
                    if (response.effectedRow > 0) {
                        profileModel.disableEdit.value = MutableStateTrigger(true)
                        profileModel.firstNameValidate.value = true
                        profileModel.firstNameWaiting.value = false
                        editor.putString("firstName", firstName)
                        editor.apply()
                        profileModel.name.value = firstName
                        profileModel.snack.value = MutableStateTrigger(SnackBarData("نام با موفقیت تغییر یافت", false))
                    } else {
                        profileModel.firstNameValidate.value = true
                        profileModel.firstNameWaiting.value = false
                        profileModel.snack.value =
                            MutableStateTrigger(SnackBarData("خطا در تغییر نام کاربر", true))
                    }
                } catch (e: Exception) {
                    profileModel.firstNameValidate.value = true
                    profileModel.firstNameWaiting.value = false
                    profileModel.snack.value =
                        MutableStateTrigger(SnackBarData("خطا در تغییر نام کاربر", true))
                }
            }
        } else {
            profileModel.snack.value =
                MutableStateTrigger(SnackBarData("نام نمیتواند خالی باشد", true))
        }
    }

    fun changeLastName(lastName: String) {
        // Follows the same flow as changeFirstName, using the lastName key and the lastName state.
        if (lastName != "") {
            profileModel.lastNameValidate.value = false
            profileModel.lastNameWaiting.value = true
            viewModelScope.launch {
                try {
                    val response =
                        apiService.changeLastName(lastName, profileModel.phoneNumber.value)
                    if (response.effectedRow > 0) {
                        profileModel.disableEdit.value = MutableStateTrigger(true)
                        profileModel.lastNameValidate.value = true
                        profileModel.lastNameWaiting.value = false
                        editor.putString("lastName", lastName)
                        editor.apply()
                        profileModel.lastName.value = lastName
                        profileModel.snack.value =
                            MutableStateTrigger(SnackBarData("نام خانوادگی با موفقیت تغییر یافت", false))
                    } else {
                        profileModel.lastNameValidate.value = true
                        profileModel.lastNameWaiting.value = false
                        profileModel.snack.value =
                            MutableStateTrigger(SnackBarData("خطا در تغییر نام خانوادگی", true))
                    }
                } catch (e: Exception) {
                    profileModel.lastNameValidate.value = true
                    profileModel.lastNameWaiting.value = false
                    profileModel.snack.value =
                        MutableStateTrigger(SnackBarData("خطا در تغییر نام خانوادگی", true))
                }
            }
        } else {
            profileModel.snack.value =
                MutableStateTrigger(SnackBarData("نام خانوادگی نمیتواند خالی باشد", true))
        }
    }

    /**
     * No empty or length check is made here, so the value from changeProfileParameter reaches the
     * server as given.
     */
    fun changeUserName(userName: String) {
        profileModel.userNameValidate.value = false
        profileModel.userNameWaiting.value = true
        viewModelScope.launch {
            try {
                val response =
                    apiService.changeUserName(userName, profileModel.phoneNumber.value)
                profileModel.userNameWaiting.value = false
                if (response.effectedRow > 0) {
                    editor.putString("userName", userName)
                    editor.apply()
                    profileModel.disableEdit.value = MutableStateTrigger(true)
                    profileModel.userName.value = userName
                    profileModel.snack.value =
                        MutableStateTrigger(SnackBarData("نام کاربری با موفقیت تغییر یافت", false))
                } else {
                    profileModel.userNameValidate.value = true
                    profileModel.snack.value =
                        MutableStateTrigger(SnackBarData("خطا در تغییر نام کاربری", true))
                }
            } catch (e: Exception) {
                profileModel.userNameWaiting.value = false
                profileModel.userNameValidate.value = true
                profileModel.snack.value =
                    MutableStateTrigger(SnackBarData("خطا در تغییر نام کاربری", true))
            }
        }
    }

    fun changePhone(phone: String) {
        profileModel.phoneWaiting.value = true
        viewModelScope.launch {
            try {
                // Unlike the name changes, this request identifies the user by the constructor's
                // payload instead of the current phone state.
                val response = apiService.changePhoneNumber(phone.toEnglishNumber(), payload)
                profileModel.phoneWaiting.value = false
                if (response.effectedRow > 0) {
                    // Stored under "phone", the key the rest of the app reads, in the digits the
                    // server was sent.
                    editor.putString("phone", phone.toEnglishNumber())
                    editor.apply()
                    profileModel.phoneNumber.value = phone.toEnglishNumber()
                    profileModel.disableEdit.value = MutableStateTrigger(true)
                    profileModel.snack.value =
                        MutableStateTrigger(SnackBarData("تلفن همراه با موفقیت تغییر یافت", false))

                } else {
                    profileModel.phoneWaiting.value = false
                    profileModel.snack.value =
                        MutableStateTrigger(SnackBarData("تغییر تلفن همراه انجام نشد", true))
                }
            } catch (e: Exception) {
                profileModel.phoneWaiting.value = false
                profileModel.snack.value =
                    MutableStateTrigger(SnackBarData("متاسفانه خطایی رخ داده", true))
            }
        }
    }

    fun confirmCode(code: String) {
        // The comparison is on text with no digit conversion, so the entry must match apiCode's
        // decimal form exactly.
        if (code == apiCode.toString()) {
            // On a match the confirmation flags flip before changePhone saves temporaryPhone; a
            // later checkPhone call clears smsValidate again.
            profileModel.isCodeReady.value = false
            profileModel.shouldConfirmPhone.value = false
            profileModel.smsValidate.value = true
            this.changePhone(phone = temporaryPhone)
        } else {
            profileModel.snack.value = MutableStateTrigger(SnackBarData("کد وارد شده نا معتبر است", true))
        }
    }

}

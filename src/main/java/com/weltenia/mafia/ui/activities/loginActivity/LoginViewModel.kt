/*
 * Drives a Compose login screen that signs in either by this device's id alone or by username and
 * password. Each path launches a coroutine in viewModelScope, raises its own waiting flag and
 * clears it again on success or failure. Success ends in putSharedPreferences, which stores the
 * profile and posts true to loginSuccessful. A password login whose returned payload differs from
 * this device's id goes through resetDeviceId before the profile is stored. Failures become snack
 * messages, chosen by matching the exception's message text.
 */
package com.weltenia.mafia.ui.activities.loginActivity

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.toEnglishNumber
import com.weltenia.mafia.model.OnlineUser
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService
import kotlinx.coroutines.launch

class LoginViewModel(
    private val apiService: ApiService,
    private val editor: SharedPreferences.Editor,
    private val deviceId: String) :
    BaseViewModel() {

    /**
     * Both credentials are bound to the UI as Compose state, and login reads them at call time.
     */
    val password = mutableStateOf("")
    val username = mutableStateOf("")
    val waiting = mutableStateOf(false)
    val deviceIdWaiting = mutableStateOf(false)
    var loginSuccessful = MutableLiveData<Boolean>()
    /**
     * Each message assigns a new MutableStateTrigger instead of changing the existing one.
     */
    val snackMessage = mutableStateOf(MutableStateTrigger(SnackBarData("", false)))

    fun loginByDeviceId() {
        deviceIdWaiting.value = true
        viewModelScope.launch {
            try {
                val result = apiService.deviceIdLogin(deviceId)
                deviceIdWaiting.value = false
                putSharedPreferences(result)
                snackMessage.value = MutableStateTrigger(SnackBarData("ورود موفق", false))
            } catch (e: Exception) {
                deviceIdWaiting.value = false
                // Only a message of exactly "HTTP 500 ", trailing space included, selects the
                // unknown-device text; any other failure, network errors included, gets the
                // connection-error text.
                if (e.message.toString() == "HTTP 500 ") {
                    snackMessage.value =
                        MutableStateTrigger(SnackBarData("دستگاه شناسایی نشد", true))
                } else {
                    snackMessage.value =
                        MutableStateTrigger(SnackBarData("خطا در برقراری ارتباط", true))
                }
            }
        }
    }

    fun login() {

        waiting.value = true
        viewModelScope.launch {

            try {
                // The username's digits go through toEnglishNumber before sending, while the
                // password is sent exactly as typed.
                val result = apiService.login(username.value.toEnglishNumber(), password.value)
                // The payload holds the device id the account is bound to
                if (result.payload == deviceId) {
                    putSharedPreferences(result)
                    snackMessage.value =
                        MutableStateTrigger(SnackBarData("ورود موفق", false))

                } else {
                    // resetDeviceId only launches its own coroutine and returns at once, so the
                    // profile here is stored only after the rebinding call succeeds.
                    resetDeviceId(result, password.value)
                }
                waiting.value = false
            } catch (e: Exception) {
                // Only a "HTTP 406 " message shows the wrong-credentials text; other failures just
                // clear waiting without a message.
                if (e.message.toString() == "HTTP 406 ") {
                    snackMessage.value =
                        MutableStateTrigger(
                            SnackBarData(
                                "نام کاربری و یا گذرواژه اشتباه است",
                                true
                            )
                        )
                }
                waiting.value = false
            }

        }
    }

    fun resetDeviceId(onlineUser: OnlineUser, password: String) {
        viewModelScope.launch {
            try {
                // The account is bound to this device's id using the typed password, and the
                // profile is stored only if that call does not throw.
                apiService.resetPayload(password, onlineUser.userName, deviceId)
                putSharedPreferences(onlineUser)
                waiting.value = false
            } catch (e: Exception) {
                waiting.value = false
                snackMessage.value =
                    MutableStateTrigger(SnackBarData("خطا در برقراری ارتباط", true))
            }
        }
    }

    /**
     * Both login paths call this, so the key names written here must match what reads them.
     */
    fun putSharedPreferences(onlineUser: OnlineUser) {
        editor.putString("firstName", onlineUser.firstName)
        editor.putString("lastName", onlineUser.lastName)
        editor.putString("userName", onlineUser.userName)
        editor.putString("phone", onlineUser.phone)
        editor.putBoolean("registered", onlineUser.phoneRegistered)
        // apply writes the values to disk asynchronously, and postValue hands true to observers on
        // the main thread.
        editor.apply()
        loginSuccessful.postValue(true)
    }
}

/*
 * Drives a phone-based sign-up screen through Compose state. The screen first checks the number
 * with the server, then verifies ownership in one of two ways, then registers the account. In the
 * first way, the server sends a code, a user-consent SMS listener is started, and the typed code
 * is compared locally. In the second, the user sends a locally generated code from their own SMS
 * app, and the server's record of received messages is searched for it. Every outcome is reported
 * through boolean flags and the snackMessage trigger, which the UI observes.
 */
package com.weltenia.mafia.ui.activities.loginActivity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.isPhone
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.receivers.MySMSBroadcastReceiver
import com.weltenia.mafia.repository.ApiService

import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The payload is passed through unchanged to registerUser, and apiService supplies every server
 * call.
 */
class SignupViewModel(private val apiService: ApiService, private val payload: String) : BaseViewModel() {

    val signupPhoneValidateCorrect = mutableStateOf(false)
    val signupPhoneValidateWrong = mutableStateOf(false)
    val signupWaiting = mutableStateOf(false)
    val phone = mutableStateOf("")


    /**
     * Each message is assigned as a new MutableStateTrigger instance rather than by mutating the
     * existing one.
     */
    val snackMessage: MutableState<MutableStateTrigger<SnackBarData>> = mutableStateOf(MutableStateTrigger(SnackBarData("", false)))

    /**
     * Starts at -1 until sendCode succeeds, so checkCode called before that compares the input
     * against "-1".
     */
    private var apiCode = -1

    val codeIsReady = mutableStateOf(false)


    /**
     * The launcher reaches MySMSBroadcastReceiver only if the consent listener starts
     * successfully; on failure only the message is logged.
     */
    private fun registerReceiver(context: Context, smsReceiverLauncher: ActivityResultLauncher<Intent>, sender: String) {

        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetriever.getClient(context).startSmsUserConsent(sender)
            .addOnSuccessListener {
                // Hand the launcher to the receiver so it can show the consent dialog
                MySMSBroadcastReceiver.setReceiverLauncher(smsReceiverLauncher)

            }
            .addOnFailureListener {
                // Failed to start retriever, inspect Exception for more details
                Log.d("SignupDebug", it.message.toString())

            }.addOnCompleteListener {
                Log.d("SignupDebug", "SuccessAdd")
            }
    }

    /**
     * Reads sendCode as the message body, so generateCode must run first or the message is sent
     * empty.
     */
    fun sendSMS(context: Context) {
        val uri: Uri = Uri.parse("smsto:+980000000000")
        val smsIntent: Intent = Intent(Intent.ACTION_SENDTO, uri)
        smsIntent.putExtra("sms_body", sendCode.value)
        context.startActivity(smsIntent)
    }


    val smsNumber = mutableStateOf("")


    val phoneRegisterSuccessful = mutableStateOf(false)
    val signupSuccessful = mutableStateOf(false)

    /**
     * Stores the number before the request because sendCode and signUp later read phone.value.
     */
    fun checkPhone(phoneNumber: String) {
        phone.value = phoneNumber
        signupWaiting.value = true
        viewModelScope.launch {
            try {
                val response = apiService.checkPhone(phone.value)
                signupWaiting.value = false
                // The correct and wrong flags are always set as opposites, so at most one is true
                // after a reply.
                if (response.status) {
                    signupPhoneValidateCorrect.value = true
                    signupPhoneValidateWrong.value = false
                } else {
                    signupPhoneValidateCorrect.value = false
                    signupPhoneValidateWrong.value = true
                }
            } catch (e: Exception) {
                // On failure neither validation flag changes; only the waiting flag clears and an
                // error message appears.
                signupWaiting.value = false
                snackMessage.value = MutableStateTrigger(SnackBarData("خطا", true))
            }
        }
    }

    val timer: MutableIntState = mutableIntStateOf(0)


    /**
     * Validation stops at the password match; nothing is sent when the two differ.
     */
    fun signUp(firstName: String, lastName: String, password: String, confirmPassword: String) {
        if (password != confirmPassword)
            snackMessage.value = MutableStateTrigger(SnackBarData("گذواژه ها مطابقت ندارند", true))
        else
            viewModelScope.launch {
                try {
                    // phone.value fills both the first and third arguments.
                    apiService.registerUser(phone.value, password, phone.value, firstName, lastName, payload)
                    snackMessage.value = MutableStateTrigger(SnackBarData("ثبت نام شما با موفقیت انجام شد", false))
                    // The one-second pause keeps the message visible before signupSuccessful lets
                    // the UI move on.
                    delay(1000)
                    signupSuccessful.value = true
                } catch (e: Exception) {
                    snackMessage.value = MutableStateTrigger(SnackBarData("خطا در ثبت نام", true))
                }
            }
    }

    fun checkCode(code: String) {
        // Compares as strings, so an input of "1234" matches an apiCode of 1234.
        if (apiCode.toString() == code) {
            snackMessage.value = MutableStateTrigger(SnackBarData("کد تایید شد", false))
            phoneRegisterSuccessful.value = true
        } else
            snackMessage.value = MutableStateTrigger(SnackBarData("کد وارد شده نا معتبر است", true))
    }

    val sendingProgress = mutableStateOf(false)
    val sendError = mutableStateOf(false)
    fun sendCode(context: Context, smsReceiverLauncher: ActivityResultLauncher<Intent>) {
        // phone holds the number without its leading 0 (the sign-up phone field), as sent below
        if (("0" + phone.value).isPhone()) {
            sendingProgress.value = true
            viewModelScope.launch {
                try {

                    // The leading 0 is added here and in the check above it, so phone.value is
                    // expected without it.
                    val response = apiService.send("0"+phone.value)
                    // The listener is started with the server-reported sender before the code is
                    // stored. A failure in either step lands in the catch block and leaves
                    // codeIsReady false.
                    registerReceiver(context, smsReceiverLauncher, response.sender)
                    apiCode = response.code
                    snackMessage.value = MutableStateTrigger(SnackBarData("کد با موفقیت ارسال شد", false))
                    codeIsReady.value = true
                    sendingProgress.value = false
                } catch (e: Exception) {
                    sendingProgress.value = false
                    sendError.value = true
                }
            }
        } else
            snackMessage.value = MutableStateTrigger(SnackBarData("َشماره وارد شده نا معتبر است", true))
    }

    val sendCode = mutableStateOf("")
    /**
     * Generates only while sendCode is empty, so repeat calls keep the first code. Five digits are
     * appended as text, so leading zeros survive, for example "04719".
     */
    fun generateCode() {
        var finalCode = ""
        if (sendCode.value == "") {
            for (i in 1..5) {
                finalCode += Random.nextInt(0, 10)
            }
            sendCode.value = finalCode
        }
    }

    fun authenticate() {
        viewModelScope.launch {
            try {
                val result = apiService.checkReceivedSms(phone.value)
                var check = false
                // Scans every returned item without stopping early; one match sets the success
                // flag, and the "not received" message appears only when none match.
                for (item in result) {
                    if (item.code.toString() == sendCode.value) {
                        check = true
                        phoneRegisterSuccessful.value = true
                    }
                }
                if (!check) {
                    snackMessage.value = MutableStateTrigger(SnackBarData("پیامکی دریافت نشده است", true))
                }
            } catch (e: Exception) {
                snackMessage.value = MutableStateTrigger(SnackBarData("خطا", true))
            }
        }
    }

    /**
     * Resets only the progress flags; phone, apiCode, sendCode and codeIsReady keep their values.
     */
    fun clearSignup() {
        signupWaiting.value = false
        signupPhoneValidateWrong.value = false
        signupPhoneValidateCorrect.value = false
        phoneRegisterSuccessful.value = false
        signupSuccessful.value = false
    }

}

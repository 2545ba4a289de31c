/*
 * Runs a password-reset flow whose state is held in Compose mutable state for the screen to
 * observe. Typing a number through changePhoneNumber clears the phone flags, and once it reaches
 * 11 characters checkPhone asks the server and sets either isPhoneError or isPhoneCorrect. The
 * code can be confirmed in two ways: sendCode gets a code from the server, stores it in apiCode,
 * starts SMS user consent and lets checkCode compare against it; or generateCode makes a local
 * code that sendSMS drafts as an outgoing SMS, which authenticate then looks for among the
 * messages the server received. Both ways set codeIsCorrect, after which changePassword submits
 * the new password for phoneNumber. Each coroutine's catch block reports failure by assigning a
 * new trigger to snackBarMessage.
 */
package com.weltenia.mafia.ui.activities.loginActivity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.receivers.MySMSBroadcastReceiver
import com.weltenia.mafia.repository.ApiService
import java.security.SecureRandom
import kotlinx.coroutines.launch

class ForgotViewModel(private val apiService : ApiService) : BaseViewModel() {
    val phoneNumber=mutableStateOf("")
    val isPhoneCorrect=mutableStateOf(false)
    val isPhoneError=mutableStateOf(false)
    val isPhoneWaiting=mutableStateOf(false)
    val smsNumber=mutableStateOf("")
    val codeIsReady=mutableStateOf(false)
    /**
     * Set from the server result in sendCode; it keeps -1 until a send succeeds.
     */
    private var apiCode=-1
    val snackBarMessage= mutableStateOf(MutableStateTrigger(SnackBarData("",false)))
    val codeIsCorrect=mutableStateOf(false)
    val password=mutableStateOf("")
    val confirmPassword=mutableStateOf("")
    val sendingProgress=mutableStateOf(false)
    val sendError=mutableStateOf(false)
    val sendCode=mutableStateOf("")

    /**
     * Starts SMS user consent for the given sender. The launcher is passed to
     * MySMSBroadcastReceiver only after this start succeeds.
     */
    fun registerReceiver(context:Context, smsReceiverLauncher:ActivityResultLauncher<Intent>, sender:String){
        SmsRetriever.getClient(context)
            .startSmsUserConsent(sender)
            .addOnSuccessListener{
                MySMSBroadcastReceiver.setReceiverLauncher(smsReceiverLauncher)
            }
            .addOnFailureListener{
                Log.d("Sam",it.message.toString())
            }
            .addOnCompleteListener{
                // Complete listeners run after both success and failure, so this log does not show
                // that listening started.
                Log.d("Sam","SuccessAdd")
            }
    }


    /**
     * Opens the messaging app with a draft whose body is sendCode; the user still has to send it.
     * Call generateCode first, otherwise the body is empty.
     */
    fun sendSMS(context: Context){
        val smsUri =   Uri.parse("smsto:${"+980000000000000"}")
        val smsIntent = Intent(Intent.ACTION_SENDTO, smsUri)
        smsIntent.putExtra("sms_body", sendCode.value)
        context.startActivity(smsIntent)
    }

    /**
     * Runs only while sendCode is empty, so repeated calls keep the code the user may already have
     * sent. Each of the five passes appends one digit from 0 to 9, giving for example "04719",
     * with leading zeros kept because it is a string.
     */
    fun generateCode(){
        if (sendCode.value==""){
            val random=SecureRandom()
            var temp=""
            for (i in 1..5){
                temp+="${random.nextInt(10)}"
            }
            sendCode.value=temp
        }
    }
    /**
     * Loads the messages the server received for phoneNumber and compares each item's code, as a
     * string, with sendCode. The flag lets the loop finish, and any match sets codeIsCorrect. With
     * no match, the snackbar is shown instead.
     */
    fun authenticate(){
        viewModelScope.launch {
            try {
                val receivedSms=apiService.checkReceivedSms(phoneNumber.value)
                var check=false
                receivedSms.forEach { item->
                    if (item.code.toString()==sendCode.value) {
                        check=true
                        codeIsCorrect.value = true
                    }
                }
                if (!check) snackBarMessage.value = MutableStateTrigger(
                    SnackBarData(
                        "پیامکی دریافت نشده است",
                        true
                    )
                )

            }catch (e:Exception){
                snackBarMessage.value= MutableStateTrigger(SnackBarData("خطا",true))
            }
        }
    }

    /**
     * Compares against apiCode's decimal text, so apiCode 12345 matches "12345". A mismatch gives
     * no feedback and does not reset codeIsCorrect.
     */
    fun checkCode(code:String){
        if (code==apiCode.toString())
            codeIsCorrect.value=true
    }

    fun changePasswordValue(password:String){
        this.password.value=password
    }

    fun changeConfirmPasswordValue(password:String){
        this.confirmPassword.value=password

    }

    /**
     * The two passwords are compared locally first, so a mismatch makes no network call. A
     * response with effectedRow above zero counts as success, and zero rows counts as failure.
     */
    fun changePassword(){
        if (password.value!= confirmPassword.value){
            snackBarMessage.value= MutableStateTrigger(SnackBarData("گذرواژه ها مطابقت ندارند",true))
        }else{
            viewModelScope.launch {
                try {
                    val response=apiService.resetPassword(password.value, phoneNumber.value)
                    if (response.effectedRow>0){
                        snackBarMessage.value = MutableStateTrigger(
                            SnackBarData(
                                "گذرواژه با موفقیت تغییر یافت", false
                            )
                        )
                    }else{
                        snackBarMessage.value = MutableStateTrigger(
                            SnackBarData(
                                "خطا در تغییر گذرواژه",true
                            )
                        )
                    }
                }catch (e:Exception){
                    snackBarMessage.value = MutableStateTrigger(
                        SnackBarData(
                            "خطا در تغییر گذرواژه",true
                        )
                    )
                }
            }
        }
    }



    /**
     * All three flags are cleared on every edit, so a result for an earlier number is not shown. A
     * check starts only at exactly 11 characters, and a 12th character just clears the flags.
     */
    fun changePhoneNumber(phoneNumber:String){
        isPhoneWaiting.value=false
        isPhoneError.value=false
        isPhoneCorrect.value=false
        this.phoneNumber.value=phoneNumber
        if (this.phoneNumber.value.length==11){
            checkPhone()
        }
    }


    /**
     * codeIsReady is set to false up front, so the screen drops any earlier code entry while the
     * request runs. sendError is set on failure but never cleared here.
     */
    fun sendCode(context: Context, smsReceiverLauncher: ActivityResultLauncher<Intent>){
        sendingProgress.value=true
        codeIsReady.value=false
        viewModelScope.launch {
            try {
                val result=apiService.sendForgotCode(phoneNumber.value)
                registerReceiver(context,smsReceiverLauncher,result.sender)
                codeIsReady.value=true
                apiCode=result.code
                sendingProgress.value=false
            }catch (e:Exception){
                sendingProgress.value=false
                sendError.value=true
                snackBarMessage.value= MutableStateTrigger(SnackBarData(e.message.toString(),true))
            }

        }
    }


    fun checkPhone(){
        // Stays true until the response or an error arrives, and both paths reset it.
        isPhoneWaiting.value=true
        viewModelScope.launch {
            try {
            val result=apiService.checkPhone(phoneNumber.value)
                isPhoneWaiting.value=false
                if (result.status) isPhoneError.value=true //اگر وجود داشته باشد باید ارور داشته باشیم
                else isPhoneCorrect.value=true  // اگر وجود نداشت شماره باید درست باشد
            }catch (e:Exception){
                isPhoneWaiting.value=false
                snackBarMessage.value= MutableStateTrigger(SnackBarData("خطا",true))
            }
        }
    }
    
}

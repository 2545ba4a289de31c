/*
 * Holds the login screen's flow state as LiveData and reports whether a user is already logged in.
 * clearStatus resets the flow flags, and isLogin checks for a stored phone number in
 * sharedPreferences.
 */
package com.weltenia.mafia.ui.activities.loginActivity

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService

class LoginActivityViewModel(private val apiService : ApiService
,private val sharedPreferences: SharedPreferences
) : BaseViewModel() {
    /**
     * Public for observers, but the setter is private, so only this class can replace the
     * instance.
     */
    var loginSuccessful=MutableLiveData<Boolean>()
        private set
    private val waiting=MutableLiveData<Boolean>()
    private val numberChecking=MutableLiveData(false)
    private val phoneNotExist=MutableLiveData(false)
    private val phoneExist=MutableLiveData(false)
    private val smsCode=MutableLiveData("")
    private val apiCode=MutableLiveData("")
    private val enteredCode=MutableLiveData("")
    private val password=MutableLiveData("")
    private val snackMessage=MutableLiveData(MutableStateTrigger(SnackBarData("",true)))
    private val readyToEnterCode=MutableLiveData(false)
    private val codeSent=MutableLiveData(false)
    private val phoneValidate=MutableLiveData(false)
    private val phoneNumber=MutableLiveData("")
    private val name=MutableLiveData("")
    private val lastName=MutableLiveData("")


    /**
     * Uses postValue, so it may be called from any thread, but the values change later on the main
     * thread and reading them right after still gives the old ones. password, phoneNumber, name
     * and lastName are not reset.
     */
    fun clearStatus(){
        loginSuccessful.postValue(false)
        waiting.postValue(false)
        numberChecking.postValue(false)
        phoneNotExist.postValue(false)
        phoneExist.postValue(false)
        smsCode.postValue("")
        apiCode.postValue("")
        enteredCode.postValue("")
        readyToEnterCode.postValue(false)
        codeSent.postValue(false)
        phoneValidate.postValue(false)
        snackMessage.postValue(MutableStateTrigger(SnackBarData("",true)))
    }



    /**
     * A missing "phone" key returns the same default it is compared against, so it counts as not
     * logged in.
     */
    fun isLogin()= sharedPreferences.getString("phone","")!=""

}

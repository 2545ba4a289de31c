/*
 * Holds the state of the report and chat screen as Compose observable values and loads the user's
 * reports and developer reports from ApiService as soon as it is created. Selecting a conversation
 * with getChat sets the current id, the open flag and the title, then fetches its messages.
 * sendMessage posts to the user or developer chat endpoint, depending on a flag read from shared
 * preferences, and then fetches the messages again. sendBugReport turns the singleton game state
 * into JSON and uploads it, and loadData restores a game stored in a developer report. Errors and
 * confirmations reach the UI by assigning a new MutableStateTrigger to bugReportSnackMessage.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.helper.SaverModel
import com.weltenia.mafia.lastCards.LastCardConvertor
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.model.DeveloperReportModel
import com.weltenia.mafia.model.ReportModel
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Status

import kotlinx.coroutines.launch

/**
 * The phone value identifies the user to getReports, getDevelopersReports and sendBug.
 */
class ReportScreenViewModel(
    val apiService: ApiService,
    val phone: String,
    private val sharedPreferences: SharedPreferences,
    private val saverLoader: SaverLoader
) : BaseViewModel() {


    /**
     * getChat sets this to true only when the selected id matches a developer report whose data
     * string is not empty.
     */
    val hasData = mutableStateOf(false)



    /**
     * Read once when the view model is built. It picks the chat endpoint in sendMessage and the
     * list that supplies the title and phone in getChat.
     */
    val isDeveloper = mutableStateOf(
        sharedPreferences.getBoolean("isDeveloper", false))

    val reports = mutableStateListOf<ReportModel>()



    val developerReports = mutableStateListOf<DeveloperReportModel>()

    val conversationModels = mutableStateListOf<ConversationModel>()
    val currentConversationMessage = mutableStateOf("")
    /**
     * -1 means no conversation is selected. getChat compares against this value to decide whether
     * to clear the old messages.
     */
    val currentConversationId = mutableIntStateOf(-1)


    val currentConversationPhone = mutableStateOf("")
    val currentConversationTitle = mutableStateOf("")

    val isConversationOpen = mutableStateOf(false)

    /**
     * Each update assigns a new MutableStateTrigger instance rather than changing the existing
     * one.
     */
    val bugReportSnackMessage = mutableStateOf(MutableStateTrigger(SnackBarData("", false)))

    init {

        // Both loads are launched as separate coroutines, so either list may arrive first.
        getReportsModels()
        getDeveloperReportsModels()
    }



    fun changeOpenStatus(status:String,id:Int){
        viewModelScope.launch {
            try {
                val result = apiService.openStatusChanger(id,status)
                // Both lists are reloaded only when the server reports the change as saved. A
                // false result shows no message.
                if (result.isDataSave){
                    getDeveloperReportsModels()
                    getReportsModels()
                }
            }catch (e:Exception){
                bugReportSnackMessage.value = MutableStateTrigger(SnackBarData(e.message.toString(),true))
            }
        }

    }

    // Restores the game saved with the current conversation and reopens the manager screen
    fun loadData(activity: Activity){
        // If several developer reports share the current id, the last match wins. An empty string
        // means no saved game, and then nothing is loaded.
        var dataString = ""

        developerReports.forEach { item ->
            if (item.id == currentConversationId.intValue){
               dataString = item.data
            }
        }
        if (dataString!=""){
            saverLoader.load(dataString, object : SaverLoader.SaveLoadListener {
                override fun onSave() {

                }

                // Roles are inserted again before the manager activity starts. The phase is passed
                // as 1 for day and 0 for night, and finishing this activity takes it off the back
                // stack.
                override fun onLoad(day: Boolean) {
                    RoleInsert.insert(AllRoles.getInstance().allRoleArray)
                    val intent = Intent(activity, DayAndNightManagerActivity::class.java)
                    intent.putExtra("isDay", if (day) 1 else 0)
                    activity.startActivity(intent)
                    activity.finish()
                }
            })
        }




    }

    fun sendMessage(){
        viewModelScope.launch {
            try {
                val result = if (!isDeveloper.value){
                    apiService.sendChat(currentConversationId.intValue,currentConversationMessage.value)
                }
                else{
                    apiService.sendDeveloperChat(currentConversationId.intValue,currentConversationMessage.value)
                }
                // Success means exactly one affected row. On any other count the typed message
                // stays in place.
                if (result.effectedRow == 1){
                    currentConversationMessage.value = ""
                    getChat(currentConversationId.intValue)
                }
            }
            catch (e:Exception){
                bugReportSnackMessage.value = MutableStateTrigger(SnackBarData(e.message.toString(),true))
            }
        }
    }

    fun getChat(id:Int){
        // Reset first so that a conversation with no developer report, or no saved data, ends with
        // false.
        hasData.value = false
        developerReports.forEach { item ->
            if (item.id == id){
                isConversationOpen.value = item.isOpen==1
                if (item.data!=""){
                    hasData.value = true
                }
            }
        }
        // Messages are cleared only when switching to a different conversation. Refreshing the
        // same id keeps the old messages visible until the fetch replaces them.
        if (currentConversationId.intValue != id){
            conversationModels.clear()
        }
        currentConversationId.intValue = id

        // This scan runs after the developer scan, so if an id appears in both lists, the open
        // flag comes from reports.
        reports.forEach { item ->
            if (item.id == id){
                isConversationOpen.value = item.isOpen==1
            }
        }

        // The fetch runs asynchronously, so the title and phone below are set before the messages
        // arrive.
        viewModelScope.launch {
            try {
                val result = apiService.getConversations(id)
                conversationModels.clear()
                conversationModels.addAll(result)
            }catch (e:Exception){

            }
        }
        // Only developers get the reporter's phone. For other users, currentConversationPhone
        // keeps whatever value it had before.
        if (isDeveloper.value){
            developerReports.forEach { item ->
                if (item.id == id){
                    currentConversationTitle.value = item.title
                    currentConversationPhone.value = item.phone
                }
            }
        }else {
            reports.forEach { item ->
                if (item.id == id){
                    currentConversationTitle.value = item.title
                }
            }
        }






    }

    /**
     * With fromRefresh true, success and failure both show a snackbar. The call from init uses the
     * default, so the initial load is silent.
     */
    fun getReportsModels(fromRefresh:Boolean = false){

        viewModelScope.launch {
            try {
                val result = apiService.getReports(phone)
                reports.clear()
                reports.addAll(result)
                if (fromRefresh)
                    bugReportSnackMessage.value = MutableStateTrigger(SnackBarData("\u06af\u0632\u0627\u0631\u0634\u0627\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f",false))
            } catch (e: Exception) {
                if (fromRefresh)
                    bugReportSnackMessage.value = MutableStateTrigger(SnackBarData(e.message.toString(),true))
            }
        }
    }


    fun getDeveloperReportsModels(){
        viewModelScope.launch {

           // On failure the previous developer list is left as it was.
           try {
               val result= apiService.getDevelopersReports(phone)
               developerReports.clear()
               developerReports.addAll(result)
           }
           catch (e:Exception){

           }


        }


    }

    fun sendBugReport(title:String,message:String,isDay:MutableState<Boolean>){
        // The snapshot is built on the calling thread before the coroutine starts, so it holds the
        // game state at the moment of the call. Only the JSON conversion and the upload run inside
        // the coroutine.
        val allUser = AllUsers.getInstance()
        val status = Status.getInstance()
        val nightStatus = NightStatus.getInstance()
        val dayStatus = DayStatus.getInstance()
        val gameTrace = GameTrace.getInstance()
        val lastCardJson = LastCardConvertor()
        val gameData = SaverModel(status,allUser,nightStatus,dayStatus,lastCardJson.getJsonLastCards(),gameTrace,isDay.value)
        viewModelScope.launch {
            try {
                val gameDataJson = Gson().toJson(gameData)
                val result = apiService.sendBug(title,phone,message,gameDataJson)
                // A false isDataSave and a thrown exception each show their own error text, while
                // a saved report shows a non-error snackbar.
                if (result.isDataSave){
                    bugReportSnackMessage.value = MutableStateTrigger(SnackBarData("\u06af\u0632\u0627\u0631\u0634 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f",false))
                }
                else
                    bugReportSnackMessage.value = MutableStateTrigger(SnackBarData("\u062e\u0637\u0627 \u062f\u0631 \u0630\u062e\u06cc\u0631\u0647 \u06af\u0632\u0627\u0631\u0634",true))
            }
            catch (e:Exception){
                bugReportSnackMessage.value = MutableStateTrigger(SnackBarData("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u06af\u0632\u0627\u0631\u0634",true))
            }
        }
    }


}

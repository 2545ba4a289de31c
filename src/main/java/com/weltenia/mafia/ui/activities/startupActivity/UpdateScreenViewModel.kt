/*
 * Checks the server for the newest app version and drives an update screen through
 * UpdateScreenModel's state fields. checkUpdate sets isWaiting, fetches in viewModelScope and
 * fills the version name, availability flag and file path; update then opens that path with an
 * ACTION_VIEW intent, so it relies on a successful checkUpdate first.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.screens.updateScreen.UpdateScreenModel
import com.weltenia.mafia.util.getVersionCode
import com.weltenia.mafia.util.getVersionName
import kotlinx.coroutines.launch

class UpdateScreenViewModel(
    private val apiService: ApiService, private val app: Application
) : BaseViewModel() {

    val snackMessage = mutableStateOf(MutableStateTrigger(SnackBarData("", false)))
    val model = UpdateScreenModel(
        lastVersionName = mutableStateOf(""),
        appVersionName = mutableStateOf(getVersionName(app)),
        isUpdateAvailable = mutableStateOf(false),
        isWaiting = mutableStateOf(false),
        lastVersionFilePth = mutableStateOf("")
    )

    fun checkUpdate() {
        model.isWaiting.value = true
        viewModelScope.launch {
            try {
                val result = apiService.getLatVersion()
                model.isWaiting.value = false
                model.lastVersionName.value = result[0].versionName
                // An update is offered only when the installed version code is below the first
                // returned entry's, e.g. installed 12 vs server 13 gives true, 13 vs 13 gives
                // false.
                model.isUpdateAvailable.value = !(getVersionCode(app) >= result[0].versionCode)
                model.lastVersionFilePth.value = result[0].filePath
            } catch (_: Exception) {
                // Any failure, including an empty result at index 0, only clears the waiting flag;
                // the other fields keep their prior values.
                model.isWaiting.value = false
            }
        }
    }

    fun update(context: Context) {
        val webpage =Uri.parse( model.lastVersionFilePth.value)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        context.startActivity(intent)
    }
}

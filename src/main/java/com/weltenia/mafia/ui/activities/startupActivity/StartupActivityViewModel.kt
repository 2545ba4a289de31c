/*
 * Holds the startup screen's state and actions. On creation it starts background checks for saved
 * game data, stored settings, purchase availability, app updates, forced updates and the coin
 * balance. Each check writes its result into Compose or LiveData state that callers observe. Most
 * failures are caught and ignored, which leaves the state at its starting value or at a marker
 * value. Every settings write ends by calling getSettings, which reloads the shared AllSettings
 * list. checkVersionDetail should finish before updateVersionDetail, because its result decides
 * whether the version row is updated or inserted.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.gatewayPurchase.DataConverter
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.model.Coins
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.repository.database.entitties.VersionCodes
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.trialPurchase.AdiveryAdvertising
import com.weltenia.mafia.ui.activities.loginActivity.LoginActivity
import com.weltenia.mafia.util.getVersionCode
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MutableCollectionMutableState")
class StartupActivityViewModel(
    _apiService: ApiService,
    _sharedPreferences: SharedPreferences,
    _editor: SharedPreferences.Editor,
    _db: MafiaDataBase,
    _saverLoader: SaverLoader,
    _phone: String,
    _deviceID: String,
    _app: Application,
) : BaseViewModel() {

    /**
     * Constructor arguments are copied into fields; the first five stay private, while phone,
     * deviceID and app are exposed to callers.
     */
    private val apiService = _apiService
    private val sharedPreferences = _sharedPreferences
    private val editor = _editor
    private val db = _db
    private val saverLoader = _saverLoader
    val phone = _phone
    val deviceID = _deviceID
    val app = _app

    val isPurchased = mutableStateOf(false)
    val loadPurchase = mutableStateOf(false)
    private val loadRole = mutableStateOf(RoleID.NULL)
    val isDeviceIDChange = mutableStateOf(false)
    /**
     * Coins(-1, 0) marks a balance that is still loading; the init block replaces it with the
     * server value, or with Coins(-2, 0) on failure.
     */
    val coins = mutableStateOf(Coins(-1, 0))
    private val dbSettings = MutableLiveData<List<Settings>>()
    val defaultsSettings = mutableStateOf<List<Settings>>(listOf())
    val haveData = mutableStateOf(false)
    val dataLoad = MutableLiveData<Boolean>()
    val isDay = MutableLiveData(false)
    val coinWaiting = mutableStateOf(false)
    val showAddClicked = mutableStateOf(false)
    val coinRewardGranted = mutableStateOf(false)
    val adAvailable = mutableStateOf(false)
    /**
     * These are read once, when the view model is built, so later changes to the preferences, such
     * as those made by exitProfile, do not reach them.
     */
    private val name = sharedPreferences.getString("firstName", "")!!
    private val lastName = sharedPreferences.getString("lastName", "")!!
    private val userName = sharedPreferences.getString("userName", "")!!
    val isMultiPurchaseAvailable = mutableStateOf(false)
    val isPermissionGranted = mutableStateOf(false)
    val audioFileName = mutableStateOf("")
    val versionDetailData = mutableStateOf("")
    val isUpdateAvailable = mutableStateOf(false)
    val updateFilePath = mutableStateOf("")
    val forceUpdate = mutableStateOf(false)
    val isDownloading = mutableStateOf(false)
    val fileExist = mutableStateOf(false)
    val fileName = mutableStateOf("")
    /**
     * Starts as true, so updateVersionDetail updates the existing row unless checkVersionDetail
     * has already found that no row matches the installed version.
     */
    private var isVersionFind = true
    /**
     * fileLength receives the server's content length, which URLConnection reports as -1 when it
     * is unknown; downloadedSize grows during the copy loop, so the two together give download
     * progress.
     */
    val fileLength = mutableLongStateOf(0L)
    val downloadedSize = mutableLongStateOf(0L)
    private val snackMessage = mutableStateOf(MutableStateTrigger(SnackBarData("", false)))


    /**
     * These checks each launch their own coroutine, so they run concurrently and finish in no
     * fixed order.
     */
    init {
        checkData()
        getSettings()
        checkMultiPurchase()
        checkUpdate()
        checkForceUpdate()
        viewModelScope.launch {
            // The phone number for this request comes from the shared preferences; updateCoins
            // uses the phone passed to the constructor instead.
            val id = "${sharedPreferences.getString("phone", "")}"
            try {
                val response = apiService.getCoins("$id")
                coins.value = response
            } catch (e: Exception) {
                coins.value = Coins(-2, 0)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. onSave is invoked on that IO thread, and only after the whole
     * stream has been written and flushed.
     */
    fun saveFile(urlPath: String, pathWhereYouWantToSaveFile: String, onSave: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var input: InputStream? = null
            try {
                isDownloading.value = true
                downloadedSize.longValue = 0L
                val url = URL(urlPath)

                val filePath = url.file
                Log.d("Download", "File Path : $filePath")


                val urlConnection = url.openConnection()
                // A server that sends no Content-Length gives -1 here, so callers that show
                // progress must handle a negative length.
                fileLength.longValue = urlConnection.contentLength.toLong()

                input = url.openStream()


                FileOutputStream(pathWhereYouWantToSaveFile).use { output ->
                    val bytes = ByteArray(1024)
                    var count: Int
                    // read returns -1 at the end of the stream; the loop writes only the count
                    // bytes it received, because a read may fill less than the 1024-byte buffer.
                    while (input.read(bytes).also { count = it } != -1) {
                        output.write(bytes, 0, count)
                        downloadedSize.longValue += count
                    }
                    output.flush()
                }
                onSave.invoke()
            } catch (e: Exception) {
                Log.e("Download", "Download failed", e)
                // Deletes the partial file so that a failed download never leaves a truncated file
                // at the target path.
                File(pathWhereYouWantToSaveFile).delete()
            } finally {
                // Runs on success and on failure, so isDownloading always returns to false.
                isDownloading.value = false
                input?.close()
            }
        }
    }

    fun checkForceUpdate() {
        viewModelScope.launch {
            try {
                val response = apiService.getTrustedVersion()
                // Only the first entry is compared. For example, installed version 12 against
                // trusted version 14 sets forceUpdate to true, while 14 against 14 sets it to
                // false. An empty list or a failed request leaves the flag unchanged.
                if (response.isNotEmpty()) {
                    forceUpdate.value = getVersionCode(app) < response[0].versionCode
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun checkUpdate() {
        viewModelScope.launch {
            try {
                val response = apiService.getLatVersion()
                if (response.isNotEmpty()) {
                    // When a newer version exists, the file name is the last segment of the URL
                    // path, and fileExist reports whether that name is already present in the
                    // app's files directory.
                    if (response[0].versionCode > getVersionCode(app)) {
                        isUpdateAvailable.value = true
                        updateFilePath.value = response[0].filePath
                        val url = URL(updateFilePath.value)
                        fileName.value = File(url.file).name
                        fileExist.value = File(app.filesDir, fileName.value).exists()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun checkMultiPurchase() {
        viewModelScope.launch {
            try {
                val payment = apiService.getPayment()
                // Result table: if the gateway equals DataConverter.market and that market is the
                // one string compared here, the result is false; every other successful response
                // gives true.
                if (payment.gateWay == DataConverter.market) {
                    if (DataConverter.market == "Myket") {
                        isMultiPurchaseAvailable.value = false
                    } else {
                        isMultiPurchaseAvailable.value = true
                    }
                } else {
                    isMultiPurchaseAvailable.value = true
                }
            } catch (e: Exception) {
                // On failure, only that one market turns the flag off; for any other market the
                // flag keeps its last value, which starts as false.
                if (DataConverter.market == "Myket") {
                    isMultiPurchaseAvailable.value = false
                }
            }
        }
    }

    fun updateVersionDetail(context: Context) {
        viewModelScope.launch {
            // Depends on the field set by checkVersionDetail. When a row for this version exists,
            // it is marked as shown (1); otherwise a new row is inserted with shown = 1. Either
            // way, versionDetailData is cleared so the detail is not shown again.
            if (isVersionFind) {
                db.versionDao.updateVersion(getVersionCode(context), 1)
                versionDetailData.value = ""
            } else {
                val version = VersionCodes()
                version.versionCode = getVersionCode(context)
                version.shown = 1
                db.versionDao.insertVersion(version)
                versionDetailData.value = ""
            }
        }
    }

    fun checkVersionDetail(context: Context) {
        val appVersionCode = getVersionCode(context)
        // This local variable shadows the field; the coroutine fills it in and copies it into the
        // field on every exit path.
        var isVersionFind = false
        var shown = false
        viewModelScope.launch {
            val versionList = db.versionDao.getVersions()
            // Scans every stored row; if more than one row matches the installed version, the last
            // match decides shown.
            for (version in versionList) {
                if (version.versionCode == appVersionCode) {
                    isVersionFind = true
                    shown = version.shown == 1
                }
            }
            // A version already marked as shown skips the network call, so versionDetailData stays
            // empty.
            if (shown) {
                this@StartupActivityViewModel.isVersionFind = isVersionFind
                return@launch
            } else {
                val response = try {
                    apiService.getVersionDetail(appVersionCode)
                } catch (e: Exception) {
                    this@StartupActivityViewModel.isVersionFind = isVersionFind
                    return@launch
                }
                try {
                    // If several entries share the installed version code, the last one's
                    // description wins.
                    for (i in response) {
                        if (i.versionCode == appVersionCode) {
                            versionDetailData.value = i.versionDescription
                        }
                    }
                } catch (e: Exception) {

                }
            }
            this@StartupActivityViewModel.isVersionFind = isVersionFind
        }
    }

    fun removeMusic() {
        viewModelScope.launch {
            // Blanking both the URI and the file name clears the chosen music; getSettings then
            // reloads the list so audioFileName becomes empty.
            db.settingDao.updateSetting(AppParameter.URI.toString(), "")
            db.settingDao.updateSetting(AppParameter.FILE_NAME.toString(), "")
            getSettings()
        }
    }

    fun checkDeviceID() {
        viewModelScope.launch {
            try {
                val response = apiService.checkPayload(phone, deviceID)
                // The device is treated as changed only when the server replies with exactly this
                // payload string; any other reply or error leaves the flag false.
                if (response.payload == "not equal") {
                    isDeviceIDChange.value = true
                }
            } catch (e: Exception) {
            }
        }
    }

    fun goToInstagram(context: Context) {
        val url = "https://instagram.com/example_account"
        val u = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, u)
        // Setting the package limits the intent to that one app. If it is not installed,
        // startActivity throws and the catch ignores it, so nothing opens.
        intent.setPackage("com.instagram.android")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun goToWhatsapp(context: Context) {
        val url = "https://api.whatsapp.com/send?phone=985550000000"
        val u = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, u)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The same single-app restriction applies here: when that app is missing, the call does
        // nothing.
        intent.setPackage("com.whatsapp")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun sendMail(context: Context) {
        val send = Intent(Intent.ACTION_SENDTO)
        val uri =
            Uri.parse("mailto:developer@mail.example")
        // ACTION_SENDTO with a mailto URI matches only email apps; if none is installed, the
        // exception is ignored.
        send.data = uri
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(send)
        } catch (e: Exception) {
        }
    }


    fun makePhoneCall(context: Context) {
        val number = "+985550000000"
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        // Unlike the methods above, this call has no catch, so a missing dialer makes the
        // exception reach the caller.
        val callIntent =
            Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(callIntent)
    }

    @SuppressLint("ObsoleteSdkInt")
    fun checkPermission(context: Context): Boolean {
        // Android 13 (TIRAMISU) and later use the audio-media permission, while older versions use
        // the external-storage read permission. Both branches store the result before returning
        // it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPermissionGranted.value = (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED)
            isPermissionGranted.value
        } else {
            isPermissionGranted.value = (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)
            isPermissionGranted.value
        }
    }

    fun adiveryAdvertising(app: Application, context: Context) {

        // coinWaiting stays true until an ad loads. onLoad shows the ad at once if the user
        // already asked for one. rewardShown clears the request. rewardClose marks the ad as used
        // up and records in coinRewardGranted whether the reward was earned.
        coinWaiting.value = true
        val adiveryAdvertising =
            AdiveryAdvertising(object : AdiveryAdvertising.AdvertisingListener {
                override fun onLoad() {
                    adAvailable.value = true
                    coinWaiting.value = false
                    if (showAddClicked.value)
                        AdiveryAdvertising.showAdvertising()
                }

                override fun rewardShown() {
                    showAddClicked.value = false
                    coinWaiting.value = false
                }

                override fun rewardClose(isReward: Boolean) {
                    adAvailable.value = false
                    coinWaiting.value = true
                    coinRewardGranted.value = isReward
                }
            })

        adiveryAdvertising.prepare(app, context)

    }

    fun showAd() {
        // Does nothing when no ad is loaded; showing an ad in that case relies on onLoad seeing
        // showAddClicked.
        if (AdiveryAdvertising.isLoaded()) {
            AdiveryAdvertising.showAdvertising()
        }
    }

    fun updateCoins() {
        viewModelScope.launch {
            // -1 (still loading) and -2 (unknown) are not balances; a balance of 0 is.
            if (coins.value.coins >= 0) {
                try {
                    val response = apiService.updateCoins(
                        phone,
                        Date().time.toString(),
                        coins.value.coins + 1
                    )
                    coins.value = response
                    coinRewardGranted.value = false
                } catch (e: Exception) {
                    coins.value = Coins(-2, 0)
                    // The reward flag is cleared on failure as well, so the same reward is not
                    // sent again.
                    coinRewardGranted.value = false
                }
            }
        }
    }


    fun loadData() {
        saverLoader.load(object : SaverLoader.SaveLoadListener {

            override fun onSave() {

            }

            override fun onLoad(day: Boolean) {
                // Rebuilds the role data from the AllRoles array before the load is announced.
                // postValue can be called from any thread, and dataLoad comes after isDay, so
                // observers of dataLoad can read the day flag.
                RoleInsert.insert(AllRoles.getInstance().allRoleArray)
                isDay.postValue(day)
                dataLoad.postValue(true)
            }

        })
    }

    fun checkData() {
        viewModelScope.launch {
            // Waits 500 ms before asking SaverLoader whether saved game data exists; the result
            // goes into haveData.
            delay(500)
            saverLoader.checkData(object : SaverLoader.DataCheckerListener {
                override fun haveData(haveData: Boolean) {
                    this@StartupActivityViewModel.haveData.value = haveData
                }

            })
        }
    }

    // Property form of getProfileName; renamed on the JVM side so the two do not clash.
    val profileName: String
        @JvmName("profileNameValue") get() = getProfileName()

    fun getProfileName(): String {
        val firstName = sharedPreferences.getString("firstName", "").toString()
        val lastName = sharedPreferences.getString("lastName", "").toString()
        // Missing names give a single space, and a missing last name leaves a trailing space.
        return "$firstName $lastName"
    }

    private fun getSettings() {
        viewModelScope.launch {
            val settingsList = db.settingDao.getAllSettings()
            // Replaces the contents of the shared singleton list instead of reassigning it, so any
            // code holding that list sees the new settings. audioFileName falls back to an empty
            // string when no file-name row exists.
            AllSettings.getInstance().settings.clear()
            AllSettings.getInstance().settings.addAll(settingsList)
            dbSettings.postValue(settingsList)
            defaultsSettings.value = settingsList
            audioFileName.value = db.settingDao.getSingleSettings(AppParameter.FILE_NAME.toString())?.value ?: ""
        }
    }

    fun checkPermissionRationale(activity: Activity): Boolean {
        // Uses the same API-33 split as checkPermission; the platform returns false both when the
        // user has never been asked and when "don't ask again" is set.
        return if (Build.VERSION.SDK_INT >= 33) {
            activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    fun openPermission(context: Context) {
        // Opens this app's system settings page, where the user can grant the permission by hand.
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    fun saveFilePath(fileName: String, filePath: String) {
        viewModelScope.launch {
            // Both rows are written before getSettings runs, so the reload sees the new path and
            // name together.
            db.settingDao.updateSetting(AppParameter.URI.toString(), filePath)
            db.settingDao.updateSetting(AppParameter.FILE_NAME.toString(), fileName)
            getSettings()
        }
    }

    fun setSetting(parameter: String, value: String) {
        viewModelScope.launch {
            // insertSetting receives the parameter and value as a new Settings row; getSettings
            // then refreshes the shared list with the result.
            db.settingDao.insertSetting(Settings(parameter, value))
            getSettings()
        }
    }

    fun exitProfile(context: Context) {
        isDeviceIDChange.value = false
        // The preferences are cleared before the coroutine starts, so registration is already
        // reset when LoginActivity opens.
        editor.putString("firstName", "")
        editor.putString("lastName", "")
        editor.putString("userName", "")
        editor.putString("phone", "")
        editor.putBoolean("registered", false)
        editor.apply()
        viewModelScope.launch {
            // Roles are deleted before LoginActivity starts. The context must be an Activity, or
            // the cast on finish throws.
            db.roleDao.deleteAllRoles()
            context.startActivity(
                Intent(
                    context,
                    LoginActivity::class.java
                )
            )
            (context as Activity).finish()
        }
    }


    fun exitGame(activity: Activity) {
        // Clears the game singletons and then refills the role data from the reset role array.
        // finishAffinity closes every activity in the task below this one as well.
        DayStatus.getInstance().clearFlags()
        NightStatus.getInstance().clearFlags()
        Status.getInstance().resetStatus()
        AllUsers.getInstance().resetAllUsers()
        AllRoles.getInstance().resetAllRoles()
        RoleInsert.insert(AllRoles.getInstance().allRoleArray)
        AllLastCards.resetLastCard()
        activity.finishAffinity()
    }


}

/*
 * Drives the day/night game screen. daySwitch moves between phases, gated by DayStatus.canDayEnd
 * and NightStatus.nightCanEnd, and keeps dayJobItem, dayExtraJobItem and nightJobItem in step with
 * the shared singletons (AllUsers, Status, NightStatus, DayStatus, GameTrace, AllLastCards). When
 * a night ends, saveData stores a JSON snapshot of those singletons in the database. loadData
 * lists the days and nights that have snapshots, and onLoadDay restores one and deletes the rows
 * from that day on. The view model also keeps the night-music settings, checks the audio
 * permission and opens external intents.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.weltenia.mafia.R
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.GenericType
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.jobs.day.AttarDefence
import com.weltenia.mafia.jobs.day.BombDefusing
import com.weltenia.mafia.jobs.day.Cowboy
import com.weltenia.mafia.jobs.day.DeadReport
import com.weltenia.mafia.jobs.day.Defence
import com.weltenia.mafia.jobs.day.DieHardRequest
import com.weltenia.mafia.jobs.day.FirstVote
import com.weltenia.mafia.jobs.day.GroupQuery
import com.weltenia.mafia.jobs.day.InterrogationSpeaking
import com.weltenia.mafia.jobs.day.JigsawExit
import com.weltenia.mafia.jobs.day.Mayor
import com.weltenia.mafia.jobs.day.NightLikeDayReport
import com.weltenia.mafia.jobs.day.Protector
import com.weltenia.mafia.jobs.day.RussianRouletteGun
import com.weltenia.mafia.jobs.day.Sacrifice
import com.weltenia.mafia.jobs.day.SecondVote
import com.weltenia.mafia.jobs.day.ShakeHand
import com.weltenia.mafia.jobs.day.Speaking
import com.weltenia.mafia.jobs.day.Terrorist
import com.weltenia.mafia.jobs.day.VoodooExit
import com.weltenia.mafia.jobs.day.VoteResult
import com.weltenia.mafia.jobs.night.Attar
import com.weltenia.mafia.jobs.night.Bomber
import com.weltenia.mafia.jobs.night.CardExchange
import com.weltenia.mafia.jobs.night.CastAway
import com.weltenia.mafia.jobs.night.Charlatan
import com.weltenia.mafia.jobs.night.CitizenKane
import com.weltenia.mafia.jobs.night.Clever
import com.weltenia.mafia.jobs.night.Commander
import com.weltenia.mafia.jobs.night.Commando
import com.weltenia.mafia.jobs.night.Constantine
import com.weltenia.mafia.jobs.night.Corona
import com.weltenia.mafia.jobs.night.Detective
import com.weltenia.mafia.jobs.night.DieHard
import com.weltenia.mafia.jobs.night.Doctor
import com.weltenia.mafia.jobs.night.DoctorLector
import com.weltenia.mafia.jobs.night.FaceOff
import com.weltenia.mafia.jobs.night.Felon
import com.weltenia.mafia.jobs.night.FinalShot
import com.weltenia.mafia.jobs.night.Fraud
import com.weltenia.mafia.jobs.night.Guard
import com.weltenia.mafia.jobs.night.Guardian
import com.weltenia.mafia.jobs.night.Gunman
import com.weltenia.mafia.jobs.night.Hacker
import com.weltenia.mafia.jobs.night.Illusionist
import com.weltenia.mafia.jobs.night.Interrogator
import com.weltenia.mafia.jobs.night.Introducing
import com.weltenia.mafia.jobs.night.Investigator
import com.weltenia.mafia.jobs.night.JackSparrow
import com.weltenia.mafia.jobs.night.Jigsaw
import com.weltenia.mafia.jobs.night.Jupiter
import com.weltenia.mafia.jobs.night.Killer
import com.weltenia.mafia.jobs.night.LastVenom
import com.weltenia.mafia.jobs.night.MafiaGroup
import com.weltenia.mafia.jobs.night.Mason
import com.weltenia.mafia.jobs.night.Matador
import com.weltenia.mafia.jobs.night.Natasha
import com.weltenia.mafia.jobs.night.Nostradamus
import com.weltenia.mafia.jobs.night.Ocean
import com.weltenia.mafia.jobs.night.Pablo
import com.weltenia.mafia.jobs.night.Priest
import com.weltenia.mafia.jobs.night.Professional
import com.weltenia.mafia.jobs.night.Psychologist
import com.weltenia.mafia.jobs.night.Reporter
import com.weltenia.mafia.jobs.night.Researcher
import com.weltenia.mafia.jobs.night.RussianRoulette
import com.weltenia.mafia.jobs.night.Saba
import com.weltenia.mafia.jobs.night.Saint
import com.weltenia.mafia.jobs.night.SalesMan
import com.weltenia.mafia.jobs.night.SalvationAngel
import com.weltenia.mafia.jobs.night.SherlockHolmes
import com.weltenia.mafia.jobs.night.SleepWalker
import com.weltenia.mafia.jobs.night.Smith
import com.weltenia.mafia.jobs.night.Sniper
import com.weltenia.mafia.jobs.night.Snowman
import com.weltenia.mafia.jobs.night.SpecialDetective
import com.weltenia.mafia.jobs.night.Spider
import com.weltenia.mafia.jobs.night.Thief
import com.weltenia.mafia.jobs.night.Vertigo
import com.weltenia.mafia.jobs.night.Voodoo
import com.weltenia.mafia.jobs.night.Wrecker
import com.weltenia.mafia.jobs.night.Yakuza
import com.weltenia.mafia.jobs.night.Zodiac
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.repository.database.entitties.Settings as DefaultSettingModel
import com.weltenia.mafia.model.JsonLastCard
import com.weltenia.mafia.model.ReturnToPastModel
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Data
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.Checker
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightMusicPlayer
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.SoundEffect
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayAndNightManagerActivityViewModel(
    val db: MafiaDataBase,
    private val saverLoader: SaverLoader,
    private val apiService: ApiService,
    private val app: Application,
    private val phone: String
) : BaseViewModel() {

    /**
     * Set by checkWin from Checker.isWin, and forced to true by daySwitch once isGameFinishedShown
     * is set.
     */
    val isGameFinished = mutableStateOf(MutableStateTrigger(false))

    /**
     * Read only by daySwitch: while it is true, pressing the button during the day raises
     * isGameFinished again instead of ending the day.
     */
    val isGameFinishedShown = mutableStateOf(false)
    /**
     * Posted true when a night ends and false when checkWin decides the game; postValue may be
     * called from any thread.
     */
    val isDayStart = MutableLiveData(false)
    var drawerOpen = mutableStateOf(false)
    /**
     * Clears both the stored file name and the URI of the night music, then reloads settings so
     * that audioFileName becomes empty.
     */
    fun removeMusic(){
        viewModelScope.launch {
            db.settingDao.updateSetting(AppParameter.FILE_NAME.toString(),"")
            db.settingDao.updateSetting(AppParameter.URI.toString(),"")
            getSettings()
        }

    }
    /**
     * Opens the link only in the app with the given package; any exception, such as that app not
     * being installed, is swallowed and nothing happens.
     */
    fun goToInstagram(context: Context){
        val url = "https://instagram.com/example.studio"
        val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent1.setPackage("com.instagram.android")
        // Android requires NEW_TASK when the context passed in is not an Activity.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent1)
        } catch (e: Exception) {

        }
    }
    /**
     * Same pattern as goToInstagram: a view intent restricted to one package, with failures
     * ignored.
     */
    fun goToWhatsapp(context: Context){
        val url = "https://api.whatsapp.com/send?phone=15550100000"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage("com.whatsapp")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {

        }

    }
    /**
     * ACTION_SENDTO with a mailto URI is answered only by mail apps; if none starts, the failure
     * is ignored.
     */
    fun sendMail(context: Context){
        val intent = Intent(Intent.ACTION_SENDTO)

        // set the email address
        intent.data = Uri.parse("mailto:developer@mail.example")

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * ACTION_DIAL only fills in the dialer, so no call permission is needed.
     */
    fun makePhoneCall(context : Context) {
        val phoneNumber = "+15550100000"
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    val isNewGameRequested = mutableStateOf(false)

    /**
     * Only raises the flag; nothing is reset until startNewGame runs.
     */
    fun newGameRequest(){
        isNewGameRequested.value = true
    }

    /**
     * The steps run in order inside one coroutine, so the activity switch happens only after both
     * tables and all the singletons reset here are cleared.
     */
    fun startNewGame(activity : Activity){
        viewModelScope.launch {
            db.dataDao.clearAll()
            db.saverDao.clearAll()

            AllUsers.getInstance().resetAllUsers()
            Status.getInstance().resetStatus()

            NightStatus.getInstance().clearFlags()
            DayStatus.getInstance().clearFlags()
            AllRoles.getInstance().trialRoles.clear()

            activity.startActivity(Intent(activity, StartupActivity::class.java))
            activity.finish()
        }
    }

    /**
     * Restores the snapshot that saveData stored for one phase and night count. It keeps the rows
     * with the matching phase and dayNumber, decodes each parameter key into its singleton,
     * rebuilds the last cards and sets isDay. It then refreshes the button lists and deletes the
     * saved rows from dayNumber on. Example: onLoadDay(true, 3) restores the day rows of 3, then
     * clearBeforeThisDay removes every row with dayNumber 3 or higher.
     */
    fun onLoadDay(isDay : Boolean, dayNumber : Int){
        val thisDayData = ArrayList<Data>()

        viewModelScope.launch {
            //Start Load all Data

            val query = db.dataDao.loadData().orEmpty()

            query.forEach {
                // Rows store the phase as 1 for day and 0 for night, as saveData writes it.
                if(it.isDay == (if(isDay) 1 else 0) && it.dayNumber == dayNumber){
                    thisDayData.add(it)
                }
            }

            // 954 is the key under which saveData stores the AllUsers snapshot.
            val allUsers = Gson().fromJson<AllUsers>(getJson(954, thisDayData), GenericType.getGenericType<AllUsers>())

            // Each list is serialized again and parsed with an explicit ArrayList<PlayerUser>
            // type, so the singleton receives User objects that Gson built for that type.
            val arrayListType = GenericType.getGenericType<ArrayList<PlayerUser>>()
            val allUserArray = Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.allUsersArray),
                arrayListType
            )
            val playerUserArray =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.playerUsersArray),
                arrayListType
            )
            val deletedUserArray =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.deletedUsersArray),
                arrayListType
            )
            val hackerList =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.selectedHackerList),
                arrayListType
            )
            val cleverList =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.cleverList),
                arrayListType
            )
            val sabaList =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.sabaList),
                arrayListType
            )
            val thiefList =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.thiefList),
                arrayListType
            )
            val masonsList =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.masonsList),
                arrayListType
            )
            val oceanList =  Gson().fromJson<ArrayList<PlayerUser>>(
                Gson().toJson(allUsers.oceanList),
                arrayListType
            )

            // Each list of the existing AllUsers instance is cleared and refilled; the instance
            // itself is kept, so any reference to these lists sees the restored content.
            AllUsers.getInstance().allUsersArray.clear()
            AllUsers.getInstance().allUsersArray.addAll(allUserArray)

            AllUsers.getInstance().playerUsersArray.clear()
            AllUsers.getInstance().playerUsersArray.addAll(playerUserArray)

            AllUsers.getInstance().deletedUsersArray.clear()
            AllUsers.getInstance().deletedUsersArray.addAll(deletedUserArray)

            AllUsers.getInstance().selectedHackerList.clear()
            AllUsers.getInstance().selectedHackerList.addAll(hackerList)

            AllUsers.getInstance().cleverList.clear()
            AllUsers.getInstance().cleverList.addAll(cleverList)

            AllUsers.getInstance().sabaList.clear()
            AllUsers.getInstance().sabaList.addAll(sabaList)

            AllUsers.getInstance().thiefList.clear()
            AllUsers.getInstance().thiefList.addAll(thiefList)

            AllUsers.getInstance().masonsList.clear()
            AllUsers.getInstance().masonsList.addAll(masonsList)

            AllUsers.getInstance().oceanList.clear()
            AllUsers.getInstance().oceanList.addAll(oceanList)


            // Status, NightStatus, DayStatus and GameTrace are each decoded from the key saveData
            // wrote for them and passed to the renew method of their current instance.
            val status = Gson().fromJson<Status>(getJson(152, thisDayData), GenericType.getGenericType<Status>())
            Status.getInstance().renewStatus(status)

            val statusNight =  Gson().fromJson<NightStatus>(getJson(663, thisDayData), GenericType.getGenericType<NightStatus>())
            NightStatus.getInstance().renewNightStatus(statusNight)

            val statusDay =  Gson().fromJson<DayStatus>(getJson(241, thisDayData), GenericType.getGenericType<DayStatus>())
            DayStatus.getInstance().renewDayStatus(statusDay)

            val gameTrace =  Gson().fromJson<GameTrace>(getJson(304, thisDayData), GenericType.getGenericType<GameTrace>())
            GameTrace.getInstance().renewGameTrace(gameTrace)

            // Last cards are saved only as an id plus flags; each concrete LastCard is rebuilt
            // from its id by LastCardFactory, then the saved flags are applied.
            val lastCardTypeToken =  GenericType.getGenericType<ArrayList<JsonLastCard>>()
            val lastCardJson =  Gson().fromJson<ArrayList<JsonLastCard>>(getJson(
                634, thisDayData), lastCardTypeToken)

            val lastCardList = arrayListOf<LastCard>()
            lastCardJson.forEach {
                // !! throws when the factory returns null for a stored id.
                val lastCard = LastCardFactory.createLastCard(it.lastCardId)!!
                lastCard.jobDone = it.isJobDone
                lastCard.pickedUp = it.isPickedUp
                lastCard.selected = it.isSelected
                lastCard.lastCardNumber = it.lastCardNumber

                lastCardList.add(lastCard)
            }

            AllLastCards.getInstance().lastCards.clear()
            AllLastCards.getInstance().lastCards.addAll(lastCardList)

            // Qualified because the function parameter isDay shadows the property.
            this@DayAndNightManagerActivityViewModel.isDay.value = isDay
            // The lists are rebuilt only after every singleton has been replaced, since
            // getExtraDayItems reads AllUsers and Status directly.
            getDayItems()
            getExtraDayItems()
            getNightJobItems()

            // Runs after the restore, so the rows just read are among those deleted.
            clearBeforeThisDay(isDay, dayNumber)

            // Loading a day stops the night music; loading a night leaves the player as it is.
            if(isDay)
                NightMusicPlayer.getInstance().stop()
        }
    }

    /**
     * Deletes every saved row whose dayNumber is dayNumber or later, in both phases, in its own
     * coroutine that reads the table again. Each match is deleted through dataDao.delete by phase
     * and day. Example: with rows for days 1 to 4 and dayNumber 3, the rows of days 3 and 4 go and
     * those of days 1 and 2 stay.
     */
    fun clearBeforeThisDay(isDay : Boolean, dayNumber: Int){
        viewModelScope.launch {
            val query = db.dataDao.loadData().orEmpty()

            val toDelete = ArrayList<Data>()

            for(item in query){
                if(item.isDay == 1 && item.dayNumber == dayNumber && !isDay)
                    toDelete.add(item)
                else if(item.dayNumber >= dayNumber){
                    toDelete.add(item)
                }

            }

            toDelete.forEach {
                db.dataDao.delete(it.isDay, it.dayNumber)
            }

        }
    }

    /**
     * Linear search that returns the value of the first row with this parameter key, or an empty
     * string when no row matches.
     */
    fun getJson(parameter: Int, data: List<Data>): String{
        for(item in data){
            if(item.parameter == parameter)
                return item.value
        }

        return ""
    }

    /**
     * Current phase, where true means day; daySwitch flips it only after a 100 ms delay.
     */
    val isDay = mutableStateOf(true)

    val dayItems = MutableLiveData<Any>()

    /**
     * True when allData, as last filled by loadData, holds any day row for this night count.
     */
    fun hasThisDayData(day : Int) : Boolean{
        for(item in allData){
            if(item.isDay == 1 && item.dayNumber == day)
                return true
        }

        return false
    }

    /**
     * Night counterpart of hasThisDayData: matches rows whose phase is 0.
     */
    fun hasThisNightData(day: Int) : Boolean{
        for(item in allData){
            if(item.isDay == 0 && item.dayNumber == day)
                return true
        }

        return false
    }

    /**
     * Probes every number from 50 down to 0 against allData, then reverses both lists so they
     * ascend; numbers above 50 are never listed. Example: day rows for 1 and 2 and night rows for
     * 0, 1 and 2 give days [1, 2] and nights [0, 1, 2].
     */
    fun setNightAndDaysData(){
        val days = ArrayList<Int>()
        val nights = ArrayList<Int>()

        for(i in 50 downTo 0){
            if(hasThisDayData(i))
                days.add(i)

            if(hasThisNightData(i))
                nights.add(i)
        }

        days.reverse()
        nights.reverse()
        allDataModel.value = ReturnToPastModel(days = days, nights = nights)
    }

    /**
     * Copies the whole table into the private allData cache before building allDataModel, so the
     * two has-data checks see the rows only as of the last call.
     */
    fun loadData(){
        viewModelScope.launch {
            val query = db.dataDao.loadData().orEmpty()

            allData.clear()
            allData.addAll(query)
            setNightAndDaysData()

        }
    }
    /**
     * Snapshots the shared singletons as JSON rows tagged with nightCount and the current phase (1
     * for day, 0 for night). Five singletons are serialized whole. Last cards are reduced to
     * JsonLastCard with an id and flags, because onLoadDay rebuilds them through LastCardFactory.
     */
    fun saveData(nightCount : Int){
        val day = if(isDay.value) 1 else 0

        val dataList = arrayListOf<Data>()
        val gson  = Gson()

        // Each snapshot is stored under its own parameter key, read back by onLoadDay
        dataList.add(Data(nightCount, day, 954, gson.toJson(
            AllUsers.getInstance())))
        dataList.add(Data(nightCount, day, 152, gson.toJson(
            Status.getInstance())))
        dataList.add(Data(nightCount, day, 663, gson.toJson(
            NightStatus.getInstance())))
        dataList.add(Data(nightCount, day, 241, gson.toJson(
            DayStatus.getInstance())))
        dataList.add(Data(nightCount, day, 304, gson.toJson(
            GameTrace.getInstance())))

        val lastCardList = arrayListOf<JsonLastCard>()
        AllLastCards.getInstance().lastCards.forEach {
            val jsonLastCard = JsonLastCard(lastCardId = it.lastCardId)
            jsonLastCard.isJobDone = it.jobDone
            jsonLastCard.isPickedUp = it.pickedUp
            jsonLastCard.lastCardNumber = it.lastCardNumber
            jsonLastCard.isSelected = it.selected
            lastCardList.add(jsonLastCard)
        }

        dataList.add(Data(nightCount, day, 634, gson.toJson(
            lastCardList)))

        // The JSON is built before the launch, so the snapshot holds the state at call time even
        // though daySwitch changes the singletons right after calling this.
        viewModelScope.launch {
            db.dataDao.insert(dataList)
        }
    }

    /**
     * Day and night numbers that have saved snapshots, rebuilt by setNightAndDaysData.
     */
    val allDataModel = mutableStateOf(ReturnToPastModel(days = ArrayList(), nights = ArrayList()))
    /**
     * Cache of the data table as of the last loadData; read by hasThisDayData and
     * hasThisNightData.
     */
    private val allData = ArrayList<Data>()

    /**
     * Opens this app's page in system settings, where the user can change its permissions.
     */
    fun openPermission(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * True when the system advises showing a rationale for the audio-read permission that applies
     * to the running API level.
     */
    fun checkPermissionRationale(activity : Activity) : Boolean{
        return if (Build.VERSION.SDK_INT >= 33) {
            // If the version is 33 or higher, check if the permission rationale should be shown for accessing media audio.
            activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            // If the version is below 33, check if the permission rationale should be shown for external storage access.
            activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    }

    /**
     * Checks the same API-dependent permission as checkPermissionRationale and stores the answer
     * in isPermissionGranted before returning it, so observers of that state see it too.
     */
    fun checkPermission(context : Context) : Boolean{
        if (Build.VERSION.SDK_INT >= 33){
            isPermissionGranted.value =  ( ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) ==  PackageManager.PERMISSION_GRANTED);
        } else  {
            isPermissionGranted.value =  (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED);
        }

        return isPermissionGranted.value
    }

    val isPermissionGranted = mutableStateOf(false)

    /**
     * Copies all settings into the AllSettings singleton and into defaultSettings, and reads
     * audioFileName from the FILE_NAME row, which falls back to empty when that row is absent.
     */
    fun getSettings(){
        viewModelScope.launch {
            val settings = db.settingDao.getAllSettings()

            AllSettings.getInstance().settings.clear()
            AllSettings.getInstance().settings.addAll(settings)

            defaultSettings.value = settings
            audioFileName.value = db.settingDao.getSingleSettings(AppParameter.FILE_NAME.toString())?.value ?: ""
        }
    }

    /**
     * Writes one setting keyed by the AppParameter name, then reloads so that the singleton and
     * the state match the database.
     */
    fun updateSettings(appParameter: AppParameter, value : String){
        viewModelScope.launch{
            db.settingDao.updateSetting(appParameter.toString(),value)
            getSettings()
        }

    }

    /**
     * Overload that hands saving to SaverLoader; the listener it passes ignores both callbacks, so
     * the caller gets no completion signal.
     */
    fun saveData(isDay: Boolean){
        saverLoader.save(isDay, DayNightSaveLoadListener())
    }


    val defaultSettings = mutableStateOf(emptyList<DefaultSettingModel>())

    /**
     * Rebuilds the day stage buttons in the order of these checks, adding each stage whose job
     * object does not hide its button; a new job instance is created for every check.
     */
    fun getDayItems(){
        dayJobItem.clear()

        if(!NightLikeDayReport().hideButton()) dayJobItem.add(DayJobID.NIGHT_LIKE_DAY_REPORT)
        if(!InterrogationSpeaking().hideButton()) dayJobItem.add(DayJobID.INTERROGATION_SPEAKING)
        if(!Speaking().hideButton()) dayJobItem.add(DayJobID.SPEAKING)
        if(!JigsawExit().hideButton()) dayJobItem.add(DayJobID.JIGSAW_EXIT)
        if(!ShakeHand().hideButton()) dayJobItem.add(DayJobID.SHAKE_HAND)
        if(!Protector().hideButton()) dayJobItem.add(DayJobID.PROTECTOR)
        if(!BombDefusing().hideButton()) dayJobItem.add(DayJobID.BOMB_DEFUSING)
        if(!AttarDefence().hideButton()) dayJobItem.add(DayJobID.ATTAR_DEFENCE)
        if(!FirstVote().hideButton()) dayJobItem.add(DayJobID.FIRST_VOTE)
        if(!Defence().hideButton()) dayJobItem.add(DayJobID.DEFENCE)
        if(!SecondVote().hideButton()) dayJobItem.add(DayJobID.SECOND_VOTE)
        if(!Mayor().hideButton()) dayJobItem.add(DayJobID.MAYOR)
        if(!VoteResult().hideButton()) dayJobItem.add(DayJobID.VOTE_RESULT)

    }

    /**
     * Rebuilds the optional day actions. The suicide bomber appears only when that role is in the
     * game, its player is alive and nightCount is not 0. The zodiac letter appears once Status
     * holds a letter that is not empty. The last night report appears only when nightCount is
     * above 1.
     */
    fun getExtraDayItems(){
        dayExtraJobItem.clear()
        if((AllUsers.getInstance().roleExistAtAll(RoleID.SUICIDE_BOMBER)) && !(AllUsers.getInstance().userIsDead(RoleID.SUICIDE_BOMBER)) && Status.getInstance().nightCount != 0)
            dayExtraJobItem.add(DayJobID.SUICIDE_BOMBER)
        if(Status.getInstance().zodiacLetter != "")
            dayExtraJobItem.add(DayJobID.ZODIAC_LETTER)
        if(!GroupQuery().hideButton()) dayExtraJobItem.add(DayJobID.GROUP_QUERY)
        if(!DieHardRequest().hideButton()) dayExtraJobItem.add(DayJobID.DIE_HARD_REQUEST)
        if(!DeadReport().hideButton()) dayExtraJobItem.add(DayJobID.DEAD_REPORT)
        if(Status.getInstance().nightCount > 1) dayExtraJobItem.add(DayJobID.LAST_NIGHT_REPORT)
        if(!Terrorist().hideButton()) dayExtraJobItem.add(DayJobID.TERRORIST)
        if(!Sacrifice().hideButton()) dayExtraJobItem.add(DayJobID.SACRIFICE)
        if(!Cowboy().hideButton()) dayExtraJobItem.add(DayJobID.COWBOY)
        if(!RussianRouletteGun().hideButton()) dayExtraJobItem.add(DayJobID.RUSSIAN_ROULETTE_GUN)
        if(!VoodooExit().hideButton()) dayExtraJobItem.add(DayJobID.VOODOO_EXIT)
    }

    /**
     * Decides the game only when neither the card exchange nor the face-off last card can still
     * act; otherwise isGameFinished keeps its previous value and isDayStart is left alone.
     */
    fun checkWin(){
        if(!AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE)
            && !AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.FACE_OFF)
        ){
            isGameFinished.value =  MutableStateTrigger(Checker.isWin(isDay.value))
            isDayStart.postValue(false)
        }
    }

    val nightJobItem = mutableStateListOf<RoleID>()
    val dayJobItem = mutableStateListOf<DayJobID>()
    val dayExtraJobItem = mutableStateListOf<DayJobID>()
    val currentNightRoleId = mutableStateOf(RoleID.NULL)
    val currentDayJobID = mutableStateOf(DayJobID.NONE)
    /**
     * Name of the night music file shown to the user; empty when no file is set.
     */
    val audioFileName = mutableStateOf("")

    /**
     * Handles the phase button in four cases, checked in order. During the day after the result
     * was shown, the result is raised again. During the night with the insomnia card active, the
     * night ends at once without the nightCanEnd check. During the day, the day ends only if
     * canDayEnd allows it and checkWin finds no winner. During the night, the night ends only if
     * nightCanEnd allows it. Both ways of ending a night save the snapshot before nightCount is
     * incremented.
     */
    fun daySwitch(){
        if(isDay.value && isGameFinishedShown.value){
            isGameFinished.value =  MutableStateTrigger(true)
        }else if(!isDay.value && AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.INSOMNIA)){
            // Marked done first, so canLastCardDo is false on the next call and insomnia applies
            // only once.
            AllLastCards.getInstance().setJobDone(LastCard.LastCardId.INSOMNIA)
            NightMusicPlayer.getInstance().stop()
            // Same end-of-night sequence as the normal night branch below.
            saveData(Status.getInstance().nightCount)
            CreateGameTrace.createNight()
            AllUsers.getInstance().nightPrepare(false)
            DayStatus.getInstance().clearFlags()
            AllUsers.getInstance().clearDefenceAndSpeak()
            AllUsers.getInstance().resetTimer()
            Status.getInstance().nightCount++

            isDayStart.postValue(true)
            getDayItems()
            getExtraDayItems()
            // isDay flips after a 100 ms delay, so code that reads isDay right after daySwitch
            // still sees the night.
            viewModelScope.launch {
                delay(100)

                isDay.value = true
                SoundEffect(app, R.raw.morning_sound).start()

            }

        } else if(isDay.value){
            if(DayStatus.canDayEnd()){
                checkWin()

                // Night preparation runs only when checkWin left no winner, so the win check sees
                // the day's final state.
                if(!isGameFinished.value.peekContent()){
                    AllUsers.getInstance().dayPrepare()
                    NightStatus.getInstance().clearFlags()
                    Status.getInstance().setNightJobClear()
                    AllUsers.getInstance().disableSilence()
                    AllUsers.getInstance().disableNatashaSilence()
                    AllUsers.getInstance().disablePriestExtraTime()
                    // A card picked on an earlier day (its trace's dayCount) has had its next day:
                    // its silence, red carpet or green path ends with this day.
                    val pickedToday = GameTrace.instance.dayGameTraces.filter { it.dayCount == Status.getInstance().nightCount }.map { it.action }
                    if (DayGameTrace.Action.SILENCE_OF_LAMBS_SELECT !in pickedToday) VoteResult().silenceOfLambsDisable()
                    if (DayGameTrace.Action.RED_CARPET_SELECT !in pickedToday) AllUsers.getInstance().redCarpetDisable()
                    if (DayGameTrace.Action.GREEN_MILE_SELECT !in pickedToday) AllUsers.getInstance().greenWayDisable()
                    // Night buttons are rebuilt only after the day state above is cleared.
                    getNightJobItems()
                    // With the black night card active, every citizen role is passed to
                    // RegularJob.setJobDon before the night runs; the card is marked done when
                    // that night ends.
                    if(AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.BLACK_NIGHT))
                        setAllCitizenJobDone()
                    // Same delayed flip, here to night, started with the night sound.
                    viewModelScope.launch {
                        delay(100)
                        isDay.value = false
                        SoundEffect(app, R.raw.night_sound).start()
                    }
                }
            }else{
                // Shown when DayStatus.canDayEnd refuses; the phase does not change.
                dayAndNightErrorSnack.value = MutableStateTrigger(SnackBarData("تمام مراحل روز انجام نشده است", true))
            }
        }else{
            // A night that cannot end yet shows an error snack and changes nothing.
            if(!(NightStatus.getInstance().nightCanEnd())){
                dayAndNightErrorSnack.value = MutableStateTrigger(SnackBarData("تمام مراحل شب انجام نشده است", true))
                return
            }

            NightMusicPlayer.getInstance().stop()

            // Called while isDay is still false, so the snapshot is stored as this night under the
            // nightCount before the increment below.
            saveData(Status.getInstance().nightCount)
            CreateGameTrace.createNight()

            AllUsers.getInstance().nightPrepare(false)
            DayStatus.getInstance().clearFlags()
            AllUsers.getInstance().clearDefenceAndSpeak()
            AllUsers.getInstance().resetTimer()
            // Incremented only after saveData and CreateGameTrace.createNight have run with the
            // old count.
            Status.getInstance().nightCount++

            getDayItems()
            getExtraDayItems()
            // The black night card is used up once the night it affected ends.
            if(AllLastCards.getInstance().canLastCardDo(LastCard.LastCardId.BLACK_NIGHT))
                AllLastCards.getLastCard(LastCard.LastCardId.BLACK_NIGHT)?.jobDone = true
            isDayStart.postValue(true)
            viewModelScope.launch {
                delay(100)
                isDay.value = true
                SoundEffect(app, R.raw.morning_sound).start()

            }

        }
    }

    /**
     * Passes each RoleID that AllUsers.isCitizen accepts to RegularJob.setJobDon.
     */
    fun setAllCitizenJobDone(){
        RoleID.values().forEach {
            if(AllUsers.getInstance().isCitizen(it))
                RegularJob.setJobDon(it)
        }
    }

    /**
     * Rebuilds the night role buttons in the order of these checks; each role's job object decides
     * through hideButton whether that role is listed.
     */
    fun getNightJobItems(){
        nightJobItem.clear()
        if(!LastVenom().hideButton()) nightJobItem.add(RoleID.LAST_VENOM)
        if(!Corona().hideButton()) nightJobItem.add(RoleID.CORONA)
        if(!Nostradamus().hideButton()) nightJobItem.add(RoleID.NOSTRADAMUS)
        if(!CardExchange().hideButton()) nightJobItem.add(RoleID.CARD_EXCHANGER)
        if(!FaceOff().hideButton()) nightJobItem.add(RoleID.FACE_OFF)
        if(!Vertigo().hideButton()) nightJobItem.add(RoleID.VERTIGO)
        if(!FinalShot().hideButton()) nightJobItem.add(RoleID.FINAL_SHOOTER)
        if(!SherlockHolmes().hideButton()) nightJobItem.add(RoleID.SHERLOCK_HOLMES)
        if(!SleepWalker().hideButton()) nightJobItem.add(RoleID.SLEEP_WALKER)
        if(!Guardian().hideButton()) nightJobItem.add(RoleID.GUARDIAN)
        if(!Smith().hideButton()) nightJobItem.add(RoleID.SMITH)
        if(!Matador().hideButton()) nightJobItem.add(RoleID.MATADOR)
        if(!Illusionist().hideButton()) nightJobItem.add(RoleID.ILLUSIONIST)
        if(!Voodoo().hideButton()) nightJobItem.add(RoleID.VOODOO)
        if(!Bomber().hideButton()) nightJobItem.add(RoleID.BOMBER)
        if(!Jupiter().hideButton()) nightJobItem.add(RoleID.JUPITER)
        if(!Yakuza().hideButton()) nightJobItem.add(RoleID.YAKUZA)
        if(!Thief().hideButton()) nightJobItem.add(RoleID.THIEF)
        if(!Pablo().hideButton()) nightJobItem.add(RoleID.PABLO)
        if(!MafiaGroup().hideButton()) nightJobItem.add(RoleID.MAFIA_GROUP)
        if(!CastAway().hideButton()) nightJobItem.add(RoleID.CAST_AWAY)
        if(!DoctorLector().hideButton()) nightJobItem.add(RoleID.DOCTOR_LECTOR)
        if(!Charlatan().hideButton()) nightJobItem.add(RoleID.CHARLATAN)
        if(!Fraud().hideButton()) nightJobItem.add(RoleID.FRAUD)
        if(!Natasha().hideButton()) nightJobItem.add(RoleID.NATASHA)
        if(!Researcher().hideButton()) nightJobItem.add(RoleID.RESEARCHER)
        if(!Reporter().hideButton()) nightJobItem.add(RoleID.REPORTER)
        if(!Commando().hideButton()) nightJobItem.add(RoleID.COMMANDO)
        if(!Professional().hideButton()) nightJobItem.add(RoleID.PROFESSIONAL)
        if(!Sniper().hideButton()) nightJobItem.add(RoleID.SNIPER)
        if(!Commander().hideButton()) nightJobItem.add(RoleID.COMMANDER)
        if(!Saint().hideButton()) nightJobItem.add(RoleID.SAINT)
        if(!Spider().hideButton()) nightJobItem.add(RoleID.SPIDER)
        if(!Doctor().hideButton()) nightJobItem.add(RoleID.DOCTOR)
        if(!Attar().hideButton()) nightJobItem.add(RoleID.ATTAR)
        if(!Detective().hideButton()) nightJobItem.add(RoleID.DETECTIVE)
        if(!Snowman().hideButton()) nightJobItem.add(RoleID.SNOWMAN)
        if(!RussianRoulette().hideButton()) nightJobItem.add(RoleID.RUSSIAN_ROULETTE)
        if(!Interrogator().hideButton()) nightJobItem.add(RoleID.INTERROGATOR)
        if(!SpecialDetective().hideButton()) nightJobItem.add(RoleID.SPECIAL_DETECTIVE)
        if(!Clever().hideButton()) nightJobItem.add(RoleID.CLEVER)
        if(!Saba().hideButton()) nightJobItem.add(RoleID.SABA)
        if(!Mason().hideButton()) nightJobItem.add(RoleID.MASON)
        if(!Ocean().hideButton()) nightJobItem.add(RoleID.OCEAN)
        if(!Gunman().hideButton()) nightJobItem.add(RoleID.GUNMAN)
        if(!Wrecker().hideButton()) nightJobItem.add(RoleID.WRECKER)
        if(!Hacker().hideButton()) nightJobItem.add(RoleID.HACKER)
        if(!JackSparrow().hideButton()) nightJobItem.add(RoleID.JACK_SPARROW)
        if(!Felon().hideButton()) nightJobItem.add(RoleID.FELON)
        if(!Zodiac().hideButton()) nightJobItem.add(RoleID.ZODIAC)
        if(!Jigsaw().hideButton()) nightJobItem.add(RoleID.JIGSAW)
        if(!Killer().hideButton()) nightJobItem.add(RoleID.KILLER)
        if(!DieHard().hideButton()) nightJobItem.add(RoleID.DIE_HARD)
        if(!Psychologist().hideButton()) nightJobItem.add(RoleID.PSYCHOLOGIST)
        if(!Priest().hideButton()) nightJobItem.add(RoleID.PRIEST)
        if(!SalesMan().hideButton()) nightJobItem.add(RoleID.SALESMAN)
        if(!Guard().hideButton()) nightJobItem.add(RoleID.GUARD)
        if(!CitizenKane().hideButton()) nightJobItem.add(RoleID.CITIZEN_KANE)
        if(!Investigator().hideButton()) nightJobItem.add(RoleID.INVESTIGATOR)
        if(!Constantine().hideButton()) nightJobItem.add(RoleID.CONSTANTINE)
        if(!SalvationAngel().hideButton()) nightJobItem.add(RoleID.SALVATION_ANGEL)
        if(!Introducing().hideButton()) nightJobItem.add(RoleID.INTRODUCING)
    }

    /**
     * Stores the chosen music URI and file name, then reloads settings. During the day it stops
     * there. At night it waits 3 s and, if it is still night, starts NightMusicPlayer with the
     * application.
     */
    fun saveFilePath(fileName : String, filePath : String){
        viewModelScope.launch {
            db.settingDao.updateSetting(AppParameter.URI.toString(), filePath)
            db.settingDao.updateSetting(AppParameter.FILE_NAME.toString(), fileName)
            getSettings()
            if(isDay.value)
                return@launch
            delay(3000)
            if(!isDay.value)
                NightMusicPlayer.getInstance().play(app)

        }
    }

    val extraDone = MutableLiveData(false)
    /**
     * Starts as an empty message that is not an error; daySwitch replaces it when a phase cannot
     * end.
     */
    val dayAndNightErrorSnack = mutableStateOf(MutableStateTrigger(SnackBarData("", false)))

    /**
     * Builds the three button lists from the current state of the singletons and loads settings as
     * soon as the view model is created.
     */
    init {
        getNightJobItems()
        getDayItems()
        getExtraDayItems()
        getSettings()
    }
}


suspend fun DayAndNightManagerActivityViewModel.clearBeforeThisDay(dayNumber: Int, isDay: Boolean){
    for (i in 50 downTo 0) {
        if (i > dayNumber) {
            db.dataDao.delete(1, i)
            db.dataDao.delete(0, i)
        }
        if (isDay && i == dayNumber) {
            db.dataDao.delete(0, i)
        }
    }
}

package com.weltenia.mafia.home

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import androidx.room.Room
import com.weltenia.mafia.clases.ProductID
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.di.AppModule
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.screens.profileScreen.ProfileChangeParameter
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.activities.startupActivity.ProfileScreenViewModel
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivityViewModel
import com.weltenia.mafia.ui.activities.startupActivity.UpdateScreenViewModel
import com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendStub

/**
 * The home screen's jobs through the app's own view models, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeJobsTest {

    companion object {
        private lateinit var stub: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            stub = startTestBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = stub.stop()
    }

    private lateinit var app: Application
    private lateinit var api: ApiService
    private lateinit var prefs: SharedPreferences
    private lateinit var db: MafiaDataBase
    private var phoneCounter = 0

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        api = AppModule.provideApiService(AppModule.provideRetrofit())
        prefs = app.getSharedPreferences("home-test", 0)
        db = Room.inMemoryDatabaseBuilder(app, MafiaDataBase::class.java).allowMainThreadQueries().build()
    }

    /** Registers a new account on the stand-in and signs it in (prefs "phone"). */
    private fun newUser(device: String): String {
        val phone = "0912%07d".format(System.nanoTime() % 10_000_000 + phoneCounter++)
        runBlocking { api.registerUser("u$phone", "pass", phone, "Ali", "Rezaei", device) }
        prefs.edit().clear().putString("phone", phone).putString("firstName", "Ali")
            .putString("lastName", "Rezaei").commit()
        return phone
    }


    private fun startupViewModel(phone: String, device: String) =
        StartupActivityViewModel(api, prefs, prefs.edit(), db, SaverLoader(db), phone, device, app)

    // A saved game is offered and continues on the side (day/night) it was saved on.
    @Test
    fun savedGameIsOfferedAndContinuesOnItsDay() {
        val phone = newUser("device-saved")
        var saved = false
        SaverLoader(db).save(true, object : SaverLoader.SaveLoadListener {
            override fun onLoad(day: Boolean) {}
            override fun onSave() { saved = true }
        })
        waitFor("the save") { saved }

        val viewModel = startupViewModel(phone, "device-saved")
        waitFor("the saved game to be found") { viewModel.haveData.value }
        viewModel.loadData()
        waitFor("the game to load") { viewModel.dataLoad.value == true }
        assertTrue(viewModel.isDay.value!!)
        assertEquals("Ali Rezaei", viewModel.profileName)
    }

    @Test
    fun noSavedGameIsNotOffered() {
        val viewModel = startupViewModel(newUser("device-empty"), "device-empty")
        // The check runs 500 ms after start, on a background thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.haveData.value)
    }

    // A changed setting is read back for the settings screen and AllSettings, which games read.
    @Test
    fun changedSettingReachesTheScreenAndTheGames() {
        runBlocking { db.settingDao.insertSetting(Settings(AppParameter.SPEAK_TIME.toString(), "60")) }
        val viewModel = startupViewModel(newUser("device-settings"), "device-settings")
        waitFor("the stored settings") { viewModel.defaultsSettings.value.isNotEmpty() }
        viewModel.setSetting(AppParameter.SPEAK_TIME.toString(), "90")
        waitFor("the changed setting") { viewModel.defaultsSettings.value.any { it.value == "90" } }
        assertEquals(90, AllSettings.getInstance().getParameterValue(AppParameter.SPEAK_TIME))
    }

    // The new phone number is kept under "phone", the key the rest of the app reads.
    @Test
    fun changedPhoneIsStoredUnderThePhoneKey() {
        val phone = newUser("device-phone")
        val viewModel = ProfileScreenViewModel(api, prefs, prefs.edit(), "device-phone")
        val newPhone = "0935" + phone.substring(4)

        viewModel.changeProfileParameter(ProfileChangeParameter.PHONE, newPhone)
        // Without a confirmed SMS code the number is not changed: the code sheet is asked for.
        assertTrue(viewModel.profileModel.shouldConfirmPhone.value)
        viewModel.confirmCode("00000")
        assertEquals(phone, prefs.getString("phone", ""))

        viewModel.changePhone(newPhone)
        waitFor("the phone change") { viewModel.profileModel.phoneNumber.value == newPhone }
        assertEquals(newPhone, prefs.getString("phone", ""))
        assertNull(prefs.getString("phoneNumber", null))
        assertTrue(stub.isRegistered(newPhone))
    }

    // A user name is accepted only when the server says it is free.
    @Test
    fun takenUserNameIsRefused() {
        val phone = newUser("device-name")
        val viewModel = ProfileScreenViewModel(api, prefs, prefs.edit(), "device-name")
        viewModel.checkUserName("u$phone")
        waitFor("the taken name's answer") { !viewModel.profileModel.userNameWaiting.value }
        assertFalse(viewModel.profileModel.userNameValidate.value)
        assertTrue(viewModel.profileModel.snack.value.peekContent().isError)

        viewModel.checkUserName("free$phone")
        waitFor("the free name's answer") { viewModel.profileModel.userNameValidate.value }
    }

    // A newer version on the server is offered as an update.
    @Test
    fun newerVersionIsOffered() {
        stub.publishVersion(100_000, "9.9", "what is new", stub.url() + "files/mafia-9.9.apk", false)
        val update = UpdateScreenViewModel(api, app)
        update.checkUpdate()
        waitFor("the update check") { update.model.lastVersionName.value == "9.9" }
        assertTrue(update.model.isUpdateAvailable.value)

        val viewModel = startupViewModel(newUser("device-update"), "device-update")
        waitFor("the home screen's update check") { viewModel.isUpdateAvailable.value }
        assertEquals("mafia-9.9.apk", viewModel.fileName.value)
        assertFalse(viewModel.fileExist.value)
    }

    // The app's own version (1) on the server is no update, and its "what's new" shows
    // once.
    @Test
    fun ownVersionIsNoUpdateAndItsNewsShowOnce() {
        stub.publishVersion(1, "1.0", "news of 1.0", stub.url() + "files/mafia-1.0.apk", true)
        val viewModel = startupViewModel(newUser("device-news"), "device-news")
        viewModel.checkVersionDetail(app)
        waitFor("the news") { viewModel.versionDetailData.value == "news of 1.0" }
        assertFalse(viewModel.isUpdateAvailable.value)
        assertFalse(viewModel.forceUpdate.value)

        viewModel.updateVersionDetail(app)
        waitFor("the news read") { viewModel.versionDetailData.value == "" }
        viewModel.checkVersionDetail(app)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", viewModel.versionDetailData.value)
    }

    // A new user (0 coins) earns a coin once a reward is granted; the stand-in ad SDK never
    // loads an ad, so it never grants one by itself.
    @Test
    fun rewardAddsOneCoinAndTheAdStandInGrantsNothing() {
        val phone = newUser("device-coins")
        val viewModel = startupViewModel(phone, "device-coins")
        waitFor("the coins") { viewModel.coins.value.coins == 0 }

        viewModel.adiveryAdvertising(app, app)
        viewModel.showAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.adAvailable.value)
        assertFalse(viewModel.coinRewardGranted.value)

        viewModel.updateCoins()
        waitFor("the new balance") { viewModel.coins.value.coins == 1 }
        assertEquals(1, stub.coinsOf(phone))
    }

    // Every paid role is offered to a user who bought none; billing answers unpaid, so no
    // payment page opens.
    @Test
    fun unpaidGatewayOpensNoPaymentPage() {
        val phone = newUser("device-buy")
        val viewModel = MultiPurchaseScreenViewModel(api, phone, db, prefs)
        viewModel.getApiRoles()
        waitFor("the roles on offer") { !viewModel.isWaiting.value && viewModel.roles.isNotEmpty() }
        assertTrue(viewModel.roles.none { it.productID == "" })

        // Nothing selected and no price: purchase does nothing.
        viewModel.purchase(app)
        assertFalse(viewModel.isWaiting.value)

        viewModel.onRoleClicked(Roles(RoleID.SNIPER, ProductID.getProductId(RoleID.SNIPER)))
        waitFor("the price") { viewModel.price.intValue >= 0 }
        viewModel.purchase(app)
        waitFor("the payment answer") { !viewModel.isWaiting.value }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

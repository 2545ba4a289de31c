/*
 * Runs the app's launcher LoginActivity under Robolectric against a BackendStub started once for
 * the whole class. Each test calls launch, which sets GameStatus.isSplashLoaded before the
 * activity is created. It then drives the app through its view models or screen clicks and uses
 * waitFor to pump the main looper and the Compose clock until a condition holds. Checks read the
 * Room settings, the "MafiaBazi" shared preferences, the stub's accounts and the activity the app
 * asked to start.
 */
package com.weltenia.mafia.start

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.MyApplication
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.di.AppModule
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.GameStatus
import com.weltenia.mafia.ui.activities.loginActivity.LoginActivity
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stub.backend.BackendStub

/**
 * The app's start, from its launcher LoginActivity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    companion object {
        /**
         * Shared by every test of the class, so accounts registered by one test stay on the server
         * for the next; that is why each test that signs up draws a fresh number from newPhone.
         */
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

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, not a stored value, because Robolectric gives each test its own application
     * instance.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val prefs get() = app.getSharedPreferences("MafiaBazi", Context.MODE_PRIVATE)
    /**
     * Kept so tearDown can close whichever activity the test launched; it stays null when a test
     * launches none.
     */
    private var scenario: ActivityScenario<LoginActivity>? = null

    @Before
    fun setUp() {
        // Robolectric's MediaPlayer needs to be told the sounds' length (splash typing sound)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun tearDown() {
        scenario?.close()
    }

    private fun launch(skipSplash: Boolean): LoginActivity {
        // Set before the launch so the new activity sees it: true starts on the login screen at
        // once, false goes through the splash first.
        GameStatus.isSplashLoaded = skipSplash
        scenario = ActivityScenario.launch(LoginActivity::class.java)
        lateinit var activity: LoginActivity
        // Robolectric's onActivity runs the block at once on the test thread, so activity is
        // assigned before it is returned.
        scenario!!.onActivity { activity = it }
        return activity
    }

    /** Lets the main looper, the screen's clock and the app's background work run until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is in wall-clock time; the condition is checked before the first pass, so a
        // condition that already holds returns at once.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in 30 s")
            // Each pass runs 50 ms of queued main-looper work and 50 ms of the Compose clock, then
            // sleeps 5 ms so the app's background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(5)
        }
    }

    /**
     * peek leaves the intent in place, so repeated polls inside waitFor keep seeing it; null while
     * nothing was started.
     */
    private fun startedActivity() = shadowOf(app).peekNextStartedActivity()?.component?.className

    /**
     * Seven digits from nanoTime, zero-padded: a nanoTime ending in 0042195 gives "09120042195".
     */
    private fun newPhone() = "0912%07d".format(System.nanoTime() % 10_000_000)

    @Test
    fun startSeedsTheSettingsAndRoleNames() {
        launch(skipSplash = true)
        // Waits until the settings cache has one role name per default role name, taken as the
        // sign that seeding finished.
        waitFor { AllSettings.instance.roleName.size == MyApplication.getDefaultRoleName().size }
        // Keys are the AppParameter names as text; values are stored as strings, hence "30" rather
        // than 30.
        val stored = runBlocking { app.db.settingDao.getAllSettings() }.associate { it.parameter to it.value }
        assertEquals("30", stored[AppParameter.CHALLENGE_TIME.toString()])
        assertEquals("60", stored[AppParameter.SPEAK_TIME.toString()])
        assertEquals("2", stored[AppParameter.QUERY_COUNT.toString()])
        // the cache holds every stored setting (the splash adds its own sound-effect entry)
        assertTrue(AllSettings.instance.settings.containsAll(runBlocking { app.db.settingDao.getAllSettings() }))
        assertEquals(30, AllSettings.instance.getParameterValue(AppParameter.CHALLENGE_TIME))
    }

    @Test
    fun newInstallShowsLoginAfterSplash() {
        launch(skipSplash = false)
        waitFor { compose.onAllNodesWithText("گذرواژه تان را فراموش کردید؟").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("مافیا بازی").assertExists()
        // The login screen stays put: no other activity was started.
        assertNull(startedActivity())
    }

    @Test
    fun splashSendsASavedAccountHome() {
        // commit writes synchronously, so the saved phone is already there when the splash reads
        // it.
        prefs.edit().putString("phone", "9120000001").commit()
        launch(skipSplash = false)
        waitFor { startedActivity() == StartupActivity::class.java.name }
    }

    // A sign-up through the sign-up screen ends back on login, where a second sign-up
    // opens the form again; the new account logs in.
    @Test
    fun signUpANewPhoneThenLogIn() {
        val activity = launch(skipSplash = true)
        compose.onAllNodesWithText("ثبت نام")[0].performClick()
        val phone = newPhone()
        val signup = activity.signupViewModel
        // the sign-up screen's phone field hands over the number without its leading zero
        signup.checkPhone(phone.drop(1))
        waitFor { signup.signupPhoneValidateCorrect.value }
        // "send the code yourself": the user texts the shown code to the service number
        signup.generateCode()
        // the gateway keeps the code as a number, so a code with a leading zero never matches
        while (signup.sendCode.value.startsWith("0")) {
            signup.sendCode.value = ""
            signup.generateCode()
        }
        // The loop above ensures toInt loses no digit; the stub files the code under the
        // normalised phone, where the app's check for received SMS finds it.
        stub.receiveSms(phone, signup.sendCode.value.toInt())
        signup.authenticate()
        waitFor { signup.phoneRegisterSuccessful.value }
        signup.signUp("Ali", "Rezaei", "secret", "secret")
        waitFor { compose.onAllNodesWithText("گذرواژه تان را فراموش کردید؟").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(stub.isRegistered(phone))
        // The second sign-up click must open the form again, checked by its phone field.
        compose.onAllNodesWithText("ثبت نام")[0].performClick()
        compose.onNodeWithText("شماره تلفن").assertExists()

        val login = activity.loginViewModel
        login.username.value = phone
        login.password.value = "secret"
        login.login()
        waitFor { startedActivity() == StartupActivity::class.java.name }
        // The app stores the phone without its leading zero: "09120042195" is saved as
        // "9120042195".
        assertEquals(phone.drop(1), prefs.getString("phone", ""))
        assertEquals("Ali", prefs.getString("firstName", ""))
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val phone = newPhone()
        runBlocking {
            // Registers straight through the API, not the screens, so the account exists with the
            // password "secret" and a device payload of its own.
            AppModule.provideApiService(AppModule.provideRetrofit())
                .registerUser(phone, "secret", phone, "Ali", "Rezaei", "another device")
        }
        val login = launch(skipSplash = true).loginViewModel
        login.username.value = phone
        login.password.value = "wrong"
        login.login()
        // peekContent reads the message without consuming it, so the assertions below can read it
        // again.
        waitFor { login.snackMessage.value.peekContent().message != "" }
        assertEquals("نام کاربری و یا گذرواژه اشتباه است", login.snackMessage.value.peekContent().message)
        // After the refusal, which the stub sends as HTTP 406, the view model is no longer waiting
        // and no phone was saved.
        assertFalse(login.waiting.value)
        assertEquals("", prefs.getString("phone", ""))
        assertNull(startedActivity())
    }
}

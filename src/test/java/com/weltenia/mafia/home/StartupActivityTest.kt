/*
 * Launches StartupActivity under Robolectric for a user whose sign-in data is written to the app's
 * shared preferences before each test, then drives its Compose screens and checks which activity
 * each button starts, that profile edits reach the menu, the phone-change code sheet, and the
 * update box. All tests share one BackendStub, started once for the class. Registered users and
 * the published version therefore carry from test to test, so registration is skipped when the
 * phone already exists and the update test restores version 1 at its end. Tests that click through
 * the profile turn off the Compose clock's auto-advance and move it by hand with step.
 */
package com.weltenia.mafia.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.di.AppModule
import com.weltenia.mafia.model.ProfileScreenModel
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivity
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivity
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The home screen as a signed-in user sees it: its buttons open the group and game-design
 * activities, and the menu opens the profile and shows the app's version.
 */
@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    /**
     * One stub serves every test in the class, so state it keeps, such as users and the newest
     * version, is seen by later tests.
     */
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

    /**
     * The empty rule launches nothing itself; each test launches the activity with
     * ActivityScenario and the rule finds that activity's Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun signIn() {
        // The home screen's music: Robolectric's player needs to be told the sound exists.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // commit writes synchronously, so the activity launched later in the test already reads a
        // signed-in user.
        AppModule.provideSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("phone", "09121112233").putString("firstName", "Sara")
            .putString("lastName", "Karimi").putBoolean("registered", true).commit()
    }

    /** Registers the signed-in user on the stand-in, from this device. */
    private fun register() {
        // The stub keeps users across tests, so a second registration of the same phone is
        // skipped.
        if (!stub.isRegistered("09121112233")) runBlocking {
            AppModule.provideApiService(AppModule.provideRetrofit()).registerUser("sara", "pass", "09121112233",
                "Sara", "Karimi", AppModule.providePayload(RuntimeEnvironment.getApplication()))
        }
    }

    /** The n-th clickable without text on screen: the profile's edit, clear and save icons. */
    private fun clickIcon(n: Int) = compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") {
        // Only nodes carrying neither Text nor EditableText count, so the index n depends on the
        // order of text-less clickables on the current screen.
        SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config
    })[n].performClick().also { step() }

    /** Moves the screen's clock by hand: the profile's screens may never get idle by themselves. */
    private fun step(ms: Long = 1_000) = compose.mainClock.advanceTimeBy(ms)

    /**
     * Each call takes the next started intent from Robolectric's queue, so two calls in a row
     * return two different activities; the component must be set or the call throws.
     */
    private fun nextStarted(scenario: ActivityScenario<StartupActivity>): String {
        var name = ""
        scenario.onActivity { name = shadowOf(it).nextStartedActivity.component!!.className }
        return name
    }

    @Test
    fun homeButtonsOpenGroupsAndNewGame() {
        // use closes the scenario when the block ends, even if an assertion fails.
        ActivityScenario.launch(StartupActivity::class.java).use { scenario ->
            compose.mainClock.advanceTimeBy(3_000)
            compose.onNodeWithText("گروه بازی").performClick()
            assertEquals(GroupActivity::class.java.name, nextStarted(scenario))

            compose.onNodeWithText("شروع بازی جدید").performClick()
            assertEquals(GameDesignActivity::class.java.name, nextStarted(scenario))
            // Starting a new game also finishes the home activity, unlike opening the groups.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    // The menu opens the profile, and shows the name as changed there, without a restart.
    @Test
    fun menuOpensTheProfile() {
        register()
        ActivityScenario.launch(StartupActivity::class.java).use { scenario ->
            compose.mainClock.autoAdvance = false
            step(3_000)
            compose.onNodeWithContentDescription("Menu").performClick().also { step() }
            // the app's version, in the bottom bar and in the menu
            compose.onAllNodesWithText("نسخه : ۱.۰").assertCountEquals(2)
            compose.onNodeWithText("Sara Karimi").performClick().also { step() }
            compose.onNodeWithText("Sara").assertExists()
            compose.onNodeWithText("خروج از حساب کاربری").assertExists()

            lateinit var model: ProfileScreenModel
            // The model is kept outside onActivity so waitFor can poll it from the test thread
            // while the name is changed through the view model.
            scenario.onActivity { model = it.profileViewModel.profileModel; it.profileViewModel.changeFirstName("Mina") }
            waitFor("the saved name") { model.name.value == "Mina" }
            // Going back closes the profile; reopening the menu then shows the new full name
            // without relaunching the activity.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            step(3_000)
            compose.onNodeWithContentDescription("Menu").performClick().also { step() }
            compose.onNodeWithText("Mina Karimi").assertExists()
        }
    }

    // The phone change completes through the code sheet: after a cancel a new code can be
    // asked for, a wrong code keeps the sheet open, and the resent code changes the phone.
    @Test
    fun phoneChangeCompletesThroughTheCodeSheet() {
        register()
        val newPhone = "09351112233"
        ActivityScenario.launch(StartupActivity::class.java).use { scenario ->
            lateinit var model: ProfileScreenModel
            // The model is captured once, before clicks, so later waits read the same profile
            // state the screen uses.
            scenario.onActivity { model = it.profileViewModel.profileModel }
            compose.mainClock.autoAdvance = false
            step(3_000)
            compose.onNodeWithContentDescription("Menu").performClick().also { step() }
            compose.onNodeWithText("Sara Karimi").performClick().also { step() }
            clickIcon(2)
            compose.onNode(hasSetTextAction()).performTextReplacement(newPhone).also { step() }
            waitFor("the free phone") { model.phoneValidate.value }.also { step() }
            clickIcon(3)
            compose.onNodeWithText("ارسال کد").performClick().also { step() }
            waitFor("the code") { model.isCodeReady.value }.also { step() }
            // Cancelling closes the sheet; asking again must send a second code.
            compose.onNodeWithText("انصراف").performClick().also { step() }
            clickIcon(3)
            compose.onNodeWithText("ارسال کد").performClick().also { step() }
            waitFor("the second code") { model.isCodeReady.value }.also { step() }
            // Digits go into the last five text fields, so any earlier editable field is skipped;
            // with 6 such fields, digit 0 goes to index 1 and digit 4 to index 5.
            val typeCode = { code: String ->
                val boxes = compose.onAllNodes(hasSetTextAction())
                code.forEachIndexed { i, d -> boxes[i + boxes.fetchSemanticsNodes().size - 5].performTextReplacement("$d") }
                step()
            }
            // The typed code always differs from the code the stub last sent: 11111 sent gives
            // 22222, anything else gives 11111.
            typeCode(if (stub.lastCodeSentTo(newPhone) == 11111) "22222" else "11111")
            compose.onNodeWithText("تایید").performClick().also { step() }
            // The confirm button still on screen shows that the wrong code kept the sheet open.
            compose.onNodeWithText("تایید").assertIsDisplayed()

            step(121_000)
            // The code sent before the resend click is kept so the wait below can tell when a new
            // one has arrived.
            val sent = stub.lastCodeSentTo(newPhone)
            compose.onNodeWithText("ارسال مجدد کد").performClick().also { step() }
            waitFor("the resent code") { stub.lastCodeSentTo(newPhone) != sent }.also { step() }
            typeCode(stub.lastCodeSentTo(newPhone).toString())
            compose.onNodeWithText("تایید").performClick().also { step() }
            waitFor("the new phone") { model.phoneNumber.value == newPhone }
            assertTrue(stub.isRegistered(newPhone))
            // Read through the same provider signIn wrote to, so it checks the store the rest of
            // the app reads.
            assertEquals(newPhone, AppModule.provideSharedPreferences(RuntimeEnvironment.getApplication()).getString("phone", ""))
        }
    }

    // A newer version is offered in a box that the close icon closes; a newer trusted
    // one forces the update, with no close icon.
    @Test
    fun updateBoxClosesUnlessTheVersionIsTrusted() {
        // The close icon is found as a clickable without text next to the update message; a forced
        // update box has none.
        val closeIcon = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            hasAnySibling(hasText("نسخه جدیدی منتشر شده است", substring = true))
        // The lambda polls its check inside onActivity until it holds, moves the clock 3 s and
        // returns the scenario so the caller's use closes it.
        val launch = { check: (StartupActivity) -> Boolean ->
            ActivityScenario.launch(StartupActivity::class.java).also { scenario ->
                waitFor("the update check") { var done = false; scenario.onActivity { done = check(it) }; done }
                compose.mainClock.advanceTimeBy(3_000)
            }
        }
        // finally puts version 1 back even when an assertion fails, since the shared stub would
        // otherwise offer an update to later tests.
        try {
            // Version 2 is above the app's 1 and its last flag is false, so the box can be closed.
            stub.publishVersion(2, "2.0", "", stub.url() + "files/mafia-2.0.apk", false)
            launch { it.viewModel.isUpdateAvailable.value }.use {
                compose.onNode(closeIcon).performClick()
                compose.onAllNodesWithText("نسخه جدیدی منتشر شده است", substring = true).assertCountEquals(0)
            }
            // Version 3 with the last flag true must show the forced-update text and no close
            // icon.
            stub.publishVersion(3, "3.0", "", stub.url() + "files/mafia-3.0.apk", true)
            launch { it.viewModel.forceUpdate.value }.use {
                compose.onNodeWithText("برای ادامه کار باید نسخه را بروز کنید", substring = true).assertExists()
                compose.onAllNodes(closeIcon).assertCountEquals(0)
            }
        } finally {
            // the app's own version as the newest, for the other tests
            stub.publishVersion(1, "1.0", "", stub.url() + "files/mafia-1.0.apk", true)
        }
    }
}

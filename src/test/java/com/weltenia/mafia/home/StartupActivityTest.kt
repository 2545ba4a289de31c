package com.weltenia.mafia.home

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.di.AppModule
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivity
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivity
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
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

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun signIn() {
        // The home screen's music: Robolectric's player needs to be told the sound exists.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        AppModule.provideSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("phone", "09121112233").putString("firstName", "Sara")
            .putString("lastName", "Karimi").putBoolean("registered", true).commit()
    }

    private fun nextStarted(scenario: ActivityScenario<StartupActivity>): String {
        var name = ""
        scenario.onActivity { name = shadowOf(it).nextStartedActivity.component!!.className }
        return name
    }

    @Test
    fun homeButtonsOpenGroupsAndNewGame() {
        ActivityScenario.launch(StartupActivity::class.java).use { scenario ->
            compose.mainClock.advanceTimeBy(3_000)
            compose.onNodeWithText("گروه بازی").performClick()
            assertEquals(GroupActivity::class.java.name, nextStarted(scenario))

            compose.onNodeWithText("شروع بازی جدید").performClick()
            assertEquals(GameDesignActivity::class.java.name, nextStarted(scenario))
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun menuOpensTheProfile() {
        ActivityScenario.launch(StartupActivity::class.java).use {
            compose.mainClock.advanceTimeBy(3_000)
            compose.onNodeWithContentDescription("Menu").performClick()
            // the app's version, in the bottom bar and in the menu
            compose.onAllNodesWithText("نسخه : ۱.۰").assertCountEquals(2)
            compose.onNodeWithText("Sara Karimi").performClick()
            compose.onNodeWithText("Sara").assertExists()
            compose.onNodeWithText("خروج از حساب کاربری").assertExists()
        }
    }
}

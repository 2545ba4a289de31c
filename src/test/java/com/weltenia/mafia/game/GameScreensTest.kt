package com.weltenia.mafia.game

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The in-game screen, DayAndNightManagerActivity, as a narrator uses it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h860dp")
class GameScreensTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun click(text: String) {
        compose.onAllNodesWithText(text)[0].performClick()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
        }
    }

    // J34: the game opens on the introduction day; the introduction night then calls the mafia
    // and each role in turn until it is over.
    @Test
    fun introductionNightCallsEachRoleInTurn() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        CoreGame.newGame()
        CoreGame.deal(RoleID.GODFATHER, RoleID.MAFIA, RoleID.DOCTOR, RoleID.CITIZEN, RoleID.CITIZEN)
        compose.mainClock.autoAdvance = false
        val intent = Intent(RuntimeEnvironment.getApplication(), DayAndNightManagerActivity::class.java)
        ActivityScenario.launch<DayAndNightManagerActivity>(intent).use {
            click("صحبت")
            click("پایان صحبت ها")
            click("رفتن به شب")
            click("معارفه")
            compose.onNodeWithText("گروه مافیا از خواب بیدار شوند").assertExists()
            click("بیدار شدند")
            // the godfather, p1, comes first
            compose.onNodeWithText("خودش را به راوی و بقیه افراد مافیا معرفی کند", substring = true).assertExists()
            compose.onNodeWithText("p1").assertExists()
            listOf("معرفی شد", "معرفی شد", "خوابیدند", "مشاهده شد", "مشاهده شد").forEach { click(it) }
            compose.onNodeWithText("شب معارفه به اتمام رسید").assertExists()
            click("پایان")
            assertEquals(1, compose.onAllNodesWithText("رفتن به روز").fetchSemanticsNodes().size)
        }
    }
}

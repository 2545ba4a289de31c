package com.weltenia.mafia.game

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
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
        settle()
    }

    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.mainClock.advanceTimeBy(50)
    }

    /** Opens the in-game menu (the one button without a text) and picks a row of it. */
    private fun menu(item: String) {
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[0].performClick()
        settle()
        click(item)
    }

    /** Opens the in-game screen on a dealt game of five. */
    private fun game(): ActivityScenario<DayAndNightManagerActivity> {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        CoreGame.newGame()
        CoreGame.deal(RoleID.GODFATHER, RoleID.MAFIA, RoleID.DOCTOR, RoleID.CITIZEN, RoleID.CITIZEN)
        compose.mainClock.autoAdvance = false
        return ActivityScenario.launch(Intent(RuntimeEnvironment.getApplication(), DayAndNightManagerActivity::class.java))
    }

    // J34: the game opens on the introduction day; the introduction night then calls the mafia
    // and each role in turn until it is over.
    @Test
    fun introductionNightCallsEachRoleInTurn() {
        game().use {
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

    // J45: the narrator's note, written from the menu, is kept in the game's state, which is saved.
    @Test
    fun narratorsNoteIsKeptWithTheGame() {
        game().use {
            menu("یادداشت گرداننده")
            compose.onNode(hasSetTextAction()).performTextInput("p3 lies")
            assertEquals("p3 lies", Status.instance.note)
        }
    }

    // J42: a player sent out and returned is offered for removal again; one who left by vote is not.
    @Test
    fun removalOffersThePlayersInTheGameEachTime() {
        game().use {
            menu("خروج انضباطی")
            click(FaNum.convert("p4"))
            click("خروج بازیکنان انتخاب شده")
            menu("بازگشت به بازی")
            click(FaNum.convert("p4"))
            click("تایید")
            CoreGame.remove(AllUsers.instance.playerUsersArray.first { it.userName == "p5" }, DeathType.VOTE)
            menu("خروج انضباطی")
            compose.onNodeWithText(FaNum.convert("p4")).assertExists()
            compose.onNodeWithText(FaNum.convert("p5")).assertDoesNotExist()
        }
    }

    // J43: the players in and out of the game are listed with their roles.
    @Test
    fun playersInAndOutAreListedWithTheirRoles() {
        game().use {
            CoreGame.remove(AllUsers.instance.playerUsersArray.first { it.userName == "p1" }, DeathType.VOTE)
            menu("بازیکنان حاضر در بازی")
            compose.onNodeWithText(FaNum.convert("p2")).assertExists()
            compose.onNodeWithText("مافیا ساده").assertExists()
            compose.onNodeWithText(FaNum.convert("p1")).assertDoesNotExist()
            click("پایان")
            menu("بازیکنان خارج از بازی")
            compose.onNodeWithText(FaNum.convert("p1")).assertExists()
            compose.onNodeWithText("پدرخوانده").assertExists()
        }
    }
}

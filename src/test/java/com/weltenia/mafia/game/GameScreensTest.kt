package com.weltenia.mafia.game

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard.LastCardId
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    /** Clicks the first or the last button that shows no text (a thumb or a confirm). */
    private fun clickIcon(last: Boolean = true) {
        val buttons = compose.onAllNodes(hasClickAction())
        val icons = buttons.fetchSemanticsNodes().withIndex().filter { (_, node) ->
            node.config.getOrNull(SemanticsProperties.Text) == null && node.children.none { it.config.contains(SemanticsProperties.Text) }
        }
        buttons[(if (last) icons.last() else icons.first()).index].performClick()
        settle()
    }

    /** Opens the in-game screen on a dealt game of five, on its first day with the votes given. */
    private fun game(
        roles: List<RoleID> = listOf(RoleID.GODFATHER, RoleID.MAFIA, RoleID.DOCTOR, RoleID.CITIZEN, RoleID.CITIZEN),
        votes: Map<Int, Int> = emptyMap(),
        setup: (List<PlayerUser>) -> Unit = {}
    ): ActivityScenario<DayAndNightManagerActivity> {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        CoreGame.newGame()
        val players = CoreGame.deal(*roles.toTypedArray())
        if (votes.isNotEmpty()) {
            Status.instance.nightCount = 1
            DayStatus.instance.apply { isSpeakingDone = true; isFirstVoteDone = true; isDefenceDone = true; isSecondVoteDone = true }
            votes.forEach { (i, vote) -> players[i].voteCount = 3; players[i].secondVote = vote }
        }
        setup(players)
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
            // the menu button is the one button without a text
            compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[0].performClick()
            settle()
            click("یادداشت گرداننده")
            compose.onNode(hasSetTextAction()).performTextInput("p3 lies")
            assertEquals("p3 lies", Status.instance.note)
        }
    }

    // J38: the mayor sends one of two defenders out; his own thumbs, not the outer bar, take it.
    @Test
    fun mayorSendsADefenderOut() {
        game(listOf(RoleID.MAYOR, RoleID.GODFATHER, RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR), mapOf(3 to 2, 4 to 2)).use {
            Status.instance.mayorJobCount = 1
            click("شهردار")
            compose.onNodeWithText("آیا شهردار میخواهد کاری انحام دهد؟").assertExists()
            clickIcon(last = false)
            click("خروج")
            clickIcon()
            click("p۴")
            clickIcon()
            assertEquals(4, Status.instance.mayorSelected)
        }
    }

    // J39: exhumation on the game's first exit: nobody has left, its confirm ends the card.
    @Test
    fun exhumationWithNobodyOutEnds() {
        game(votes = mapOf(3 to 3)) { AllLastCards.lastCards.add(LastCardFactory.createLastCard(LastCardId.EXHUMATION)!!) }.use {
            click("نتیجه رای گیری")
            clickIcon(last = false)
            click("نبش قبر")
            click("نایید")
            clickIcon()
            compose.onNodeWithText("نقش کدام بازیکن خارج شده فاش شود؟").assertExists()
            clickIcon()
            assertTrue(AllLastCards.getLastCard(LastCardId.EXHUMATION)!!.jobDone)
        }
    }

    // J38: the gunman's day shot is taken by the player holding the gun, who is not a target.
    @Test
    fun gunIsShotByItsHolder() {
        game(setup = { Status.instance.nightCount = 1; it[3].gunKind = Gun.WAR_GUN }).use {
            click("صحبت")
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("انتخاب چلنجر")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[0].performClick()
            settle()
            compose.onNodeWithText("شلیک تیر تفنگدار").assertExists()
            assertEquals(4, Status.instance.gunmanShooterUserId)
        }
    }

    // J38: an empty chamber passes the Russian roulette gun on; the loaded one sends its target out.
    @Test
    fun russianRouletteGunPassesOnUntilItFires() {
        game(setup = { Status.instance.russianRouletteSelectedUserId = 4; Status.instance.russianRouletteNumber = 2 }).use {
            compose.onNode(hasText("شلیک با اسلحه", substring = true) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            settle()
            click("p5")
            compose.onNode(hasText("1") and hasClickAction()).performClick()
            settle()
            click("p3")
            compose.onNode(hasText("2") and hasClickAction()).performClick()
            settle()
            click("نایید")
            clickIcon()
            val target = AllUsers.instance.getPlayerByUserID(3)
            assertTrue(target.isDead)
            assertFalse(AllUsers.instance.playerUsersArray.contains(target))
        }
    }
}

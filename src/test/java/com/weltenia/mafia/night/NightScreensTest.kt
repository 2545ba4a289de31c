package com.weltenia.mafia.night

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.NightStatus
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The night's job screens in the in-game screen, played on the first night to the day. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h860dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NightScreensTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var game: ActivityScenario<DayAndNightManagerActivity>

    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.mainClock.advanceTimeBy(50)
    }

    private fun exists(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String, last: Boolean = false) {
        val nodes = compose.onAllNodesWithText(text, useUnmergedTree = true)
        nodes[if (last) nodes.fetchSemanticsNodes().size - 1 else 0].performClick()
        settle()
    }

    /** Opens a role's job from the night list. */
    private fun open(role: RoleID) = click(GetString.getRoleName(role))

    /** Picks a player in a job's list, where names show Persian digits (p۲). */
    private fun pick(name: String) = click(name.map { if (it.isDigit()) '۰' + (it - '0') else it }.joinToString(""), last = true)

    /** The confirm button: the second button without a text (the first is the info button). */
    private fun confirm() {
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[1].performClick()
        settle()
        // jobs mark themselves done half a second later, off the main thread
        Thread.sleep(600)
        settle()
    }

    /** Opens the in-game screen on the first night of a dealt game (ids 1, 2, 3 … in order). */
    private fun night(vararg roles: RoleID) {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        CoreGame.newGame()
        CoreGame.deal(*roles)
        Status.instance.apply {
            nightCount = 1; dieHardJobCount = 2; yakuzaJobCount = 1; investigatorJobCount = 1; detectiveJobCount = 2
            specialDetectiveCount = 2; sabaJobCount = 1; guardJobCount = 1; oceanJobCount = 1; sleepWalkerJobCount = 1
            doctorSaveItSelfCount = 1; doctorAllSavesCount = 5
        }
        DayStatus.instance.isVoteResultDone = true
        compose.mainClock.autoAdvance = false
        game = ActivityScenario.launch(Intent(RuntimeEnvironment.getApplication(), DayAndNightManagerActivity::class.java))
        waitFor("the role names") { AllSettings.instance.roleName.isNotEmpty() }
        settle()
        click("رفتن به شب")
    }

    private fun toDay() {
        click("رفتن به روز")
        assertEquals(2, Status.instance.nightCount)
    }

    /** The screen's pixels of one colour: the detectives' thumbs are pure green or red. */
    private fun pixels(color: Int): Int {
        var count = 0
        game.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            for (x in 0 until bitmap.width step 4) for (y in 0 until bitmap.height step 4) if (bitmap.getPixel(x, y) == color) count++
        }
        return count
    }

    // The investigator, yakuza, ocean, cast away, saba and both detectives show their answer on a
    // page of its own, whose confirm ends the job.
    @Test
    fun answerPagesShowTheirAnswerAndClose() {
        night(RoleID.GODFATHER, RoleID.YAKUZA, RoleID.INVESTIGATOR, RoleID.GUARD, RoleID.DETECTIVE, RoleID.SPECIAL_DETECTIVE,
            RoleID.CAST_AWAY, RoleID.OCEAN, RoleID.SABA, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.CITIZEN)
        val green = 0xFF00FF00.toInt()
        val red = 0xFFFF0000.toInt()
        open(RoleID.MAFIA_GROUP); pick("p10"); confirm()
        listOf(
            Triple(RoleID.YAKUZA, "p11") { assertTrue(exists("عملیات یاکوزا با موفقیت انجام شد")) },
            Triple(RoleID.CAST_AWAY, "p1") { assertTrue(exists("با مافیا بیدار خواهد شد")) },
            // the detective asks about the yakuza, a mafia: thumb up
            Triple(RoleID.DETECTIVE, "p2") { assertTrue(pixels(green) > 500 && pixels(red) == 0) },
            Triple(RoleID.SPECIAL_DETECTIVE, "p12") { assertTrue(pixels(red) > 500) },
            Triple(RoleID.OCEAN, "p12") { assertTrue(exists("تمامی یاران اوشن از خواب بیدار شوند")) },
            Triple(RoleID.SABA, "p12") { assertTrue(exists("صبا نقش p12 را گرفت")) },
            Triple(RoleID.GUARD, "p12") {},
            Triple(RoleID.INVESTIGATOR, "p4") { assertTrue(exists("بازیکن انتخابی نقش زیر را دارد")) },
        ).forEach { (role, target, answer) ->
            open(role); pick(target); confirm()
            if (role != RoleID.GUARD) { answer(); confirm() }
            assertTrue(role.name, JobFactory().getNightRole(role)!!.jobDoneStatus())
        }
        toDay()
    }

    // A sleepwalker's and a die hard's "no" end their jobs with nothing done; the mafia still acts.
    @Test
    fun sleepwalkerAndDieHardSayNo() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.SLEEP_WALKER, RoleID.DIE_HARD, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.DOCTOR)
        open(RoleID.SLEEP_WALKER); click("خیر"); Thread.sleep(600); settle()
        assertTrue(NightStatus.instance.isSleepWalkerJobDone)
        open(RoleID.MAFIA_GROUP); pick("p5"); confirm()
        assertTrue(NightStatus.instance.isMafiaJobDone)
        open(RoleID.DIE_HARD); click("خیر"); Thread.sleep(600); settle()
        assertTrue(NightStatus.instance.isDieHardJobDone)
        open(RoleID.DOCTOR); pick("p6"); confirm()
        toDay()
        assertEquals(2, Status.instance.dieHardJobCount)
        assertFalse(exists("استعلام جان سخت"))
    }

    // The die hard's "yes" is a query: charged at the night's end and offered by day.
    @Test
    fun dieHardYesIsAQueryByDay() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.DIE_HARD, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.DOCTOR)
        open(RoleID.MAFIA_GROUP); pick("p5"); confirm()
        open(RoleID.DIE_HARD); click("بله"); Thread.sleep(600); settle()
        open(RoleID.DOCTOR); pick("p6"); confirm()
        toDay()
        assertEquals(1, Status.instance.dieHardJobCount)
        assertTrue(exists("استعلام جان سخت"))
    }

    // A game designed in the app fills only the players in the game, not the saved list of all users.
    @Test
    fun sherlockPicksAmongThePlayers() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.SHERLOCK_HOLMES, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.DOCTOR)
        AllUsers.instance.getAllUsersArray().clear()
        open(RoleID.SHERLOCK_HOLMES)
        click("p2"); confirm()
        click("MAFIA", last = true); confirm()
        assertTrue(exists("\u0639\u0645\u0644\u06cc\u0627\u062a \u0645\u0648\u0641\u0642\u06cc\u062a \u0622\u0645\u06cc\u0632 \u0628\u0648\u062f"))
        confirm()
        assertEquals(2, Status.instance.sherlockHolmesSelectedUserId)
    }

    // Cancelling the salvation angel (its dependencies are not done yet) leaves the players in the game.
    @Test
    fun cancelledSalvationAngelKeepsThePlayers() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.SALVATION_ANGEL, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.DOCTOR)
        open(RoleID.SALVATION_ANGEL)
        click("Cancel job")
        assertEquals(6, AllUsers.instance.playerUsersArray.size)
    }

    // One save spends one of the angel's saves, and the saved player is in the morning.
    @Test
    fun salvationAngelsSaveSpendsOneSave() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.SALVATION_ANGEL, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.salvationAngelJobCount = 3
        open(RoleID.MAFIA_GROUP); pick("p4"); confirm()
        open(RoleID.DOCTOR); pick("p5"); confirm()
        open(RoleID.SALVATION_ANGEL); pick("p4"); confirm()
        toDay()
        assertTrue(AllUsers.instance.playerUsersArray.any { it.userId == 4 })
        assertEquals(2, Status.instance.salvationAngelJobCount)
    }

    // After the negotiation the reporter's button shows that night and the night ends; the
    // mafia's job can then not be undone.
    @Test
    fun reporterActsAfterTheNegotiation() {
        night(RoleID.GOOD_MAN, RoleID.MAFIA, RoleID.MAFIA, RoleID.REPORTER, RoleID.DOCTOR, RoleID.CITIZEN, RoleID.CITIZEN)
        CoreGame.remove(AllUsers.instance.getPlayerByUserID(3), DeathType.VOTE)
        assertFalse(exists(GetString.getRoleName(RoleID.REPORTER)))
        open(RoleID.MAFIA_GROUP); click(GetString.getRoleName(RoleID.GOOD_MAN)); confirm()
        pick("p6"); confirm(); confirm()
        open(RoleID.MAFIA_GROUP); click("لغو کردن عمل")
        assertTrue(exists("امکان لغو وجود ندارد"))
        click("لغو")
        open(RoleID.REPORTER); pick("p6"); confirm()
        assertTrue(pixels(0xFF00FF00.toInt()) > 100)
        confirm()
        open(RoleID.DOCTOR); pick("p5"); confirm()
        toDay()
    }

    // "لغو کردن عمل" undoes the doctor's save: the morning follows the new pick.
    @Test
    fun redoneDoctorTakesTheNewPick() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.DOCTOR)
        open(RoleID.MAFIA_GROUP); pick("p4"); confirm()
        open(RoleID.DOCTOR); pick("p3"); confirm()
        open(RoleID.DOCTOR); click("لغو کردن عمل"); pick("p4"); confirm()
        toDay()
        assertTrue(AllUsers.instance.playerUsersArray.any { it.userId == 4 })
    }

    // Saba acting for the russian roulette picks a player, then a number, and hands the gun over.
    @Test
    fun sabaHandsTheRussianRouletteGunOver() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.RUSSIAN_ROULETTE, RoleID.SABA, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.russianRouletteCount = 1
        AllUsers.instance.getPlayerByRoleId(RoleID.RUSSIAN_ROULETTE).sabaTakeRole = true
        game.onActivity { it.viewModel.getNightJobItems() }
        settle()
        open(RoleID.RUSSIAN_ROULETTE); confirm()
        pick("p5"); confirm()
        click("4"); confirm(); confirm()
        assertEquals(5, Status.instance.russianRouletteSelectedUserId)
        assertEquals(4, Status.instance.russianRouletteNumber)
    }

    // Saba acting for a living mason is passed on to the masons with the confirm.
    @Test
    fun sabaActingForTheMasonIsPassedOn() {
        night(RoleID.GODFATHER, RoleID.MAFIA, RoleID.MASON, RoleID.SABA, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.masonJobCount = 1
        AllUsers.instance.getPlayerByRoleId(RoleID.MASON).sabaTakeRole = true
        open(RoleID.MASON); confirm(); confirm()
        assertEquals(4, Status.instance.masonSelectedUserId)
    }
}

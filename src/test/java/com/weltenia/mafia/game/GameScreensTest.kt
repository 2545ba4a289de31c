package com.weltenia.mafia.game

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.di.AppModule
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCard.LastCardId
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.RoleID.CITIZEN
import com.weltenia.mafia.shared.RoleID.GODFATHER
import com.weltenia.mafia.shared.RoleID.MAFIA
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivity
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    /** Clicks the first or the last button that shows no text (a thumb or a confirm). */
    private fun clickIcon(last: Boolean = true) {
        val buttons = compose.onAllNodes(hasClickAction())
        val icons = buttons.fetchSemanticsNodes().withIndex().filter { (_, node) ->
            node.config.getOrNull(SemanticsProperties.Text) == null && node.children.none { it.config.contains(SemanticsProperties.Text) }
        }
        buttons[(if (last) icons.last() else icons.first()).index].performClick()
        settle()
    }

    private lateinit var players: List<PlayerUser>

    /** Opens the in-game screen on a dealt game of five (by default), on the given day, or on its first day with the votes given. */
    private fun game(
        day: Int = 0,
        roles: List<RoleID> = listOf(GODFATHER, MAFIA, RoleID.DOCTOR, CITIZEN, CITIZEN),
        votes: Map<Int, Int> = emptyMap(),
        before: (List<PlayerUser>) -> Unit = {},
    ): ActivityScenario<DayAndNightManagerActivity> {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        CoreGame.newGame()
        players = CoreGame.deal(*roles.toTypedArray())
        Status.instance.nightCount = day
        before(players)
        if (votes.isNotEmpty()) {
            Status.instance.nightCount = 1
            DayStatus.instance.apply { isSpeakingDone = true; isFirstVoteDone = true; isDefenceDone = true; isSecondVoteDone = true }
            votes.forEach { (i, vote) -> players[i].voteCount = 3; players[i].secondVote = vote }
        }
        compose.mainClock.autoAdvance = false
        return ActivityScenario.launch(Intent(RuntimeEnvironment.getApplication(), DayAndNightManagerActivity::class.java))
    }

    private fun clickables() = compose.onAllNodes(hasClickAction())
    private fun textOf(i: Int) = clickables().fetchSemanticsNodes()[i].config.getOrNull(SemanticsProperties.Text)?.joinToString()

    /** Clicks the n-th clickable that shows no text: an icon or a blank confirm. */
    private fun icon(n: Int = 0) {
        val count = clickables().fetchSemanticsNodes().size
        clickables()[(0 until count).filter { textOf(it).isNullOrEmpty() }[n]].performClick()
        settle()
    }

    /** Clicks the last of the player's names on screen: the one in the list to pick from. */
    private fun pick(name: String) {
        compose.onAllNodesWithText(name).run { this[fetchSemanticsNodes().size - 1] }.performClick()
        settle()
    }

    /** Opens the vote result, takes a last card and draws the given one. */
    private fun drawCard(card: LastCardId) {
        click("نتیجه رای گیری")
        clickIcon(last = false)
        click(AllLastCards.getLastCard(card)!!.lastCardName)
        click("نایید")
        clickIcon()
    }

    /** Opens the day's extras with the red button at the foot of the day screen. */
    private fun openExtras() {
        settle()
        val fabs = compose.onAllNodes(hasClickAction() and hasContentDescription(""))
        val bottoms = fabs.fetchSemanticsNodes().map { it.boundsInRoot.bottom }
        fabs[bottoms.indexOf(bottoms.max())].performClick()
        settle()
        assertTrue(compose.onNodeWithText("گزارش شب").fetchSemanticsNode().boundsInRoot.height > 0)
    }

    /** Starts a day extra from the open extras: their items stand just before "گزارش شب". */
    private fun extra(game: ActivityScenario<DayAndNightManagerActivity>, job: DayJobID) {
        openExtras()
        var items = listOf<DayJobID>()
        game.onActivity { items = it.viewModel.dayExtraJobItem.toList() }
        val report = (0 until clickables().fetchSemanticsNodes().size).first { textOf(it) == "گزارش شب" }
        clickables()[report - items.size + items.indexOf(job)].performClick()
        settle()
    }

    // The game opens on the introduction day; the introduction night then calls the mafia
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

    // The narrator's note, written from the menu, is kept in the game's state, which is saved.
    @Test
    fun narratorsNoteIsKeptWithTheGame() {
        game().use {
            menu("یادداشت گرداننده")
            compose.onNode(hasSetTextAction()).performTextInput("p3 lies")
            assertEquals("p3 lies", Status.instance.note)
        }
    }

    // A new day starts every speaker's timer from the SPEAK_TIME setting.
    @Test
    fun eachNewDayStartsTheSpeakersFromTheSettings() {
        game(1, listOf(CITIZEN, CITIZEN, CITIZEN)).use { game ->
            game.onActivity { it.viewModel.isDay.value = false }
            settle()
            click("رفتن به روز")
            val speakTime = AllSettings.instance.getParameterValue(AppParameter.SPEAK_TIME)
            assertTrue(speakTime > 0)
            assertTrue(AllUsers.instance.playerUsersArray.all { it.speakerTimer == speakTime })
        }
    }

    // The red extras button opens the day's extras: the "رفتن به شب" bar lies over none of it.
    @Test
    fun extrasButtonOpensTheDaysExtras() {
        game(1, listOf(RoleID.TERRORIST, GODFATHER, CITIZEN, CITIZEN, CITIZEN)).use { openExtras() }
    }

    // The cowboy's pick leaves the game as a day kill; the exit names him, and so does his
    // show-identity card.
    @Test
    fun cowboysPickLeavesTheGame() {
        game(1, listOf(RoleID.COWBOY, CITIZEN, CITIZEN, GODFATHER, MAFIA), before = {
            AllLastCards.lastCards.add(LastCardFactory.createLastCard(LastCard.LastCardId.SHOW_IDENTITY)!!)
        }).use { game ->
            extra(game, DayJobID.COWBOY)
            pick("p۵")
            click("OK")
            assertTrue(compose.onAllNodesWithText("p۵").fetchSemanticsNodes().isNotEmpty())
            icon()
            click("افشای هویت")
            click("نایید")
            icon()
            compose.onNodeWithText("نقش p5").assertExists()
            icon()
            icon()
            assertTrue(players[4].isDead)
            assertTrue(AllUsers.instance.deletedUsersArray.contains(players[4]))
            assertFalse(AllUsers.instance.playerUsersArray.contains(players[4]))
        }
    }

    // The sacrifice is offered the night's dead and takes the chosen one's place.
    @Test
    fun sacrificeTakesTheNightKilledPlayersPlace() {
        game(1, listOf(RoleID.SACRIFICE, CITIZEN, CITIZEN, GODFATHER, MAFIA), before = {
            it[1].nightKill = 0
            CoreGame.remove(it[1], DeathType.NIGHT_KILL)
        }).use { game ->
            extra(game, DayJobID.SACRIFICE)
            pick("p۲")
            click("پایان")
            icon()
            assertFalse(players[1].isDead)
            assertTrue(AllUsers.instance.playerUsersArray.contains(players[1]))
            assertTrue(players[0].isDead)
            assertEquals(listOf(players[0]), AllUsers.instance.deletedUsersArray)
        }
    }

    // The suicide bomber's item asks whether he acts; yes takes him and his neighbours out.
    @Test
    fun suicideBomberAsksThenTakesHisNeighboursOut() {
        game(1, listOf(CITIZEN, RoleID.SUICIDE_BOMBER, CITIZEN, GODFATHER, MAFIA, CITIZEN)).use { game ->
            extra(game, DayJobID.SUICIDE_BOMBER)
            compose.onNodeWithText("آیا بمبر میخواهد عملیاتش را انجام دهد").assertExists()
            icon()
            icon()
            assertEquals(players.take(3).toSet(), AllUsers.instance.deletedUsersArray.toSet())
        }
    }

    // A player sent out and returned is offered for removal again; one who left by vote is not.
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

    // The players in and out of the game are listed with their roles.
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

    // The mayor sends one of two defenders out; his own thumbs, not the outer bar, take it.
    @Test
    fun mayorSendsADefenderOut() {
        game(roles = listOf(RoleID.MAYOR, RoleID.GODFATHER, RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR), votes = mapOf(3 to 2, 4 to 2)).use {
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

    // Exhumation on the game's first exit: nobody has left, its confirm ends the card.
    @Test
    fun exhumationWithNobodyOutEnds() {
        game(votes = mapOf(3 to 3)) { AllLastCards.lastCards.add(LastCardFactory.createLastCard(LastCardId.EXHUMATION)!!) }.use {
            drawCard(LastCardId.EXHUMATION)
            compose.onNodeWithText("نقش کدام بازیکن خارج شده فاش شود؟").assertExists()
            clickIcon()
            assertTrue(AllLastCards.getLastCard(LastCardId.EXHUMATION)!!.jobDone)
        }
    }

    // Sherlock Holmes' beautiful mind leaves the deck after a wrong guess too.
    @Test
    fun sherlockBeautifulMindIsUsedUpByAWrongGuess() {
        val card = LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND
        game(roles = listOf(GODFATHER, MAFIA, RoleID.SHERLOCK_HOLMES, CITIZEN, CITIZEN), votes = mapOf(3 to 3)) {
            AllLastCards.lastCards.add(LastCardFactory.createLastCard(card)!!)
        }.use {
            drawCard(card)
            pick("p۵")
            clickIcon()
            compose.onNodeWithText("بازیکن نقش را درست حدس نزد و از بازی بیرون خواهد رفت").assertExists()
            clickIcon()
            assertFalse(AllLastCards.instance.availableCards.any { it.lastCardId == card })
        }
    }

    // A right guess with Jack Sparrow's beautiful mind sends Jack out once, in the holder's place.
    @Test
    fun jackSparrowLeavesOnceOnARightGuess() {
        val card = LastCardId.JACK_SPARROW_BEAUTIFUL_MIND
        game(roles = listOf(GODFATHER, MAFIA, RoleID.JACK_SPARROW, CITIZEN, CITIZEN), votes = mapOf(3 to 3)) {
            AllLastCards.lastCards.add(LastCardFactory.createLastCard(card)!!)
        }.use {
            drawCard(card)
            pick("p۳")
            clickIcon()
            clickIcon()
            clickIcon()
            waitFor("the exit") { DayStatus.instance.isVoteResultDone }
            assertEquals(listOf(3), AllUsers.instance.deletedUsersArray.map { it.userId })
            assertTrue(AllUsers.instance.playerUsersArray.any { it.userId == 4 })
        }
    }

    // The design screen's start tells each mafia player his teammates, so Intelligence counts
    // a mafia leaver's right guess of his teammate's role as wrong: he leaves, the role stays hidden.
    @Test
    fun intelligenceCountsAGuessOfATeammateAsWrong() {
        val stub = startTestBackend()
        game(votes = mapOf(1 to 3)) { ps ->
            val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MafiaDataBase::class.java).build()
            GameDesignActivityViewModel(db, "", AppModule.provideApiService(AppModule.provideRetrofit())).apply {
                selectedPlayers.addAll(ps)
                selectedLastCards.add(LastCardFactory.createLastCard(LastCardId.INTELLIGENCE)!!)
            }.startGame(Robolectric.buildActivity(Activity::class.java).setup().get())
        }.use {
            drawCard(LastCardId.INTELLIGENCE)
            pick("p۱")
            clickIcon()
            click("پدرخوانده")
            clickIcon()
            compose.onNodeWithText("بازیکن نقش را درست حدس نزد و از بازی خارج خواهد شد").assertExists()
            clickIcon()
            clickIcon()
            waitFor("the exit") { DayStatus.instance.isVoteResultDone }
            assertTrue(players[1].isDead)
            assertFalse(players[0].isRoleDiscover)
        }
        stub.stop()
    }

    // The gunman's day shot is taken by the player holding the gun, who is not a target.
    @Test
    fun gunIsShotByItsHolder() {
        game(before = { Status.instance.nightCount = 1; it[3].gunKind = Gun.WAR_GUN }).use {
            click("صحبت")
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("انتخاب چلنجر")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[0].performClick()
            settle()
            compose.onNodeWithText("شلیک تیر تفنگدار").assertExists()
            assertEquals(4, Status.instance.gunmanShooterUserId)
        }
    }

    // An empty chamber passes the Russian roulette gun on; the loaded one sends its target out.
    @Test
    fun russianRouletteGunPassesOnUntilItFires() {
        game(before = { Status.instance.russianRouletteSelectedUserId = 4; Status.instance.russianRouletteNumber = 2 }).use {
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

    // The bombed player's result shows only after a code is guessed; the bomber's code keeps him in.
    @Test
    fun bombResultWaitsForAGuessedCode() {
        game(1, before = { Status.instance.bomberSelectedUserId = 4; Status.instance.bomberCode = 2; DayStatus.instance.isSpeakingDone = true }).use {
            click("خنثی سازی بمب")
            assertTrue(compose.onAllNodesWithText("نمایش نتیجه").fetchSemanticsNodes().isEmpty())
            click("۲")
            click("نمایش نتیجه")
            click("تایید")
            assertFalse(players[3].isDead)
            assertTrue(DayStatus.instance.isBombDefusingDone)
        }
    }
}

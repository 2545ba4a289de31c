package com.weltenia.mafia.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.shared.GameStatus
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stub.backend.BackendStub

/**
 * The start (not part of the test suite; run with `mvn -q test -Dtest=AppStart`): starts the
 * backend stand-in, opens the app from its launcher as a new install, signs a new user up and logs
 * in through the screens, then designs a game of five players and plays it through to the end:
 * introduction day and night, a vote that sends the godfather out with a last card, a night of
 * mafia shot, doctor's save and detective's query, a second vote, and the citizens' win with the
 * game report. It prints the texts of each screen reached, with a PNG screenshot of each in
 * target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class AppStart {

    companion object {
        // the app reads the backend URL when it is created, before the test body runs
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

    /** The activity on screen, for its screenshot. */
    private var current: Activity? = null

    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }

    /** Lets the main looper, the screen's clock and the app's background work run until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                show("stuck waiting for $what")
                (current as? com.weltenia.mafia.ui.activities.loginActivity.LoginActivity)?.signupViewModel?.let {
                    println("  signup: correct=${it.signupPhoneValidateCorrect.value} wrong=${it.signupPhoneValidateWrong.value} waiting=${it.signupWaiting.value} phone=${it.phone.value} sending=${it.sendingProgress.value} timer=${it.timer.value}")
                }
                throw AssertionError("stuck waiting for $what")
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(5)
        }
    }

    private fun exists(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun texts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotEmpty()) into += it.text }
        node.children.forEach { texts(it, into) }
    }

    /** Prints the texts on screen and writes its screenshot. */
    private fun show(name: String) {
        val found = mutableListOf<String>()
        found += screenTexts()
        println("---- screen: $name")
        found.forEach { println("  $it") }
        runCatching {
            val file = File(out, name.replace(Regex("[^A-Za-z0-9]+"), "-") + ".png")
            val view = current!!.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot ${file.path})")
        }.onFailure { println("  (no screenshot: $it)") }
    }

    /** The texts of every window on screen, dialogs included. */
    private fun screenTexts() = mutableListOf<String>().also { found ->
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { texts(it, found) }
    }

    /** Lets about a second of the screen's time pass, for sheets and screens to settle. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.mainClock.advanceTimeBy(50)
        Thread.sleep(5)
    }

    /** Jobs mark themselves done up to half a second after they end, off the main thread. */
    private fun pause() {
        Thread.sleep(600)
        settle()
    }

    private fun click(text: String, index: Int = 0) {
        compose.onAllNodesWithText(text, useUnmergedTree = true)[index].performClick()
        settle()
    }

    /** Clicks the last of the player's names on screen: the one in the list to pick from. */
    private fun pick(name: String) = click(name, compose.onAllNodesWithText(name, useUnmergedTree = true).fetchSemanticsNodes().size - 1)

    private fun clickAt(index: Int) {
        compose.onAllNodes(hasClickAction())[index].performClick()
        settle()
    }

    /** Clicks the n-th button that shows no text: an icon button (confirm, yes). */
    private fun clickIcon(n: Int = 0) {
        val nodes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        clickAt(nodes.indices.filter { mutableListOf<String>().also { t -> texts(nodes[it], t) }.isEmpty() }[n])
    }

    private fun SemanticsNodeInteractionsProvider.field(label: String) =
        onAllNodes(hasSetTextAction() and hasText(label, substring = true))[0]

    @Test
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        GameStatus.isSplashLoaded = false
        val app = RuntimeEnvironment.getApplication()
        run {
            // as a user opens it: the launcher activity of the installed package
            val launch = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            launch.onActivity { current = it }
            waitFor("login screen") { exists("گذرواژه تان را فراموش کردید؟") }
            show("1 login (new install)")

            // sign up a new phone
            val phone = "0912" + (1_000_000 + (System.nanoTime() / 1000) % 9_000_000)
            compose.onAllNodesWithText("ثبت نام")[0].performClick()
            waitFor("sign-up screen") { exists("شماره تلفن") }
            compose.field("شماره تلفن").performTextInput(phone.drop(1))
            waitFor("phone checked") { compose.onAllNodes(hasText("ارسال کد") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("ارسال کد")[0].performClick()
            waitFor("code sent") { stub.lastCodeSentTo(phone) != null }
            waitFor("code boxes") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 6 }
            show("2 sign-up, code sent")
            // the user types the code of the SMS into the five boxes
            val code = stub.lastCodeSentTo(phone).toString()
            code.forEachIndexed { i, digit -> compose.onAllNodes(hasSetTextAction())[i + 1].performTextInput(digit.toString()) }
            waitFor("name form") { exists("نام خانوادگی") }
            compose.field("نام خانوادگی").performTextInput("Rezaei")
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Ali")
            compose.field("تکرار گذرواژه").performTextInput("secret")
            compose.onAllNodes(hasSetTextAction())[2].performTextInput("secret")
            show("3 sign-up form")
            compose.onAllNodesWithText("ثبت نام")[0].performClick()
            waitFor("back on login") { exists("گذرواژه تان را فراموش کردید؟") }
            println("registered on the stand-in: ${stub.isRegistered(phone)}")

            // log in
            compose.field("تفن همراه").performTextInput(phone)
            compose.field("گذرواژه").performTextInput("secret")
            compose.onAllNodesWithText("ورود")[0].performClick()
            waitFor("home screen opened") { shadowOf(app).peekNextStartedActivity() != null }
            val home = shadowOf(app).nextStartedActivity
            println("login opened ${home.component?.className}")
            launch.close()

            var design: Intent? = null
            ActivityScenario.launch<Activity>(home).use {
                it.onActivity { activity -> current = activity }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                show("4 home (after login)")
                compose.mainClock.advanceTimeBy(3_000)
                compose.onAllNodesWithText("شروع بازی جدید")[0].performClick()
                waitFor("game design opened") { it.onActivity { a -> design = shadowOf(a).peekNextStartedActivity() }; design != null }
            }
            // the screens' endless animations would keep the screen from ever being idle
            compose.mainClock.autoAdvance = false
            val game = ActivityScenario.launch<Activity>(design!!).use {
                it.onActivity { activity -> current = activity }
                settle()
                design()
            }
            ActivityScenario.launch<Activity>(game).use {
                it.onActivity { activity -> current = activity }
                settle()
                play()
            }
        }
    }

    private val players = listOf("Amir", "Bahar", "Cyrus", "Dara", "Elham")
    /** Each player's role as the role screen showed it. */
    private val roles = mutableMapOf<String, String>()

    /** Adds five players, picks their roles and a last card, deals the roles and starts the game. */
    private fun design(): Intent {
        show("5 new game")
        for (name in players) {
            clickIcon()
            compose.onAllNodes(hasSetTextAction())[1].performTextInput(name)
            click("ذخیره")
        }
        players.forEach { click(it) }
        show("6 players")
        click("نقش ها")
        for (role in listOf("دکتر", "کارآگاه", "شهروند ساده")) { click(role); click("تایید") }
        click("مافیا")
        for (role in listOf("مافیا ساده", "پدرخوانده")) { click(role); click("تایید") }
        show("7 roles")
        click("کارت حرکت آخر")
        click("خداحافظی")
        show("8 last cards")
        click("همه چی ردیفه بزن بریم!")
        click("DISTRIBUTE ROLES")
        show("9 roles dealt")
        click("CONFIRM")
        for (name in players) {
            click(name)
            show("10 role of $name")
            roles[name] = screenTexts().first { it != name && it != "تایید میکنم" }
            click("تایید میکنم")
        }
        click("START GAME")
        var game: Intent? = null
        waitFor("game opened") { game = shadowOf(current!!).peekNextStartedActivity(); game != null }
        return game!!
    }

    private fun vote(name: String, among: List<String>) {
        click("رای گیری دور اول")
        repeat(3) { clickAt(2 * among.indexOf(name)) }
        show("vote: three for $name")
        click("پایان رای گیری")
        click("دفاعیه")
        click("پایان دفاعیه")
        click("رای گیری دور دوم")
        repeat(3) { clickAt(0) }
        click("پایان رای گیری")
        click("نتیجه رای گیری")
    }

    private fun play() {
        val godfather = players.first { roles[it] == "پدرخوانده" }
        val mafia = players.first { roles[it] == "مافیا ساده" }
        val citizen = players.first { roles[it] == "شهروند ساده" }
        show("11 game: introduction day")
        click("صحبت")
        show("12 speaking")
        click("پایان صحبت ها")
        click("رفتن به شب")
        click("معارفه")
        repeat(20) { if (!exists("رفتن به روز")) { show("13 introduction night"); clickAt(0) } }
        click("رفتن به روز")

        show("14 first day")
        click("صحبت")
        click("پایان صحبت ها")
        vote(godfather, players)
        show("15 vote result: may $godfather choose a last card?")
        clickIcon()
        click("خداحافظی")
        click("نایید")
        show("16 last card")
        clickIcon()
        show("17 $godfather leaves")
        clickIcon()
        pause()
        click("رفتن به شب")

        show("18 first night")
        click("گروه مافیا")
        pick(citizen)
        show("19 mafia shoots $citizen")
        clickIcon(1)
        click("دکتر")
        pick(citizen)
        show("20 doctor saves $citizen")
        clickIcon(1)
        click("کارآگاه")
        pick(mafia)
        clickIcon(1)
        clickIcon(1)
        pause()
        click("رفتن به روز")

        show("21 second day: night report")
        click("تایید")
        click("صحبت")
        click("پایان صحبت ها")
        vote(mafia, players - godfather)
        click("نایید")
        show("22 $mafia leaves")
        clickIcon()
        pause()
        show("23 three players left")
        click("دست دادن")
        waitFor("the citizens' win") { compose.onAllNodesWithText("شهروندها برنده بازی شدند", substring = true).fetchSemanticsNodes().isNotEmpty() }
        show("24 game report")
    }
}

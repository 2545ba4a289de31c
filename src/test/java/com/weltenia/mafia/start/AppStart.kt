package com.weltenia.mafia.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.weltenia.mafia.shared.GameStatus
import java.io.File
import java.io.FileOutputStream
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stub.backend.BackendStub

/**
 * The start (not part of the test suite; run with `mvn -q test -Dtest=AppStart`): starts the
 * backend stand-in, opens the app from its launcher as a new install, signs a new user up and logs
 * in through the screens, and prints the texts of each screen reached, with a PNG screenshot of
 * each in target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    companion object {
        // the app reads the backend URL when it is created, before the test body runs
        private lateinit var stub: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            stub = BackendStub.start(0)
            System.setProperty("mafia.backend.url", stub.url())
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
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode(), found)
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

            ActivityScenario.launch<Activity>(home).use {
                it.onActivity { activity -> current = activity }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                show("4 home (after login)")
            }
        }
    }
}

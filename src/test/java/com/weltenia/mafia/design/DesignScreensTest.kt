package com.weltenia.mafia.design

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivity
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStub

private lateinit var stub: BackendStub

private fun startStub() {
    stub = startTestBackend()
}

/** J22/J23 as a new user meets them: a new group, its steps, back out to the list. */
@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = startStub()
        @AfterClass @JvmStatic fun stop() = stub.stop()
    }

    @get:Rule
    val rule = createAndroidComposeRule<GroupActivity>()

    @Test
    fun newGroupOpensItsStepsAndBacksOut() {
        rule.onNodeWithText("+").performClick()
        rule.onNodeWithText("نام گروه").performTextInput("Friday")
        rule.onNodeWithText("تایید نام").performClick()
        rule.waitForIdle()

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("آیا میخواهید به صفحه انتخاب گروه بازگردید؟").assertIsDisplayed()
        rule.onNodeWithText("تایید").performClick()
        rule.onNodeWithText("+").assertIsDisplayed()
    }
}

/** J26/J27/J29 as a new user meets them: the player step's check, then the role and last-card steps. */
@RunWith(RobolectricTestRunner::class)
class NewGameScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = startStub()
        @AfterClass @JvmStatic fun stop() = stub.stop()
    }

    @get:Rule
    val rule = createAndroidComposeRule<GameDesignActivity>()

    @Test
    fun stepsShowTheSetupCheck() {
        val tooFew = FaNum.convert("تعداد بازیکنان نباید از 4 نفر کمتر باشد")
        rule.onNodeWithText(tooFew).assertIsDisplayed()
        rule.onNodeWithText("نقش ها").performClick()
        rule.onNodeWithText("مستقل").assertIsDisplayed()
        rule.onNodeWithText(tooFew).assertIsDisplayed()
        rule.onNodeWithText("کارت حرکت آخر").performClick()
        rule.onNodeWithText(tooFew).assertIsDisplayed()
    }
}

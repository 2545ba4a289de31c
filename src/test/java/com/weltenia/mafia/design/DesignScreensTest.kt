package com.weltenia.mafia.design

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivity
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivityViewModel
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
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

/** Saved groups and building one, as a new user meets them: a new group, its steps, back out to the list. */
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
        // no sheet covers the tabs: the roles tab (an icon) opens the roles step
        rule.onAllNodes(isSelectable())[1].performClick()
        rule.onNodeWithText("مستقل").assertIsDisplayed()

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("آیا میخواهید به صفحه انتخاب گروه بازگردید؟").assertIsDisplayed()
        rule.onNodeWithText("تایید").performClick()
        rule.onNodeWithText("+").assertIsDisplayed()
    }
}

/** Picking players, roles and last cards as a new user meets them: the player step's check, then the role and last-card steps. */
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

    // The role step's button does not open the distribution while the check finds the setup wrong.
    @Test
    fun roleStepButtonWaitsForARightSetup() {
        val vm = ViewModelProvider(rule.activity)[GameDesignActivityViewModel::class.java]
        rule.runOnUiThread {
            vm.selectedPlayers.addAll((1..5).map { PlayerUser(userId = it, userName = "p$it") })
            vm.selectedRoles.addAll(listOf(Roles(RoleID.CITIZEN, "").apply { count = 3 }, Roles(RoleID.TYLER, ""), Roles(RoleID.MAFIA, "")))
            vm.getRoleStatus()
        }
        val check = vm.status.value["Text"]!!
        assertTrue(check, check.startsWith("نقش مقابل"))
        rule.onNodeWithText("نقش ها").performClick()
        rule.onNodeWithText(check).assertIsNotEnabled().performClick()
        rule.onNodeWithText(check).assertIsDisplayed()
        rule.onNodeWithText("DISTRIBUTE ROLES").assertDoesNotExist()
    }

    // The trial sheet's buttons can be tapped; with no coins the trial fails and the role stays locked.
    @Test
    fun trialWithoutCoinsIsRefused() {
        // the coin count's spinner never idles, so the screen's clock is run by hand
        rule.mainClock.autoAdvance = false
        fun shown(text: String) = rule.mainClock.advanceTimeBy(50).let {
            rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // waits for the text, then for the screen's transition to end
        fun afterShown(text: String) = rule.also {
            waitFor(text) { shown(text) }
            it.mainClock.advanceTimeBy(1_000)
        }
        // the app stores the role names when it starts
        waitFor("the role names") { GetString.getRoleName(RoleID.SNIPER) != "" }
        val sniper = GetString.getRoleName(RoleID.SNIPER)
        val icons = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        afterShown("نقش ها").onNodeWithText("نقش ها").performClick()
        afterShown(sniper).onNodeWithText(sniper).performClick()
        afterShown("قیمت نقش").onAllNodes(icons)[1].performScrollTo().performClick() // the trial button
        afterShown("مافی کوین").onAllNodes(icons)[3].performClick() // the trial sheet's confirm
        waitFor("the refusal") { shown("خطا در فعالسازی آرمایشی") }
        assertTrue(AllRoles.instance.trialRoles.none { it.roleId == RoleID.SNIPER })
    }
}

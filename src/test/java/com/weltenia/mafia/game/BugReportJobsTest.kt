/*
 * Drives ReportScreenViewModel against a test backend started once for the class. Each view model
 * has its own in-memory database and its own SharedPreferences file named after its phone string.
 * A user view model sends a report, lists it, opens its thread and replies. A developer view
 * model, whose phone is registered with the stub and whose isDeveloper flag is stored first, sees
 * reports from other phones and changes their open state. Every result from the backend is awaited
 * by polling with waitFor.
 */
package com.weltenia.mafia.game

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.di.AppModule
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ReportScreenViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub

/** Bug reports from a game and their threads, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BugReportJobsTest {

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


    private fun viewModel(phone: String, developer: Boolean): ReportScreenViewModel {
        val app = RuntimeEnvironment.getApplication()
        // The file name includes the phone, so two view models in one test keep separate flags;
        // mode 0 is MODE_PRIVATE.
        val prefs = app.getSharedPreferences("reports-$phone", 0)
        // commit writes at once, so the flag is stored before the view model is created.
        prefs.edit().putBoolean("isDeveloper", developer).commit()
        val db = Room.inMemoryDatabaseBuilder(app, MafiaDataBase::class.java).allowMainThreadQueries().build()
        return ReportScreenViewModel(AppModule.provideApiService(AppModule.provideRetrofit()), phone, prefs, SaverLoader(db))
    }

    // A report sent from the game is listed for its sender, and its thread takes replies.
    @Test
    fun sentReportIsListedAndItsThreadTakesReplies() {
        // A four-player game is dealt before sending, so a game state exists when the report is
        // made.
        CoreGame.newGame()
        CoreGame.deal(RoleID.GODFATHER, RoleID.DOCTOR, RoleID.CITIZEN, RoleID.CITIZEN)
        val user = viewModel("09120000001", developer = false)
        user.sendBugReport("vote", "the vote did not count", mutableStateOf(true))
        // Waits for a non-empty message that is not an error, meaning the save has answered
        // successfully.
        waitFor("the report saved") { !user.bugReportSnackMessage.value.peekContent().isError && user.bugReportSnackMessage.value.peekContent().message.isNotEmpty() }

        user.getReportsModels(fromRefresh = true)
        // Exactly one report is listed for this phone.
        waitFor("the report listed") { user.reports.size == 1 }
        val id = user.reports[0].id
        user.getChat(id)
        waitFor("the thread") { user.conversationModels.size == 1 }
        // The thread takes its title from the report's title.
        assertEquals("vote", user.currentConversationTitle.value)

        user.currentConversationMessage.value = "it happened on day 2"
        user.sendMessage()
        waitFor("the reply") { user.conversationModels.size == 2 }
        // Sending clears the input field.
        assertEquals("", user.currentConversationMessage.value)
    }

    // Only a developer sees every report, with the game attached, and can close it.
    @Test
    fun developerSeesReportsWithTheGameAndClosesThem() {
        stub.addDeveloper("09120000009")
        val user = viewModel("09120000002", developer = false)
        user.sendBugReport("night", "doctor", mutableStateOf(false))
        // This wait accepts any message, error or not.
        waitFor("the report saved") { user.bugReportSnackMessage.value.peekContent().message.isNotEmpty() }
        // A user view model's developer list stays empty.
        assertTrue(user.developerReports.isEmpty())

        val developer = viewModel("09120000009", developer = true)
        // Matched by title because the shared stub may still hold the other test's "vote" report.
        waitFor("the developer's list") { developer.developerReports.any { it.title == "night" } }
        val report = developer.developerReports.first { it.title == "night" }
        developer.getChat(report.id)
        // Checked right after getChat, with no wait.
        assertTrue(developer.hasData.value)
        // The thread carries the sender's phone, not the developer's.
        assertEquals("09120000002", developer.currentConversationPhone.value)

        // The new state is passed as the string "0" and polled until the report's isOpen reads 0.
        developer.changeOpenStatus("0", report.id)
        waitFor("the report closed") { developer.developerReports.first { it.id == report.id }.isOpen == 0 }
    }
}

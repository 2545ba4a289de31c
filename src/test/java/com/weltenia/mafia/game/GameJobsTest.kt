package com.weltenia.mafia.game

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard.LastCardId
import com.weltenia.mafia.lastCards.lastCards.SilenceOfTheLambs
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.BackToGameViewModel
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivityViewModel
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.SilentScreenViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The in-game jobs (DayAndNightManagerActivity) through the app's own view models, on an in-memory
 * database and the game's singletons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameJobsTest {

    private lateinit var app: Application
    private lateinit var db: MafiaDataBase
    // The day/night view model calls no server; any call would fail the test.
    private val api = Proxy.newProxyInstance(
        ApiService::class.java.classLoader, arrayOf(ApiService::class.java)
    ) { _, method, _ -> throw AssertionError("unexpected server call ${method.name}") } as ApiService

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(app, MafiaDataBase::class.java).allowMainThreadQueries().build()
        AllUsers.instance.resetAllUsers()
        Status.instance.resetStatus()
        // Five players, so the three-player endgame rules stay out of the way.
        listOf(RoleID.DOCTOR, RoleID.GODFATHER, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.CITIZEN)
            .forEachIndexed { i, role ->
                AllUsers.instance.playerUsersArray.add(PlayerUser(userId = i + 1, userName = "p${i + 1}", userRoleId = role))
            }
    }


    private fun viewModel() = DayAndNightManagerActivityViewModel(db, SaverLoader(db), api, app, "")

    // A night with a role whose job is not done lists that job and cannot end.
    @Test
    fun nightWithAPendingJobCannotEnd() {
        Status.instance.nightCount = 1
        val viewModel = viewModel()
        viewModel.isDay.value = false
        viewModel.getNightJobItems()
        assertTrue(viewModel.nightJobItem.contains(RoleID.DOCTOR))

        viewModel.daySwitch()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.isDay.value)
        assertEquals(1, Status.instance.nightCount)
        assertTrue(viewModel.dayAndNightErrorSnack.value.peekContent().isError)
    }

    // A day whose speaking and votes are not done cannot turn into night.
    @Test
    fun dayWithStepsLeftCannotEnd() {
        Status.instance.nightCount = 1
        DayStatus.instance.clearFlags()
        val viewModel = viewModel()
        viewModel.isDay.value = true
        viewModel.daySwitch()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.isDay.value)
        assertTrue(viewModel.dayAndNightErrorSnack.value.peekContent().isError)
    }

    // Return to the past: the night snapshot taken at night's end is offered and restores that
    // night's state.
    @Test
    fun savedNightIsOfferedAndRestored() {
        Status.instance.nightCount = 1
        val viewModel = viewModel()
        viewModel.isDay.value = false
        viewModel.saveData(1)
        waitFor("the snapshot") { runBlocking { db.dataDao.loadData().orEmpty().size } == 6 }

        Status.instance.nightCount = 4
        viewModel.loadData()
        waitFor("the saved nights") { viewModel.allDataModel.value.nights == listOf(1) }
        assertTrue(viewModel.allDataModel.value.days.isEmpty())

        viewModel.onLoadDay(false, 1)
        waitFor("the restore") { Status.instance.nightCount == 1 }
        assertEquals(5, AllUsers.instance.playerUsersArray.size)
        assertFalse(viewModel.isDay.value)
    }

    // A player sent out is offered for return and comes back alive.
    @Test
    fun sentOutPlayerReturnsToTheGame() {
        val player = AllUsers.instance.playerUsersArray.removeAt(4)
        player.isDead = true
        player.deathType = DeathType.SEND_OUT
        AllUsers.instance.deletedUsersArray.add(player)

        val viewModel = BackToGameViewModel()
        viewModel.loadSentOutPlayers()
        assertEquals(listOf(player), viewModel.players.toList())

        viewModel.backToGame(viewModel.players.toList())
        assertTrue(AllUsers.instance.playerUsersArray.contains(player))
        assertFalse(AllUsers.instance.deletedUsersArray.contains(player))
        assertFalse(player.isDead)
    }

    // A player silenced by Natasha is flagged with an error when picked for silence.
    @Test
    fun natashaSilencedPlayerIsWarned() {
        val player = AllUsers.instance.playerUsersArray[2]
        player.isNatashaSilent = true
        val viewModel = SilentScreenViewModel()
        viewModel.playerSelect(player)
        assertTrue(viewModel.snackBarErrorMessage.value.peekContent().isError)
    }

    // A setting changed in the game is stored and read back into the game's settings; the
    // night music file is chosen and removed.
    @Test
    fun settingsAndNightMusicAreStored() {
        runBlocking {
            listOf(AppParameter.SPEAK_TIME, AppParameter.FILE_NAME, AppParameter.URI)
                .forEach { db.settingDao.insertSetting(Settings(it.toString(), "")) }
        }
        val viewModel = viewModel()
        viewModel.isDay.value = true
        viewModel.updateSettings(AppParameter.SPEAK_TIME, "90")
        waitFor("the new time") { AllSettings.instance.getParameterValue(AppParameter.SPEAK_TIME) == 90 }
        viewModel.saveFilePath("rain.mp3", "content://music/rain")
        waitFor("the music") { viewModel.audioFileName.value == "rain.mp3" }
        viewModel.removeMusic()
        waitFor("no music") { viewModel.audioFileName.value == "" }
    }

    // Silence of the lambs, red carpet and green path, picked on a day, hold through the
    // next day and wear off when it ends.
    @Test
    fun dayCardsWearOffWhenTheNextDayEnds() {
        AllLastCards.resetLastCard()
        val (silent, carpet, green) = AllUsers.instance.playerUsersArray.drop(2)
        Status.instance.nightCount = 1
        AllLastCards.getLastCard(LastCardId.SILENCE_OF_THE_LAMBS)!!.pickedUp = true
        silent.silenceOfLambs = true
        SilenceOfTheLambs(LastCardId.SILENCE_OF_THE_LAMBS).createGameTrace(arrayListOf(silent))
        carpet.redCarpetEnable = true
        CreateGameTrace.createLastCard(carpet, DayGameTrace.Action.RED_CARPET_SELECT, DayGameTrace.Explain.NONE)
        green.greenwayEnable = true
        CreateGameTrace.createLastCard(green, DayGameTrace.Action.GREEN_MILE_SELECT, DayGameTrace.Explain.NONE)
        val viewModel = viewModel()
        for (pickDay in listOf(true, false)) {
            viewModel.isDay.value = true
            DayStatus.instance.isVoteResultDone = true
            viewModel.daySwitch()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(pickDay, silent.isSilence)
            assertEquals(pickDay, carpet.redCarpetEnable)
            assertEquals(pickDay, green.greenwayEnable)
            Status.instance.nightCount++
        }
        assertFalse(AllLastCards.instance.canLastCardDo(LastCardId.SILENCE_OF_THE_LAMBS))
    }
}

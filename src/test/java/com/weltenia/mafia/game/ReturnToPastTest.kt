package com.weltenia.mafia.game

import android.app.Application
import androidx.room.Room
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivityViewModel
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
import org.robolectric.annotation.Config

/** Snapshots in the `data` table, listed by loadData and restored by onLoadDay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReturnToPastTest {
    private lateinit var db: MafiaDataBase
    private lateinit var viewModel: DayAndNightManagerActivityViewModel
    // The view model calls no server here; any call fails the test.
    private val api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java))
        { _, m, _ -> throw AssertionError("unexpected server call ${m.name}") } as ApiService

    @Before
    fun setUp() {
        val app: Application = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(app, MafiaDataBase::class.java).allowMainThreadQueries().build()
        viewModel = DayAndNightManagerActivityViewModel(db, SaverLoader(db), api, app, "")
        AllUsers.instance.resetAllUsers()
        Status.instance.resetStatus()
        listOf(RoleID.DOCTOR, RoleID.GODFATHER, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.CITIZEN).forEachIndexed { i, role ->
            AllUsers.instance.playerUsersArray.add(PlayerUser(userId = i + 1, userName = "p${i + 1}", userRoleId = role))
        }
    }

    private fun rows() = runBlocking { db.dataDao.loadData().orEmpty() }.map { it.isDay to it.dayNumber }.toSet()


    // Phase flag and number of the current game state, saved as one snapshot.
    private fun save(isDay: Boolean, number: Int) {
        viewModel.isDay.value = isDay
        Status.instance.nightCount = number
        viewModel.saveData(number)
        waitFor("snapshot $number") { rows().contains((if (isDay) 1 else 0) to number) }
    }

    // Two saved days are listed; returning to day 1 brings back its day number and living players
    // and clears the rows from day 1 on (the restored snapshot included).
    @Test
    fun returnToFirstDayRestoresItAndClearsLaterDays() {
        save(true, 1)
        AllUsers.instance.playerUsersArray[4].isDead = true
        save(true, 2)
        viewModel.loadData()
        waitFor("the saved days") { viewModel.allDataModel.value.days == listOf(1, 2) }

        viewModel.onLoadDay(true, 1)
        waitFor("the restore and clear") { Status.instance.nightCount == 1 && rows().isEmpty() }
        assertTrue(viewModel.isDay.value)
        assertEquals(5, AllUsers.instance.getAlivePlayers().size)
    }

    // Returning to a night also drops that number's day row, but keeps earlier rows.
    @Test
    fun returnToNightKeepsEarlierRows() {
        save(false, 1); save(true, 2); save(false, 2); save(true, 3)
        viewModel.onLoadDay(false, 2)
        waitFor("the clear") { rows() == setOf(0 to 1) }
        assertEquals(2, Status.instance.nightCount)
        assertFalse(viewModel.isDay.value)
    }
}

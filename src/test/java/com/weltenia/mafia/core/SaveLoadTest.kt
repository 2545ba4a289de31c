/*
 * Runs under Robolectric with a plain Application and an in-memory Room database. The first test
 * saves a dealt night with SaverLoader, wipes the shared state with newGame, and loads it back.
 * SaverLoader answers through listener callbacks, which the test polls with its own waitFor for up
 * to ten seconds. The second test works on a real on-disk database, rewinds it to version 10 by
 * hand, and reopens it.
 */
package com.weltenia.mafia.core

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.core.CoreGame.deal
import com.weltenia.mafia.core.CoreGame.remove
import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A running game saved with SaverLoader and loaded back into the shared state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveLoadTest {

    private lateinit var db: MafiaDataBase

    @Before
    fun setUp() {
        CoreGame.newGame()
        // allowMainThreadQueries lets Room run queries on the test thread. Because setUp runs
        // before each test, every test gets a fresh in-memory database with nothing saved.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MafiaDataBase::class.java)
            .allowMainThreadQueries().build()
    }

    /**
     * Polls every 20 ms and fails after ten seconds. It only sleeps and never runs the main
     * looper, unlike the waitFor shared by the other core tests.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun haveData(): Boolean {
        // answer stays null until the listener fires, which is how waitFor tells that checkData
        // has replied.
        var answer: Boolean? = null
        SaverLoader(db).checkData(object : SaverLoader.DataCheckerListener {
            override fun haveData(status: Boolean) { answer = status }
        })
        waitFor("the data check") { answer != null }
        return answer!!
    }

    @Test
    fun savedNightComesBackAfterANewGame() {
        assertFalse(haveData())
        val players = deal(RoleID.GODFATHER, RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR, RoleID.DETECTIVE)
        remove(players[2], DeathType.NIGHT_KILL)
        Status.instance.nightCount = 3
        NightStatus.instance.isDoctorJobDone = true
        AllLastCards.resetLastCard()
        // resetLastCard fills the card list before one card is marked picked, so the load can be
        // checked for both a picked card and an unpicked one.
        AllLastCards.getLastCard(LastCard.LastCardId.FACE_OFF)!!.pickedUp = true

        var saved = false
        SaverLoader(db).save(false, object : SaverLoader.SaveLoadListener {
            override fun onLoad(day: Boolean) {}
            override fun onSave() { saved = true }
        })
        waitFor("the save") { saved }
        assertTrue(haveData())

        // Everything asserted below must now come from the load, since the shared state is wiped
        // here.
        CoreGame.newGame()
        var loadedDay: Boolean? = null
        SaverLoader(db).load(object : SaverLoader.SaveLoadListener {
            override fun onLoad(day: Boolean) { loadedDay = day }
            override fun onSave() {}
        })
        waitFor("the load") { loadedDay != null }

        // The game was saved with false, and onLoad hands that same false back as its day flag.
        assertFalse(loadedDay!!)
        // Player 3, the citizen, was removed before saving, so the living ids skip 3 and the dead
        // list holds only the citizen.
        assertEquals(listOf(1, 2, 4, 5), AllUsers.instance.playerUsersArray.map { it.userId })
        assertEquals(listOf(RoleID.CITIZEN), AllUsers.instance.deletedUsersArray.map { it.userRoleId })
        assertEquals(DeathType.NIGHT_KILL, AllUsers.instance.deletedUsersArray[0].deathType)
        assertEquals(3, Status.instance.nightCount)
        assertTrue(NightStatus.instance.isDoctorJobDone)
        assertEquals(26, AllLastCards.lastCards.size)
        assertTrue(AllLastCards.getLastCard(LastCard.LastCardId.FACE_OFF)!!.pickedUp)
        assertFalse(AllLastCards.getLastCard(LastCard.LastCardId.VERTIGO)!!.pickedUp)
    }

    // An app update over a version-10 database keeps its players: the 10 to 11 migration runs
    // instead of the destructive rebuild. Version 10 is this schema less the roleName table and
    // users.file_path, with the older INTEGER settings key.
    @Test
    fun anUpdateFromVersion10KeepsThePlayers() {
        val context = RuntimeEnvironment.getApplication()
        // Opening the writable database once creates mafia.db on disk at the current schema, which
        // the next block then alters.
        MafiaDataBase.create(context).apply { openHelper.writableDatabase; close() }
        SQLiteDatabase.openDatabase(context.getDatabasePath("mafia.db").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            execSQL("DROP TABLE roleName")
            execSQL("ALTER TABLE users DROP COLUMN file_path")
            execSQL("DROP TABLE settings")
            execSQL("CREATE TABLE settings (`parameter` INTEGER PRIMARY KEY NOT NULL, `value` TEXT)")
            execSQL("INSERT INTO users(userName, phone) VALUES('p1', '--')")
            // Setting the SQLite user version to 10 makes Room see an older database on the next
            // open and run its upgrade path.
            version = 10
            close()
        }
        // Reading the row inserted before the upgrade shows the data survived the reopen.
        val users = MafiaDataBase.create(context).openHelper.writableDatabase.query("SELECT userName FROM users")
        assertTrue(users.moveToFirst())
        assertEquals("p1", users.getString(0))
    }
}

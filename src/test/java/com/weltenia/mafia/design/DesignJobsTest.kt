/*
 * Drives the group and game-design view models directly, on an in-memory Room database and an
 * ApiService built by AppModule, with one test backend started for the whole class and stopped
 * after it. Each test gets a fresh database in setUp. The shared trial-role list is cleared there
 * too, because AllRoles, Status, DayStatus, AllUsers and AllSettings are singletons that outlive a
 * single test. Helpers build players and roles and run the group check, whose verdict is read from
 * the view model's status map under the "Status" and "Text" keys. Saves that finish later are
 * awaited by polling with waitFor, and work queued on the main looper is run by idling
 * Robolectric's main looper.
 */
package com.weltenia.mafia.design

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.google.gson.Gson
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.core.startTestBackend
import com.weltenia.mafia.core.waitFor
import com.weltenia.mafia.di.AppModule
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.model.PurchaseStatus
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Groups
import com.weltenia.mafia.repository.database.entitties.Role
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivityViewModel
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendStub

/**
 * Groups and game design through the app's own view models, on an in-memory
 * database and the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignJobsTest {

    companion object {
        /**
         * Kept in the companion so every test of the class shares the one backend, and stopBackend
         * needs startBackend to have run first.
         */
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

    private lateinit var api: ApiService
    private lateinit var db: MafiaDataBase

    @Before
    fun setUp() {
        // Built through AppModule's providers rather than mocked, so the view models' calls go
        // through Retrofit.
        api = AppModule.provideApiService(AppModule.provideRetrofit())
        // allowMainThreadQueries lets the view models' queries and the test's direct DAO calls run
        // on Robolectric's main thread, where Room would otherwise refuse them.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MafiaDataBase::class.java)
            .allowMainThreadQueries().build()
        // trialRoles lives on a singleton, so a trial added in one test would count in the next;
        // trialNeedsTenCoins relies on it starting empty.
        AllRoles.instance.trialRoles.clear()
    }


    /**
     * Ids start at 1, so players(3) gives ids 1, 2 and 3 named p1, p2 and p3.
     */
    private fun players(n: Int) = (1..n).map { PlayerUser(userId = it, userName = "p$it") }
    /**
     * The sku defaults to empty, and count is set after construction, so role(RoleID.CITIZEN, 2)
     * stands for two citizens.
     */
    private fun role(id: RoleID, count: Int = 1, sku: String = "") = Roles(id, sku).apply { this.count = count }

    /**
     * Idling right after construction runs whatever the constructor queued on the main looper
     * before the test uses the view model.
     */
    private fun groupViewModel() = GroupActivityViewModel(db, "09120000001", api).also {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Replaces both selections instead of adding to them, so one view model can be checked again
     * and again; last cards are left as they are.
     */
    private fun GroupActivityViewModel.check(players: Int, vararg roles: Roles): Map<String, String> {
        selectedPlayers.clear(); selectedPlayers.addAll(players(players))
        selectedRoles.clear(); selectedRoles.addAll(roles)
        getRoleStatus()
        return status.value
    }

    // Each rule of the group check, in the order it is applied.
    @Test
    fun groupValidationRules() {
        val vm = groupViewModel()
        // Counts match (3 players, 3 roles) and citizens outnumber mafia, so this refusal comes
        // from the player count alone.
        assertEquals("Wrong", vm.check(3, role(RoleID.CITIZEN, 2), role(RoleID.MAFIA))["Status"])
        // Five players against 2 + 1 = 3 roles.
        assertEquals("تعداد بازیکنان با نقش ها برابر نیست", vm.check(5, role(RoleID.CITIZEN, 2), role(RoleID.MAFIA))["Text"])
        // Counts match at 4, but 2 citizens are not more than 2 mafia.
        assertEquals("نقش شهروندی باید از نقش مافیایی بیشتر باشد", vm.check(4, role(RoleID.CITIZEN, 2), role(RoleID.MAFIA, 2))["Text"])
        // Counts (4 and 4) and the citizen majority pass, so only the rule tied to GUARD is left
        // to refuse.
        assertEquals("نقش مقابل مراقب، (بازجو) انتخاب نشده است",
            vm.check(4, role(RoleID.CITIZEN, 2), role(RoleID.GUARD), role(RoleID.MAFIA))["Text"])
        // 2 + 1 + 1 = 4 roles for four players, with no role that needs a counterpart.
        val valid = arrayOf(role(RoleID.CITIZEN, 2), role(RoleID.DOCTOR), role(RoleID.MAFIA))
        assertEquals("Correct", vm.check(4, *valid)["Status"])

        // A last card that needs a role not in the game is refused, until that role is chosen.
        vm.selectedLastCards.add(LastCardFactory.createLastCard(LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND)!!)
        // The card is still selected because check clears only players and roles.
        assertEquals("Wrong", vm.check(4, *valid)["Status"])
        // Adding the card's role makes five roles, so five players keep the counts equal.
        assertEquals("Correct", vm.check(5, *valid, role(RoleID.SHERLOCK_HOLMES))["Status"])
    }

    // A group is saved with its players and roles, opened again for editing, and deleted;
    // players of the library are added and renamed.
    @Test
    fun groupIsSavedEditedAndDeleted() {
        val vm = groupViewModel()
        vm.playerName.value = "Sara"
        vm.addUser()
        // addUser saves asynchronously, so the library list is polled.
        waitFor("the new player") { vm.searchPlayer.any { it.userName == "Sara" } }
        // After the long click, the next addUser renames this player; the exact one-name list
        // checked below shows that no second player was added.
        vm.playerLongClicked(vm.searchPlayer.first { it.userName == "Sara" })
        vm.playerName.value = "Sara K"
        vm.addUser()
        waitFor("the renamed player") { vm.searchPlayer.map { it.userName } == listOf("Sara K") }

        vm.changeGroupName("Friday")
        vm.selectedPlayers.addAll(players(4))
        vm.selectedRoles.addAll(listOf(role(RoleID.CITIZEN, 3), role(RoleID.MAFIA)))
        vm.saveGroup()
        waitFor("the saved group") { vm.groups.value.any { it.groupName == "Friday" } }
        // Saving empties the selection.
        assertTrue(vm.selectedPlayers.isEmpty())

        // single() also asserts that exactly one group exists; editing reloads its 4 players and
        // reruns the check, which the 3 + 1 roles pass.
        vm.editGroup(vm.groups.value.single())
        assertEquals(4, vm.selectedPlayers.size)
        assertEquals("Correct", vm.status.value["Status"])
        vm.deleteGroup(vm.groups.value.single())
        waitFor("the deletion") { vm.groups.value.isEmpty() }
    }

    // A group is played only when every role in it is free or bought; a trial does not count.
    @Test
    fun playingAGroupNeedsEveryRoleBought() {
        val vm = groupViewModel()
        // The group's roles are stored as Gson JSON, and the same sku must appear in the group,
        // the trial and the database row.
        val group = Groups(roles = Gson().toJson(listOf(role(RoleID.CITIZEN), role(RoleID.SNIPER, sku = "sniper-000622"))))
        AllRoles.instance.trialRoles.add(role(RoleID.SNIPER, sku = "sniper-000622"))
        var answer: Boolean? = null
        // The verdict arrives through the callback, possibly later, hence the polling.
        vm.onGroupClicked(group) { answer = it }
        waitFor("the refusal") { answer != null }
        assertEquals(false, answer)
        assertTrue(vm.snackMessage.value.peekContent().isError)

        // A PURCHASED row for the sku turns the refusal into acceptance while the trial is still
        // listed.
        runBlocking { db.roleDao.insertRole(Role(RoleID.SNIPER.toString(), "sniper-000622", "PURCHASED")) }
        // Reset so the wait sees the new answer, not the earlier false.
        answer = null
        vm.onGroupClicked(group) { answer = it }
        waitFor("the acceptance") { answer != null }
        assertEquals(true, answer)
    }

    // A random deal keeps a role given by hand and hands out exactly the chosen roles;
    // taking them back frees them again.
    @Test
    fun rolesAreDealtAndTakenBack() {
        val vm = GameDesignActivityViewModel(db, "09120000002", api)
        shadowOf(Looper.getMainLooper()).idle()
        vm.selectedPlayers.addAll(players(5))
        // 3 + 1 + 1 = 5 roles for five players.
        vm.selectedRoles.addAll(listOf(role(RoleID.CITIZEN, 3), role(RoleID.DOCTOR), role(RoleID.MAFIA)))

        // Only one DOCTOR is selected, so the count map below shows that the deal gave no second
        // doctor to someone else.
        vm.setRoleToUser(1, RoleID.DOCTOR)
        vm.setAllRoles()
        assertEquals(RoleID.DOCTOR, vm.selectedPlayers.first { it.userId == 1 }.userRoleId)
        assertEquals(mapOf(RoleID.CITIZEN to 3, RoleID.DOCTOR to 1, RoleID.MAFIA to 1),
            vm.selectedPlayers.groupingBy { it.userRoleId }.eachCount())
        vm.getRemainingRoles()
        // After a full deal, no role is left over.
        assertTrue(vm.remainingRoles.value.isEmpty())

        // Resets every player to RoleID.NULL, including the hand-given doctor.
        vm.unAssignRoles()
        assertTrue(vm.selectedPlayers.all { it.userRoleId == RoleID.NULL })
        vm.getRemainingRoles()
        // Compared as a set of ids, so the per-role counts are not checked here.
        assertEquals(setOf(RoleID.CITIZEN, RoleID.DOCTOR, RoleID.MAFIA), vm.remainingRoles.value.map { it.roleId }.toSet())
    }

    // A trial costs 10 coins; with fewer it fails and the role stays locked.
    @Test
    fun trialNeedsTenCoins() {
        val vm = GameDesignActivityViewModel(db, "09120000003", api)
        // One coin short of the ten a trial costs.
        vm.coin.value = 9
        vm.trialActivate()
        // Read without waiting or idling, so the refusal is set during the call itself.
        assertEquals(PurchaseStatus.TRIAL_ACTIVATED_FAILED, vm.purchaseModel.status.value)
        assertTrue(AllRoles.instance.trialRoles.isEmpty())
    }

    // A new game, after one was left on its first day, starts clean on the introduction day, and
    // each speaker's time comes from the settings.
    @Test
    fun newGameStartsCleanOnTheIntroductionDay() {
        // Leftovers of an earlier game on the singletons, which startGame is expected to clear.
        Status.instance.nightCount = 1
        DayStatus.instance.isSpeakingDone = true
        AllUsers.instance.deletedUsersArray.add(PlayerUser(userId = 9))
        // Stored as the string "45" and expected back as the number 45 on each player.
        val speakTime = Settings(AppParameter.SPEAK_TIME.toString(), "45")
        AllSettings.instance.settings.add(speakTime)
        val vm = GameDesignActivityViewModel(db, "09120000004", api)
        vm.selectedPlayers.addAll(players(3))
        // startGame needs an Activity, which Robolectric builds and runs through setup.
        vm.startGame(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Removed at once so the setting does not leak into later tests; the timers are already
        // set by then.
        AllSettings.instance.settings.remove(speakTime)

        assertEquals(0, Status.instance.nightCount)
        assertFalse(DayStatus.instance.isSpeakingDone)
        assertTrue(AllUsers.instance.deletedUsersArray.isEmpty())
        assertTrue(AllUsers.instance.playerUsersArray.all { it.speakerTimer == 45 })
    }
}

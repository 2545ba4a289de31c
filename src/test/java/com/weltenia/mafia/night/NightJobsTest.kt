/*
 * Tests night jobs from JobFactory against the game's shared state: CoreGame.newGame() runs before
 * each test, deal() seats players into AllUsers.instance, and counters are set directly on
 * Status.instance. A job reads its selector and thisNightSelect from that state, takes picks
 * through setSelected or setAllSelected, and writes its effect back to Status, AllUsers and the
 * players when prepare() runs. gameTracePrepare() builds a trace from the current picks and
 * returns null in the shown cases where nothing was picked. Because these values are read at call
 * time, changing Status later, for example nightCount, changes what the same job object reports.
 */
package com.weltenia.mafia.night

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.core.CoreGame
import com.weltenia.mafia.jobs.day.VoodooExit
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.jobs.night.MafiaGroup
import com.weltenia.mafia.jobs.night.MafiaGroupConfirm
import com.weltenia.mafia.jobs.night.NightJob
import com.weltenia.mafia.jobs.night.Nostradamus
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobListener
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightPrepare
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Results
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Night jobs built by JobFactory: a choice is recorded, resolved by prepare() and traced. */
class NightJobsTest {

    @Before
    fun setUp() = CoreGame.newGame()

    /**
     * The !! makes a role that JobFactory returns null for fail the test at once.
     */
    private fun job(roleId: RoleID): NightJob = JobFactory().getNightRole(roleId)!!

    /** One living player per role, ids 1, 2, 3 … in the given order. */
    private fun deal(vararg roles: RoleID): List<PlayerUser> = roles.mapIndexed { i, role ->
        PlayerUser(userId = i + 1, userName = "p${i + 1}", userRoleId = role)
            .also { AllUsers.instance.playerUsersArray.add(it) }
    }

    // Drawing the salvation angel's screen runs a trial night; the lists that it writes are restored.
    @Test
    fun salvationAngelsTrialNightLeavesSabaAndTheMasonsAsTheyWere() {
        val p = deal(RoleID.SALVATION_ANGEL, RoleID.SABA, RoleID.MASON, RoleID.MAFIA, RoleID.CITIZEN, RoleID.CITIZEN)
        Status.instance.nightCount = 1
        AllUsers.instance.masonsList.add(p[2])
        Status.instance.sabaSelectedUserId = 4
        Status.instance.masonSelectedUserId = 5
        // Three repeated getSelector calls check that the restore holds every time: although
        // Saba's pick (id 4) and the mason's pick (id 5) are set, sabaList stays empty and
        // masonsList keeps only id 3.
        repeat(3) { job(RoleID.SALVATION_ANGEL).getSelector() }
        assertTrue(AllUsers.instance.sabaList.isEmpty())
        assertEquals(listOf(3), AllUsers.instance.masonsList.map { it.userId })
    }

    @Test
    fun doctorSavesAreSpentMarkedAndBeatTheShot() {
        val p = deal(RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.nightCount = 1
        Status.instance.doctorMaxSave = 2
        Status.instance.doctorSaveItSelfCount = 1
        Status.instance.doctorAllSavesCount = 5
        val doctor = job(RoleID.DOCTOR)
        // Picks shrink by one a night: 2 on the first night, 1 afterwards.
        assertEquals(2, doctor.thisNightSelect)

        // This picks id 2 and the doctor himself (id 3). prepare spends one self-save (1 → 0),
        // takes one save from the pool for each pick (5 → 3) and marks both players isDoctorSave.
        doctor.setAllSelected(arrayListOf(p[1], p[2]))
        doctor.prepare()
        assertEquals(0, Status.instance.doctorSaveItSelfCount)
        assertEquals(3, Status.instance.doctorAllSavesCount)
        assertTrue(p[1].isDoctorSave && p[2].isDoctorSave)

        // A mafia shot on the saved id 2 passes through NightPrepare.allPrepare, and the save mark
        // keeps him alive.
        p[1].shotList.add(RoleID.MAFIA)
        NightPrepare.allPrepare()
        assertFalse(p[1].isDead)

        val trace = doctor.gameTracePrepare()!!
        assertEquals(NightGameTrace.Action.SAVE, trace.action)
        // The doctor is the fromPlayer, and the picks appear in the order given: 3 saves 2 and 3.
        assertEquals(listOf(3, 2, 3), listOf(trace.fromPlayer.userId, trace.toPlayer.userId, trace.secondToPlayer.userId))

        // thisNightSelect is computed from nightCount each time it is read, so the same job object
        // now reports 1.
        Status.instance.nightCount = 2
        assertEquals(1, doctor.thisNightSelect)
        // With no more self-saves the doctor is no longer offered as a target.
        assertFalse(doctor.selector.any { it.userId == 3 })
    }

    @Test
    fun interrogatorSpendsItsPairAndTracesBothInvitees() {
        val p = deal(RoleID.INTERROGATOR, RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.interrogatorJobCount = 1
        val interrogator = job(RoleID.INTERROGATOR)
        assertEquals(2, interrogator.thisNightSelect)
        // The interrogator's own player (id 1) is not offered as an invitee.
        assertFalse(interrogator.selector.contains(p[0]))
        assertNull(interrogator.gameTracePrepare())

        interrogator.setAllSelected(arrayListOf(p[1], p[2]))
        val trace = interrogator.gameTracePrepare()!!
        assertEquals(NightGameTrace.Action.INTERROGATE, trace.action)
        assertEquals(listOf(2, 3), listOf(trace.toPlayer.userId, trace.secondToPlayer.userId))

        // prepare spends the single use (1 → 0) and stores both invitees' ids in pick order, 2
        // then 3.
        interrogator.prepare()
        assertEquals(0, Status.instance.interrogatorJobCount)
        assertEquals(listOf(2, 3), Status.instance.interrogatorSelectedUserId)
    }

    @Test
    fun interrogationIsDroppedWhenAnInviteeDiedOrOnlyOneWasPicked() {
        val p = deal(RoleID.INTERROGATOR, RoleID.MAFIA, RoleID.CITIZEN)
        Status.instance.interrogatorJobCount = 1
        val interrogator = job(RoleID.INTERROGATOR)

        // A single pick is not recorded: interrogatorSelectedUserId stays empty even before
        // prepare runs.
        interrogator.setAllSelected(arrayListOf(p[1]))
        assertTrue(Status.instance.interrogatorSelectedUserId.isEmpty())

        interrogator.setAllSelected(arrayListOf(p[1], p[2]))
        // Invitee id 3 is removed after being picked. prepare still spends the use (1 → 0) but
        // stores no ids.
        CoreGame.remove(p[2], DeathType.NIGHT_KILL)
        interrogator.prepare()
        assertEquals(0, Status.instance.interrogatorJobCount)
        assertTrue(Status.instance.interrogatorSelectedUserId.isEmpty())
    }

    @Test
    fun voodooCharmCarriesTheWordToTraceAndDay() {
        val p = deal(RoleID.VOODOO, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.voodooJobCount = 1
        val voodoo = job(RoleID.VOODOO)
        assertNull(voodoo.gameTracePrepare())
        // With no charm set, VoodooExit().hideButton() is true. After a pick and a word it becomes
        // false, so the day screen reads the same Status fields the night job writes.
        assertTrue(VoodooExit().hideButton())

        voodoo.setSelected(p[1])
        // The word is written straight into Status, and the trace copies it into extraExplain.
        Status.instance.voodooSelectedWords = "سیب"
        val trace = voodoo.gameTracePrepare()!!
        assertEquals(NightGameTrace.Action.VOODOO, trace.action)
        assertEquals(2, trace.toPlayer.userId)
        assertEquals("سیب", trace.extraExplain)
        assertFalse(VoodooExit().hideButton())

        voodoo.resetJobWithNoQuestion()
        assertEquals(-1, Status.instance.voodooSelectedUserId)
        assertEquals("", Status.instance.voodooSelectedWords)
    }

    @Test
    fun canDoReportsAFinishedJobAndStartsOtherwise() {
        deal(RoleID.MAFIA, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.nightCount = 1
        Status.instance.doctorAllSavesCount = 5
        // The deny state starts at HAND_CUFF, so reading NONE afterwards can only come from canDo
        // writing it.
        val deny = mutableStateOf(NightJob.Deny.HAND_CUFF)
        val listener = NightJobListener(deny, mutableStateOf(""))

        job(RoleID.DOCTOR).canDo(listener)
        assertEquals(NightJob.Deny.NONE, deny.value)

        // Each job() call builds a new job object, so the JOB_DONE answer comes from this
        // NightStatus flag and not from state kept in the job.
        NightStatus.instance.isDoctorJobDone = true
        job(RoleID.DOCTOR).canDo(listener)
        assertEquals(NightJob.Deny.JOB_DONE, deny.value)
    }

    @Test
    fun mafiaGroupConfirmOpensTheChosenSubJob() {
        val counter = mutableIntStateOf(3)
        val current = mutableStateOf(RoleID.NULL)
        val text = mutableStateOf("")
        val confirm = MafiaGroupConfirm(text, counter, current)

        // With an empty text, confirming changes nothing and the counter stays at 3.
        confirm()
        assertEquals(3, counter.intValue)

        // A role's display name in the text makes confirm set that role as current.
        text.value = GetString.getRoleName(RoleID.SIX_SENSE)
        confirm()
        assertEquals(RoleID.SIX_SENSE, current.value)

        // This text moves the counter from 3 to 1 instead of setting a role.
        text.value = "شلیک شب"
        confirm()
        assertEquals(1, counter.intValue)
    }

    // A living mason reads the base vertigo rule.
    @Test
    fun masonReadsTheBaseVertigoRule() {
        deal(RoleID.MASON, RoleID.CITIZEN)
        assertFalse(job(RoleID.MASON).isOnVertigo)
    }

    // A mafia player let in beside the spy is the one dropped from the masons; the next night is clean.
    @Test
    fun masonsDropTheMafiaNotTheSpy() {
        val p = deal(RoleID.MASON, RoleID.TYLER, RoleID.SPY, RoleID.MAFIA, RoleID.CITIZEN)
        AllUsers.instance.masonsList.addAll(p.take(3))
        Status.instance.masonSelectedUserId = 4
        // The mason's pick is mafia id 4. After prepare the list is still ids 1 to 3, so the mafia
        // player is not added and the spy (id 3) keeps his place.
        job(RoleID.MASON).prepare()
        assertEquals(listOf(1, 2, 3), AllUsers.instance.masonsList.map { it.userId })
        // After setNightJobClear, a second prepare must leave isMasonWrong false.
        Status.instance.setNightJobClear()
        job(RoleID.MASON).prepare()
        assertFalse(Status.instance.isMasonWrong)
    }

    // One night shot; the lover out of the game with a living godfather adds one more.
    @Test
    fun mafiaGetsAnExtraShotOnceTheLoverIsOut() {
        val p = deal(RoleID.GODFATHER, RoleID.LOVER, RoleID.CITIZEN, RoleID.DOCTOR)
        Status.instance.nightCount = 1
        // thisNightSelect is recomputed on each read: 1 while the lover (id 2) is in play, and 2
        // once a vote removes him while the godfather (id 1) lives.
        val mafia = job(RoleID.MAFIA_GROUP)
        assertEquals(1, mafia.thisNightSelect)
        CoreGame.remove(p[1], DeathType.VOTE)
        assertEquals(2, mafia.thisNightSelect)
    }

    // With only two others to pick, Nostradamus picks and traces those two.
    @Test
    fun nostradamusWithTwoOthersTracesBoth() {
        val p = deal(RoleID.NOSTRADAMUS, RoleID.MAFIA, RoleID.CITIZEN)
        // The select count is 3, but only ids 2 and 3 can be picked, and the trace array holds a
        // single record naming both.
        Status.instance.nostradamusSelectCount = 3
        val nostradamus = job(RoleID.NOSTRADAMUS) as Nostradamus
        nostradamus.setAllSelected(arrayListOf(p[1], p[2]))
        val trace = nostradamus.gameTraceArrayPrepare().single()
        assertEquals(listOf(2, 3), listOf(trace.toPlayer.userId, trace.secondToPlayer.userId))
    }

    // A commander's shot taken back by a reset is neither fired nor spent.
    @Test
    fun commandersResetShotIsNotFired() {
        val p = deal(RoleID.COMMANDER, RoleID.SNIPER, RoleID.MAFIA)
        Status.instance.commandoJobCount = 1
        val commander = job(RoleID.COMMANDER)
        commander.setSelected(p[2])
        // The reset takes back the pick on id 3, so prepare spends nothing (the count stays 1) and
        // no shot lands on id 3.
        commander.resetJobWithNoQuestion()
        commander.prepare()
        assertEquals(1, Status.instance.commandoJobCount)
        assertTrue(p[2].shotList.isEmpty())
    }

    // A living strong man with uses left puts the choice grid before the night shot.
    @Test
    fun mafiaOffersTheStrongMansJob() {
        deal(RoleID.STRONG_MAN, RoleID.MAFIA, RoleID.CITIZEN)
        Status.instance.strongManJobCount = 1
        // A new MafiaGroup counts its jobs from the current state: 2 while the strong man is alive
        // with one use left.
        assertEquals(2, MafiaGroup().mafiaJobsNumber)
    }

    // The doctor cures the saved player infected last night; a contagious final shooter infects
    // the player he shot.
    @Test
    fun coronaCuresTheDoctorsInfectedSaveAndSpreadsThroughTheFinalShot() {
        val p = deal(RoleID.CORONA, RoleID.DOCTOR, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.CITIZEN, RoleID.CITIZEN)
        Status.instance.nightCount = 3
        p[2].infectedDay = 1
        p[5].infectedDay = 2
        Status.instance.finalShooterUserID = 3
        Status.instance.finalShooterSelectedUserId = 4
        Status.instance.doctorSaveUsersId.addAll(listOf(5, 6))
        // Traced with nightCount 3: id 6 was infected on night 2 and is among the doctor's saves,
        // so he returns to -1. Id 3, infected on night 1, is the final shooter, so his target id 4
        // takes the current night, 3. Id 5 was saved but never infected and stays -1, and id 3
        // himself keeps 1.
        job(RoleID.CORONA).prepare()
        assertEquals(listOf(-1, -1, 1, 3, -1, -1), p.map { it.infectedDay })
    }

    // A charlatan on vertigo turns no answer: his citizen pick still reads negative.
    @Test
    fun charlatanOnVertigoLeavesTheDetectivesAnswer() {
        deal(RoleID.DETECTIVE, RoleID.CHARLATAN, RoleID.CITIZEN)
        // The factory builds the VERTIGO card, and marking it pickedUp counts it as drawn. Vertigo
        // is set on the charlatan (id 2), whose own pick is citizen id 3.
        AllLastCards.lastCards.add(LastCardFactory.createLastCard(LastCard.LastCardId.VERTIGO)!!.apply { pickedUp = true })
        Status.instance.vertigoSelectedUserId = 2
        Status.instance.charlatanSelectedUserId = 3
        // The detective's answer for citizen id 3 stays false even with the charlatan on vertigo.
        assertFalse(Results.getDetectiveResult(3))
    }
}

/*
 * Translates identifiers into job objects: getNightRole maps a RoleID to a NightJob subclass and
 * getDayJob maps a DayJobID to a DayJob subclass. Each call builds a new instance, and the factory
 * caches and shares nothing itself. Any state a job keeps across calls therefore has to live
 * elsewhere, as Jigsaw keeps its state in the Status singletons. Identifiers without a branch
 * produce null, so callers must handle a missing job.
 */
package com.weltenia.mafia.jobs.night

import com.weltenia.mafia.jobs.day.AttarDefence
import com.weltenia.mafia.jobs.day.BombDefusing
import com.weltenia.mafia.jobs.day.Cowboy
import com.weltenia.mafia.jobs.day.DayJob
import com.weltenia.mafia.jobs.day.DeadReport
import com.weltenia.mafia.jobs.day.Defence
import com.weltenia.mafia.jobs.day.DieHardRequest
import com.weltenia.mafia.jobs.day.FirstVote
import com.weltenia.mafia.jobs.day.GroupQuery
import com.weltenia.mafia.jobs.day.GunManShot
import com.weltenia.mafia.jobs.day.InterrogationSpeaking
import com.weltenia.mafia.jobs.day.JigsawExit
import com.weltenia.mafia.jobs.day.LastNightReport
import com.weltenia.mafia.jobs.day.Mayor
import com.weltenia.mafia.jobs.day.NightLikeDayReport
import com.weltenia.mafia.jobs.day.Protector
import com.weltenia.mafia.jobs.day.RussianRouletteGun
import com.weltenia.mafia.jobs.day.Sacrifice
import com.weltenia.mafia.jobs.day.SecondVote
import com.weltenia.mafia.jobs.day.ShakeHand
import com.weltenia.mafia.jobs.day.Speaking
import com.weltenia.mafia.jobs.day.SuicideBomber
import com.weltenia.mafia.jobs.day.Terrorist
import com.weltenia.mafia.jobs.day.VoodooExit
import com.weltenia.mafia.jobs.day.VoteResult
import com.weltenia.mafia.jobs.day.ZodiacLetter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID

class JobFactory {
    /**
     * Returns null for any RoleID without a branch below: the when falls through to an empty else
     * and leaves the initial null in place.
     */
    fun getNightRole(roleId: RoleID): NightJob? {
        // Starts as null so the fall-through case can return without any assignment.
        var nightRole: NightJob? = null

        // The when is a statement with an else, so it need not cover every RoleID. A newly added
        // enum constant therefore compiles without a branch here and returns null until one is
        // added.
        when (roleId) {
            // Each constant matches exactly one branch, so the order of branches has no effect on
            // the result.
            RoleID.FINAL_SHOOTER -> nightRole = FinalShot()
            RoleID.PROFESSIONAL -> nightRole = Professional()
            RoleID.DIE_HARD -> nightRole = DieHard()
            RoleID.SALESMAN -> nightRole = SalesMan()
            RoleID.DOCTOR_LECTOR -> nightRole = DoctorLector()
            RoleID.CHARLATAN -> nightRole = Charlatan()
            RoleID.CLEVER -> nightRole = Clever()
            RoleID.HACKER -> nightRole = Hacker()
            RoleID.SALVATION_ANGEL -> nightRole = SalvationAngel()
            RoleID.REPORTER -> nightRole = Reporter()
            RoleID.SABA -> nightRole = Saba()
            RoleID.THIEF -> nightRole = Thief()
            RoleID.VERTIGO -> nightRole = Vertigo()
            RoleID.MASON -> nightRole = Mason()
            RoleID.SLEEP_WALKER -> nightRole = SleepWalker()
            RoleID.GUNMAN -> nightRole = Gunman()
            RoleID.NATO -> nightRole = Nato()
            RoleID.GUARD -> nightRole = Guard()
            RoleID.INVESTIGATOR -> nightRole = Investigator()
            RoleID.FELON -> nightRole = Felon()
            RoleID.SPECIAL_DETECTIVE -> nightRole = SpecialDetective()
            RoleID.KILLER -> nightRole = Killer()
            RoleID.GUARDIAN -> nightRole = Guardian()
            RoleID.COMMANDO -> nightRole = Commando()
            RoleID.MATADOR -> nightRole = Matador()
            // Enum constant names and class names need not match; this mapping is the only link
            // between them shown here.
            RoleID.CARD_EXCHANGER -> nightRole = CardExchange()
            RoleID.FACE_OFF -> nightRole = FaceOff()
            RoleID.CONSTANTINE -> nightRole = Constantine()
            RoleID.CITIZEN_KANE -> nightRole = CitizenKane()
            RoleID.MAFIA_GROUP -> nightRole = MafiaGroup()
            RoleID.DOCTOR -> nightRole = Doctor()
            RoleID.PSYCHOLOGIST -> nightRole = Psychologist()
            RoleID.DETECTIVE -> nightRole = Detective()
            RoleID.FRAUD -> nightRole = Fraud()
            RoleID.INTERROGATOR -> nightRole = Interrogator()
            RoleID.RESEARCHER -> nightRole = Researcher()
            RoleID.WRECKER -> nightRole = Wrecker()
            RoleID.YAKUZA -> nightRole = Yakuza()
            RoleID.JUPITER -> nightRole = Jupiter()
            RoleID.ILLUSIONIST -> nightRole = Illusionist()
            RoleID.NOSTRADAMUS -> nightRole = Nostradamus()
            RoleID.CORONA -> nightRole = Corona()
            RoleID.JACK_SPARROW -> nightRole = JackSparrow()
            RoleID.BOMBER -> nightRole = Bomber()
            RoleID.POISON_MAKER -> nightRole = PoisonMaker()
            RoleID.SIX_SENSE -> nightRole = SixSense()
            RoleID.TRADER -> nightRole = Trader()
            RoleID.OCEAN -> nightRole = Ocean()
            RoleID.ZODIAC -> nightRole = Zodiac()
            RoleID.GOOD_MAN -> nightRole = GoodMan()
            RoleID.INTRODUCING -> nightRole = Introducing()
            RoleID.COMMANDER -> nightRole = Commander()
            RoleID.PRIEST -> nightRole = Priest()
            RoleID.NATASHA -> nightRole = Natasha()
            RoleID.SHERLOCK_HOLMES -> nightRole = SherlockHolmes()
            RoleID.SNOWMAN -> nightRole = Snowman()
            RoleID.RUSSIAN_ROULETTE -> nightRole = RussianRoulette()
            RoleID.LAST_VENOM -> nightRole = LastVenom()
            RoleID.SNIPER -> nightRole = Sniper()
            RoleID.STRONG_MAN -> nightRole = StrongMan()
            RoleID.SMITH -> nightRole = Smith()
            RoleID.VOODOO -> nightRole = Voodoo()
            RoleID.SAINT -> nightRole = Saint()
            // A fresh Jigsaw on each call keeps its selections and counter, because it reads them
            // from Status.instance and NightStatus.instance rather than holding them in the
            // object.
            RoleID.JIGSAW -> nightRole = Jigsaw()
            RoleID.SPIDER -> nightRole = Spider()
            RoleID.ATTAR -> nightRole = Attar()
            RoleID.PABLO -> nightRole = Pablo()
            RoleID.CAST_AWAY -> nightRole = CastAway()
            else -> {}
        }
        // The object returned is always new, so two calls with the same id give two distinct
        // instances.
        return nightRole
    }

    /**
     * Follows the same pattern for the day phase: one new DayJob per call, or null when the
     * DayJobID has no branch.
     */
    fun getDayJob(dayJobID: DayJobID): DayJob? {
        var job: DayJob? = null
        // Unlike getNightRole, the else here assigns null explicitly; the result is the same in
        // both functions.
        when (dayJobID) {
            DayJobID.SPEAKING -> job = Speaking()
            DayJobID.FIRST_VOTE -> job = FirstVote()
            DayJobID.DEFENCE -> job = Defence()
            DayJobID.SECOND_VOTE -> job = SecondVote()
            DayJobID.MAYOR -> job = Mayor()
            DayJobID.VOTE_RESULT -> job = VoteResult()
            DayJobID.GUNMAN_SHOT -> job = GunManShot()
            DayJobID.INTERROGATION_SPEAKING -> job = InterrogationSpeaking()
            DayJobID.BOMB_DEFUSING -> job = BombDefusing()
            DayJobID.DIE_HARD_REQUEST -> job = DieHardRequest()
            DayJobID.DEAD_REPORT -> job = DeadReport()
            DayJobID.LAST_NIGHT_REPORT -> job = LastNightReport()
            DayJobID.TERRORIST -> job = Terrorist()
            DayJobID.PROTECTOR -> job = Protector()
            DayJobID.SHAKE_HAND -> job = ShakeHand()
            DayJobID.GROUP_QUERY -> job = GroupQuery()
            DayJobID.SACRIFICE -> job = Sacrifice()
            DayJobID.COWBOY -> job = Cowboy()
            DayJobID.ZODIAC_LETTER -> job = ZodiacLetter()
            DayJobID.RUSSIAN_ROULETTE_GUN -> job = RussianRouletteGun()
            DayJobID.NIGHT_LIKE_DAY_REPORT -> job = NightLikeDayReport()
            DayJobID.SUICIDE_BOMBER -> job = SuicideBomber()
            DayJobID.VOODOO_EXIT -> job = VoodooExit()
            // JIGSAW_EXIT yields a new day job that holds no reference to any night Jigsaw object.
            DayJobID.JIGSAW_EXIT -> job = JigsawExit()
            DayJobID.ATTAR_DEFENCE -> job = AttarDefence()
            else -> job = null
        }
        // Callers get null for unmapped ids and must check for it before using the job.
        return job
    }
}

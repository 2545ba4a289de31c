/*
 * Keeps one shared record of which night roles have finished their action, and decides whether the
 * night may end. The companion holds a single lazily created object that callers reach through
 * getInstance or instance, and renewNightStatus swaps that shared object for another one. Each
 * role has one Boolean flag that starts false, plus a second property name that reads and writes
 * the same flag. clearFlags puts every flag back to false on the object it is called on.
 * nightCanEnd does not read these flags itself; it builds a fresh object for each of 64 role
 * classes and combines their canEnd answers.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.jobs.night.Attar
import com.weltenia.mafia.jobs.night.Bomber
import com.weltenia.mafia.jobs.night.CardExchange
import com.weltenia.mafia.jobs.night.CastAway
import com.weltenia.mafia.jobs.night.Charlatan
import com.weltenia.mafia.jobs.night.CitizenKane
import com.weltenia.mafia.jobs.night.Clever
import com.weltenia.mafia.jobs.night.Commander
import com.weltenia.mafia.jobs.night.Commando
import com.weltenia.mafia.jobs.night.Constantine
import com.weltenia.mafia.jobs.night.Corona
import com.weltenia.mafia.jobs.night.Detective
import com.weltenia.mafia.jobs.night.DieHard
import com.weltenia.mafia.jobs.night.Doctor
import com.weltenia.mafia.jobs.night.DoctorLector
import com.weltenia.mafia.jobs.night.FaceOff
import com.weltenia.mafia.jobs.night.Felon
import com.weltenia.mafia.jobs.night.FinalShot
import com.weltenia.mafia.jobs.night.Fraud
import com.weltenia.mafia.jobs.night.GoodMan
import com.weltenia.mafia.jobs.night.Guard
import com.weltenia.mafia.jobs.night.Guardian
import com.weltenia.mafia.jobs.night.Gunman
import com.weltenia.mafia.jobs.night.Hacker
import com.weltenia.mafia.jobs.night.Illusionist
import com.weltenia.mafia.jobs.night.Interrogator
import com.weltenia.mafia.jobs.night.Investigator
import com.weltenia.mafia.jobs.night.JackSparrow
import com.weltenia.mafia.jobs.night.Jigsaw
import com.weltenia.mafia.jobs.night.Jupiter
import com.weltenia.mafia.jobs.night.Killer
import com.weltenia.mafia.jobs.night.LastVenom
import com.weltenia.mafia.jobs.night.MafiaGroup
import com.weltenia.mafia.jobs.night.Mason
import com.weltenia.mafia.jobs.night.Matador
import com.weltenia.mafia.jobs.night.Natasha
import com.weltenia.mafia.jobs.night.Nato
import com.weltenia.mafia.jobs.night.Nostradamus
import com.weltenia.mafia.jobs.night.Ocean
import com.weltenia.mafia.jobs.night.Pablo
import com.weltenia.mafia.jobs.night.PoisonMaker
import com.weltenia.mafia.jobs.night.Priest
import com.weltenia.mafia.jobs.night.Professional
import com.weltenia.mafia.jobs.night.Psychologist
import com.weltenia.mafia.jobs.night.Reporter
import com.weltenia.mafia.jobs.night.Researcher
import com.weltenia.mafia.jobs.night.RussianRoulette
import com.weltenia.mafia.jobs.night.Saba
import com.weltenia.mafia.jobs.night.Saint
import com.weltenia.mafia.jobs.night.SalesMan
import com.weltenia.mafia.jobs.night.SalvationAngel
import com.weltenia.mafia.jobs.night.SherlockHolmes
import com.weltenia.mafia.jobs.night.SleepWalker
import com.weltenia.mafia.jobs.night.Smith
import com.weltenia.mafia.jobs.night.Sniper
import com.weltenia.mafia.jobs.night.Snowman
import com.weltenia.mafia.jobs.night.SpecialDetective
import com.weltenia.mafia.jobs.night.Spider
import com.weltenia.mafia.jobs.night.Thief
import com.weltenia.mafia.jobs.night.Vertigo
import com.weltenia.mafia.jobs.night.Voodoo
import com.weltenia.mafia.jobs.night.Wrecker
import com.weltenia.mafia.jobs.night.Yakuza
import com.weltenia.mafia.jobs.night.Zodiac

/**
 * A new object starts with every flag false. Only the object held in the companion is the one
 * getInstance hands out, so flags set on any other object are not seen through getInstance until
 * renewNightStatus installs that object.
 */
class NightStatus{

    companion object {
        /**
         * Null until the first getInstance call or until renewNightStatus stores an object. After
         * that it stays non-null, because nothing here sets it back to null.
         */
        private var current: NightStatus? = null
        /**
         * The JVM getter is renamed to instanceOf because the default getter name for a property
         * called instance would be getInstance, which would clash with the companion function of
         * that name. Reading instance simply delegates to that function, so both routes return the
         * same object and both create it on first use.
         */
        @get:JvmName("instanceOf") val instance: NightStatus get() = getInstance()

        /**
         * Creates the shared object on the first call and returns the same one on later calls.
         * Example: the first call finds current null, builds a NightStatus with all flags false
         * and returns it; a second call skips the if and returns that same object.
         */
        fun getInstance() : NightStatus {
            if (current == null){
                // Built with the no-argument constructor, so the new shared object starts with
                // every flag false.
                current = NightStatus()
            }
            // The branch above fills current whenever it was null, so the non-null assertion holds
            // once that branch has run.
            return current!!
        }
    }

    /**
     * Although this is an instance method, it writes the companion's shared slot. Calling it on
     * any NightStatus object therefore replaces what getInstance and instance return from then on,
     * and the receiver itself is left unchanged. Passing the object already held changes nothing.
     * After a swap, the previous shared object's flags are no longer reached through getInstance.
     */
    fun renewNightStatus(nightStatus: NightStatus) {
        current = nightStatus
    }

    /**
     * Resets each of the 61 flags to false on this object only, which is the shared one only if
     * this is the object getInstance returns. The flags are listed here by hand in alphabetical
     * order but declared in a different order below. A flag added to the class must also be added
     * to this list, or it keeps its value across calls.
     */
    fun clearFlags() {

        this.isAttarJobDone = false
        this.isBomberJobDone = false
        this.isCardExchangerDone = false
        this.isCastAwayJobDone = false
        this.isCharlatanJobDone = false
        this.isCitizenKaneJobDone = false
        this.isCleverJobDone = false
        this.isCommanderJobDone = false
        this.isCommandoJobDone = false
        this.isConstantineJobDone = false
        this.isCoronaJobDone = false
        this.isDetectiveJobDone = false
        this.isDieHardJobDone = false
        this.isDoctorJobDone = false
        this.isDoctorLectorJobDone = false
        this.isFaceOffCardDone = false
        this.isFelonJobDone = false
        this.isFinalShotJobDone = false
        this.isFraudJobDone = false
        this.isGuardJobDone = false
        this.isGuardianJobDone = false
        this.isGunmanJobDone = false
        this.isHackerJobDone = false
        this.isIllusionistJobDone = false
        this.isInterrogatorJobDone = false
        this.isInvestigatorDone = false
        this.isJackSparrowJobDone = false
        this.isJigsawJobDone = false
        this.isJupiterJobDone = false
        this.isKillerJobDone = false
        this.isLastVenomJobDone = false
        this.isMafiaJobDone = false
        this.isMasonJobDone = false
        this.isMatadorJobDone = false
        this.isNatashaJobDone = false
        this.isNostradamusJobDone = false
        this.isOceanJobDone = false
        this.isPabloJobDone = false
        this.isPriestJobDone = false
        this.isProfessionalJobDone = false
        this.isPsychologistJobDone = false
        this.isReporterJobDone = false
        this.isResearcherJobDone = false
        this.isRussianRouletteJobDone = false
        this.isSabaJobDone = false
        this.isSaintJobDone = false
        this.isSalesManJobDone = false
        this.isSalvationAngelJobDone = false
        this.isSherlockHolmesJobDone = false
        this.isSleepWalkerJobDone = false
        this.isSmithJobDone = false
        this.isSniperJobDone = false
        this.isSnowmanJobDone = false
        this.isSpecialDetectiveJobDone = false
        this.isSpiderJobDone = false
        this.isThiefJobDone = false
        this.isVertigoDone = false
        this.isVoodooJobDone = false
        this.isWreckerJobDone = false
        this.isYakuzaJobDone = false
        this.isZodiacJobDone = false
    }

    // Every role is asked, even after one has already refused to end the night
    fun nightCanEnd(): Boolean {
        // Each call builds a new role object, so canEnd can only rely on what that constructor
        // prepares or on state kept outside the object; this method keeps nothing between calls.
        // The calls run in this fixed order, Doctor first and CastAway last, so any effects they
        // have happen in that order every time.
        val doctorCanEnd = Doctor().canEnd()
        val psychologistCanEnd = Psychologist().canEnd()
        val detectiveCanEnd = Detective().canEnd()
        val professionalCanEnd = Professional().canEnd()
        val dieHardCanEnd = DieHard().canEnd()
        val salesManCanEnd = SalesMan().canEnd()
        val sleepWalkerCanEnd = SleepWalker().canEnd()
        val gunmanCanEnd = Gunman().canEnd()
        val salvationAngelCanEnd = SalvationAngel().canEnd()
        val constantineCanEnd = Constantine().canEnd()
        val guardCanEnd = Guard().canEnd()
        val hackerCanEnd = Hacker().canEnd()
        val cleverCanEnd = Clever().canEnd()
        val citizenKaneCanEnd = CitizenKane().canEnd()
        val reporterCanEnd = Reporter().canEnd()
        val sabaCanEnd = Saba().canEnd()
        val masonCanEnd = Mason().canEnd()
        val specialDetectiveCanEnd = SpecialDetective().canEnd()
        val guardianCanEnd = Guardian().canEnd()
        val commandoCanEnd = Commando().canEnd()
        val doctorLectorCanEnd = DoctorLector().canEnd()
        val charlatanCanEnd = Charlatan().canEnd()
        val natoCanEnd = Nato().canEnd()
        val investigatorCanEnd = Investigator().canEnd()
        val thiefCanEnd = Thief().canEnd()
        val goodManCanEnd = GoodMan().canEnd()
        val poisonMakerCanEnd = PoisonMaker().canEnd()
        val matadorCanEnd = Matador().canEnd()
        val nostradamusCanEnd = Nostradamus().canEnd()
        val coronaCanEnd = Corona().canEnd()
        val felonCanEnd = Felon().canEnd()
        val killerCanEnd = Killer().canEnd()
        val mafiaGroupCanEnd = MafiaGroup().canEnd()
        val finalShotCanEnd = FinalShot().canEnd()
        val vertigoCanEnd = Vertigo().canEnd()
        val cardExchangeCanEnd = CardExchange().canEnd()
        val faceOffCanEnd = FaceOff().canEnd()
        val fraudCanEnd = Fraud().canEnd()
        val researcherCanEnd = Researcher().canEnd()
        val interrogatorCanEnd = Interrogator().canEnd()
        val wreckerCanEnd = Wrecker().canEnd()
        val yakuzaCanEnd = Yakuza().canEnd()
        val jupiterCanEnd = Jupiter().canEnd()
        val jackSparrowCanEnd = JackSparrow().canEnd()
        val bomberCanEnd = Bomber().canEnd()
        val zodiacCanEnd = Zodiac().canEnd()
        val oceanCanEnd = Ocean().canEnd()
        val illusionistCanEnd = Illusionist().canEnd()
        val commanderCanEnd = Commander().canEnd()
        val priestCanEnd = Priest().canEnd()
        val natashaCanEnd = Natasha().canEnd()
        val sherlockHolmesCanEnd = SherlockHolmes().canEnd()
        val snowmanCanEnd = Snowman().canEnd()
        val russianRouletteCanEnd = RussianRoulette().canEnd()
        val lastVenomCanEnd = LastVenom().canEnd()
        val sniperCanEnd = Sniper().canEnd()
        val smithCanEnd = Smith().canEnd()
        val voodooCanEnd = Voodoo().canEnd()
        val saintCanEnd = Saint().canEnd()
        val jigsawCanEnd = Jigsaw().canEnd()
        val spiderCanEnd = Spider().canEnd()
        val attarCanEnd = Attar().canEnd()
        val pabloCanEnd = Pablo().canEnd()
        // Adding a role to the night means adding a line here and adding its name to the chain
        // below. A value computed here but left out of the chain would still be called yet would
        // not affect the result.
        val castAwayCanEnd = CastAway().canEnd()
        // The result is true only when all 64 answers are true. Example: if 63 roles return true
        // and Sniper returns false, the chain becomes false at sniperCanEnd, but every canEnd has
        // already run because the values were collected above. Nato, GoodMan and PoisonMaker are
        // asked here yet have no done flag in this class, so the roles checked and the flags kept
        // are not the same list.
        return doctorCanEnd &&
                psychologistCanEnd &&
                detectiveCanEnd &&
                professionalCanEnd &&
                dieHardCanEnd &&
                salesManCanEnd &&
                sleepWalkerCanEnd &&
                gunmanCanEnd &&
                salvationAngelCanEnd &&
                constantineCanEnd &&
                guardCanEnd &&
                hackerCanEnd &&
                cleverCanEnd &&
                citizenKaneCanEnd &&
                reporterCanEnd &&
                sabaCanEnd &&
                masonCanEnd &&
                specialDetectiveCanEnd &&
                guardianCanEnd &&
                commandoCanEnd &&
                doctorLectorCanEnd &&
                charlatanCanEnd &&
                natoCanEnd &&
                investigatorCanEnd &&
                thiefCanEnd &&
                goodManCanEnd &&
                poisonMakerCanEnd &&
                matadorCanEnd &&
                nostradamusCanEnd &&
                coronaCanEnd &&
                felonCanEnd &&
                killerCanEnd &&
                mafiaGroupCanEnd &&
                finalShotCanEnd &&
                vertigoCanEnd &&
                cardExchangeCanEnd &&
                faceOffCanEnd &&
                fraudCanEnd &&
                researcherCanEnd &&
                interrogatorCanEnd &&
                wreckerCanEnd &&
                yakuzaCanEnd &&
                jupiterCanEnd &&
                jackSparrowCanEnd &&
                bomberCanEnd &&
                zodiacCanEnd &&
                oceanCanEnd &&
                illusionistCanEnd &&
                commanderCanEnd &&
                priestCanEnd &&
                natashaCanEnd &&
                sherlockHolmesCanEnd &&
                snowmanCanEnd &&
                russianRouletteCanEnd &&
                lastVenomCanEnd &&
                sniperCanEnd &&
                smithCanEnd &&
                voodooCanEnd &&
                saintCanEnd &&
                jigsawCanEnd &&
                spiderCanEnd &&
                attarCanEnd &&
                pabloCanEnd &&
                castAwayCanEnd
    }

    /**
     * Each flag starts false. Nothing in this class sets one to true; only callers outside it
     * change them upward, and clearFlags sets them back. Most are named is<Role>JobDone, but
     * isInvestigatorDone, isVertigoDone, isCardExchangerDone and isFaceOffCardDone drop Job.
     * isCardExchangerDone, isFaceOffCardDone and isMafiaJobDone also differ from the class names
     * CardExchange, FaceOff and MafiaGroup, so callers must use these exact spellings.
     */
    var isDoctorJobDone = false
    var isPsychologistJobDone = false
    var isDetectiveJobDone = false
    var isProfessionalJobDone = false
    var isDieHardJobDone = false
    var isSalesManJobDone = false
    var isSleepWalkerJobDone = false
    var isGunmanJobDone = false
    var isSalvationAngelJobDone = false
    var isConstantineJobDone = false
    var isGuardJobDone = false
    var isHackerJobDone = false
    var isCleverJobDone = false
    var isCitizenKaneJobDone = false
    var isReporterJobDone = false
    var isSabaJobDone = false
    var isMasonJobDone = false
    var isSpecialDetectiveJobDone = false
    var isGuardianJobDone = false
    var isCommandoJobDone = false
    var isDoctorLectorJobDone = false
    var isCharlatanJobDone = false
    var isInvestigatorDone = false
    var isThiefJobDone = false
    var isMatadorJobDone = false
    var isNostradamusJobDone = false
    var isCoronaJobDone = false
    var isFelonJobDone = false
    var isKillerJobDone = false
    var isMafiaJobDone = false //mafia
    var isFinalShotJobDone = false
    var isVertigoDone = false
    var isCardExchangerDone = false
    var isFaceOffCardDone = false
    var isFraudJobDone = false
    var isResearcherJobDone = false
    var isInterrogatorJobDone = false
    var isWreckerJobDone = false
    var isYakuzaJobDone = false
    var isJackSparrowJobDone = false
    var isBomberJobDone = false
    var isOceanJobDone = false
    var isIllusionistJobDone = false
    var isCommanderJobDone = false
    var isPriestJobDone = false
    var isNatashaJobDone = false
    var isSherlockHolmesJobDone = false
    var isSnowmanJobDone = false
    var isRussianRouletteJobDone = false
    var isSniperJobDone = false
    var isVoodooJobDone = false
    var isSaintJobDone = false
    var isJigsawJobDone = false
    var isSpiderJobDone = false
    var isAttarJobDone = false
    var isPabloJobDone = false
    var isCastAwayJobDone = false
    var isZodiacJobDone = false
    var isLastVenomJobDone = false
    var isSmithJobDone = false
    /**
     * The declaration order here differs from the order in clearFlags and in nightCanEnd. When
     * adding a role, check all three lists plus the alias list below rather than relying on
     * position.
     */
    var isJupiterJobDone = false

    // Callers also read and write the flags without the "is" prefix.
    @set:JvmName("doctorJobDoneSet") var doctorJobDone: Boolean get() = isDoctorJobDone; set(v) { isDoctorJobDone = v }
    /**
     * Each alias has no backing field: its getter and setter forward to the is-prefixed flag, so
     * both names always show the same value. Kotlin already gives the is-prefixed property a JVM
     * setter named set<Role>JobDone, and by default this alias would get the same setter name.
     * Renaming the setter with JvmName, here to psychologistJobDoneSet, avoids that clash, while
     * the alias getter get<Role>JobDone does not collide with is<Role>JobDone.
     */
    @set:JvmName("psychologistJobDoneSet") var psychologistJobDone: Boolean get() = isPsychologistJobDone; set(v) { isPsychologistJobDone = v }
    @set:JvmName("detectiveJobDoneSet") var detectiveJobDone: Boolean get() = isDetectiveJobDone; set(v) { isDetectiveJobDone = v }
    @set:JvmName("professionalJobDoneSet") var professionalJobDone: Boolean get() = isProfessionalJobDone; set(v) { isProfessionalJobDone = v }
    @set:JvmName("dieHardJobDoneSet") var dieHardJobDone: Boolean get() = isDieHardJobDone; set(v) { isDieHardJobDone = v }
    @set:JvmName("salesManJobDoneSet") var salesManJobDone: Boolean get() = isSalesManJobDone; set(v) { isSalesManJobDone = v }
    @set:JvmName("sleepWalkerJobDoneSet") var sleepWalkerJobDone: Boolean get() = isSleepWalkerJobDone; set(v) { isSleepWalkerJobDone = v }
    @set:JvmName("gunmanJobDoneSet") var gunmanJobDone: Boolean get() = isGunmanJobDone; set(v) { isGunmanJobDone = v }
    @set:JvmName("salvationAngelJobDoneSet") var salvationAngelJobDone: Boolean get() = isSalvationAngelJobDone; set(v) { isSalvationAngelJobDone = v }
    @set:JvmName("constantineJobDoneSet") var constantineJobDone: Boolean get() = isConstantineJobDone; set(v) { isConstantineJobDone = v }
    @set:JvmName("guardJobDoneSet") var guardJobDone: Boolean get() = isGuardJobDone; set(v) { isGuardJobDone = v }
    @set:JvmName("hackerJobDoneSet") var hackerJobDone: Boolean get() = isHackerJobDone; set(v) { isHackerJobDone = v }
    @set:JvmName("cleverJobDoneSet") var cleverJobDone: Boolean get() = isCleverJobDone; set(v) { isCleverJobDone = v }
    @set:JvmName("citizenKaneJobDoneSet") var citizenKaneJobDone: Boolean get() = isCitizenKaneJobDone; set(v) { isCitizenKaneJobDone = v }
    @set:JvmName("reporterJobDoneSet") var reporterJobDone: Boolean get() = isReporterJobDone; set(v) { isReporterJobDone = v }
    @set:JvmName("sabaJobDoneSet") var sabaJobDone: Boolean get() = isSabaJobDone; set(v) { isSabaJobDone = v }
    @set:JvmName("masonJobDoneSet") var masonJobDone: Boolean get() = isMasonJobDone; set(v) { isMasonJobDone = v }
    @set:JvmName("specialDetectiveJobDoneSet") var specialDetectiveJobDone: Boolean get() = isSpecialDetectiveJobDone; set(v) { isSpecialDetectiveJobDone = v }
    @set:JvmName("guardianJobDoneSet") var guardianJobDone: Boolean get() = isGuardianJobDone; set(v) { isGuardianJobDone = v }
    @set:JvmName("commandoJobDoneSet") var commandoJobDone: Boolean get() = isCommandoJobDone; set(v) { isCommandoJobDone = v }
    @set:JvmName("doctorLectorJobDoneSet") var doctorLectorJobDone: Boolean get() = isDoctorLectorJobDone; set(v) { isDoctorLectorJobDone = v }
    @set:JvmName("charlatanJobDoneSet") var charlatanJobDone: Boolean get() = isCharlatanJobDone; set(v) { isCharlatanJobDone = v }
    /**
     * Forwards to isInvestigatorDone, so this alias also lacks Job, and its JVM setter is
     * investigatorDoneSet.
     */
    @set:JvmName("investigatorDoneSet") var investigatorDone: Boolean get() = isInvestigatorDone; set(v) { isInvestigatorDone = v }
    @set:JvmName("thiefJobDoneSet") var thiefJobDone: Boolean get() = isThiefJobDone; set(v) { isThiefJobDone = v }
    @set:JvmName("matadorJobDoneSet") var matadorJobDone: Boolean get() = isMatadorJobDone; set(v) { isMatadorJobDone = v }
    @set:JvmName("nostradamusJobDoneSet") var nostradamusJobDone: Boolean get() = isNostradamusJobDone; set(v) { isNostradamusJobDone = v }
    @set:JvmName("coronaJobDoneSet") var coronaJobDone: Boolean get() = isCoronaJobDone; set(v) { isCoronaJobDone = v }
    @set:JvmName("felonJobDoneSet") var felonJobDone: Boolean get() = isFelonJobDone; set(v) { isFelonJobDone = v }
    @set:JvmName("killerJobDoneSet") var killerJobDone: Boolean get() = isKillerJobDone; set(v) { isKillerJobDone = v }
    /**
     * Writing mafiaJobDone changes isMafiaJobDone, the same field that clearFlags resets, so the
     * two names can never disagree.
     */
    @set:JvmName("mafiaJobDoneSet") var mafiaJobDone: Boolean get() = isMafiaJobDone; set(v) { isMafiaJobDone = v }
    @set:JvmName("finalShotJobDoneSet") var finalShotJobDone: Boolean get() = isFinalShotJobDone; set(v) { isFinalShotJobDone = v }
    /**
     * The Vertigo, card exchanger and face-off aliases follow their flag names without Job. Their
     * JVM setters are therefore vertigoDoneSet, cardExchangerDoneSet and faceOffCardDoneSet.
     */
    @set:JvmName("vertigoDoneSet") var vertigoDone: Boolean get() = isVertigoDone; set(v) { isVertigoDone = v }
    @set:JvmName("cardExchangerDoneSet") var cardExchangerDone: Boolean get() = isCardExchangerDone; set(v) { isCardExchangerDone = v }
    @set:JvmName("faceOffCardDoneSet") var faceOffCardDone: Boolean get() = isFaceOffCardDone; set(v) { isFaceOffCardDone = v }
    @set:JvmName("fraudJobDoneSet") var fraudJobDone: Boolean get() = isFraudJobDone; set(v) { isFraudJobDone = v }
    @set:JvmName("researcherJobDoneSet") var researcherJobDone: Boolean get() = isResearcherJobDone; set(v) { isResearcherJobDone = v }
    @set:JvmName("interrogatorJobDoneSet") var interrogatorJobDone: Boolean get() = isInterrogatorJobDone; set(v) { isInterrogatorJobDone = v }
    @set:JvmName("wreckerJobDoneSet") var wreckerJobDone: Boolean get() = isWreckerJobDone; set(v) { isWreckerJobDone = v }
    @set:JvmName("yakuzaJobDoneSet") var yakuzaJobDone: Boolean get() = isYakuzaJobDone; set(v) { isYakuzaJobDone = v }
    @set:JvmName("jackSparrowJobDoneSet") var jackSparrowJobDone: Boolean get() = isJackSparrowJobDone; set(v) { isJackSparrowJobDone = v }
    @set:JvmName("bomberJobDoneSet") var bomberJobDone: Boolean get() = isBomberJobDone; set(v) { isBomberJobDone = v }
    @set:JvmName("oceanJobDoneSet") var oceanJobDone: Boolean get() = isOceanJobDone; set(v) { isOceanJobDone = v }
    @set:JvmName("illusionistJobDoneSet") var illusionistJobDone: Boolean get() = isIllusionistJobDone; set(v) { isIllusionistJobDone = v }
    @set:JvmName("commanderJobDoneSet") var commanderJobDone: Boolean get() = isCommanderJobDone; set(v) { isCommanderJobDone = v }
    @set:JvmName("priestJobDoneSet") var priestJobDone: Boolean get() = isPriestJobDone; set(v) { isPriestJobDone = v }
    @set:JvmName("natashaJobDoneSet") var natashaJobDone: Boolean get() = isNatashaJobDone; set(v) { isNatashaJobDone = v }
    @set:JvmName("sherlockHolmesJobDoneSet") var sherlockHolmesJobDone: Boolean get() = isSherlockHolmesJobDone; set(v) { isSherlockHolmesJobDone = v }
    @set:JvmName("snowmanJobDoneSet") var snowmanJobDone: Boolean get() = isSnowmanJobDone; set(v) { isSnowmanJobDone = v }
    @set:JvmName("russianRouletteJobDoneSet") var russianRouletteJobDone: Boolean get() = isRussianRouletteJobDone; set(v) { isRussianRouletteJobDone = v }
    @set:JvmName("sniperJobDoneSet") var sniperJobDone: Boolean get() = isSniperJobDone; set(v) { isSniperJobDone = v }
    @set:JvmName("voodooJobDoneSet") var voodooJobDone: Boolean get() = isVoodooJobDone; set(v) { isVoodooJobDone = v }
    @set:JvmName("saintJobDoneSet") var saintJobDone: Boolean get() = isSaintJobDone; set(v) { isSaintJobDone = v }
    @set:JvmName("jigsawJobDoneSet") var jigsawJobDone: Boolean get() = isJigsawJobDone; set(v) { isJigsawJobDone = v }
    @set:JvmName("spiderJobDoneSet") var spiderJobDone: Boolean get() = isSpiderJobDone; set(v) { isSpiderJobDone = v }
    @set:JvmName("attarJobDoneSet") var attarJobDone: Boolean get() = isAttarJobDone; set(v) { isAttarJobDone = v }
    @set:JvmName("pabloJobDoneSet") var pabloJobDone: Boolean get() = isPabloJobDone; set(v) { isPabloJobDone = v }
    @set:JvmName("castAwayJobDoneSet") var castAwayJobDone: Boolean get() = isCastAwayJobDone; set(v) { isCastAwayJobDone = v }
    @set:JvmName("zodiacJobDoneSet") var zodiacJobDone: Boolean get() = isZodiacJobDone; set(v) { isZodiacJobDone = v }
    @set:JvmName("lastVenomJobDoneSet") var lastVenomJobDone: Boolean get() = isLastVenomJobDone; set(v) { isLastVenomJobDone = v }
    @set:JvmName("smithJobDoneSet") var smithJobDone: Boolean get() = isSmithJobDone; set(v) { isSmithJobDone = v }
    /**
     * Like every alias, Java code sees this one as getJupiterJobDone and jupiterJobDoneSet, while
     * Kotlin callers use jupiterJobDone for both reading and writing.
     */
    @set:JvmName("jupiterJobDoneSet") var jupiterJobDone: Boolean get() = isJupiterJobDone; set(v) { isJupiterJobDone = v }
}

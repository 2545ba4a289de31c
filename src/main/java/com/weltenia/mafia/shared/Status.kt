/*
 * Holds the whole mutable state of one Mafia game as a single shared object. It tracks the day and
 * night flags, counters, and the choices each role makes at night, mostly as user ids, where -1
 * means nothing chosen, RoleID.NULL means no role and Gun.NO_GUN means no gun. Callers reach it
 * through the companion's getInstance, which creates the object lazily; renewStatus swaps in
 * another object and resetStatus drops the stored one. Between nights, setNightJobClear wipes only
 * that night's choices and keeps the use counters, while resetStatus returns most fields to a
 * starting value for a new game. Several flags are also exposed under alias names with JVM
 * accessor names chosen to avoid clashes.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.clases.PlayerUser

class Status {
    /**
     * Private, so the only way to get an object is getInstance, which constructs one on the first
     * call or after resetStatus has set the stored reference to null.
     */
    private constructor()


    var currentSpecialDetectiveNegative: Int = 0
    var attarJobCount: Int = 0
    /**
     * Starts at -1, and neither resetStatus nor setNightJobClear writes it.
     */
    var coins = -1
    var castAwayDone: Boolean = false
    /**
     * Private; it is read and written only through canNostradamusDead() and
     * setCanNostradamusDead(), and resetStatus sets it back to false.
     */
    private var canNostradamusDead: Boolean = false
    var isNegotiationDone: Boolean = false
    var queryCounter: Int = 0
    var castAwayShotUserId: Int = -1
    var isShotForCastAway: Boolean = false
    var isTraderDone: Boolean = false
    var handCuffedNight: Int = -1
    var maxSpecialDetectiveNegative: Int = -1
    var playersNumber: Int = 0
    var pabloJobCount: Int = 0
    var note: String = ""
    var isSpeakingRunning: Boolean = false
    var lastVenomPlayer: Int = -1
    /**
     * Written directly by the mafia group's job and through setMafiaShotUseID().
     */
    var mafiaShotUserID: Int = -1
    var isMayorCancelVote: Boolean = false
    var spiderMaxSelect: Int = 0
    var commanderStatus: Int = -1
    var jigsawSawOwnerUserId: Int = -1
    var masonForceSelect: Boolean = false
    var isMasonReported: Boolean = false
    /**
     * resetStatus sets this to 0, and setNightJobClear leaves it unchanged, so neither method
     * advances it.
     */
    var nightCount: Int = 0
    /**
     * The only input to getJobState. Neither reset method sets it to true, so the code that
     * changes the phase must write it.
     */
    var isDay: Boolean = false
    var psychologistJobCount: Int = 0
    var natashaJobCount: Int = 0
    var jackCanExit: Boolean = false
    var reporterSelectedUserId: Int = -1
    var isDieHardNegotiate: Boolean = false
    var isMasonWrong: Boolean = false
    var shakeHandExitPlayerId: Int = -1
    var shakeHandPlayerId: Int = -1
    var detectiveSelected: Int = -1
    var finalShooterSelectedUserId: Int = -1
    /**
     * A val list: both reset methods clear it in place rather than replace it, so any caller
     * holding this list sees it emptied.
     */
    val doctorSaveUsersId = ArrayList<Int>()
    var sleepWalkerDoneRole: RoleID = RoleID.NULL
    var poisonEffectDays: Int = -1
    var isSleepWalkerDone: Boolean = false
    var terroristSelectedUserId: Int = -1
    var isDieHardRequest: Boolean = false
    var additionalMafiaShot: Int = -1
    /**
     * The setter is private, so outside code can only read this flag; inside this class only
     * resetStatus writes it, and always to false.
     */
    var isDieHardVertigoUse: Boolean = false
        private set
    var professionalShotUserID: Int = -1
    var poisonDoneNight: Int = -1
    var smithJobCount: Int = 0
    /**
     * Same private-setter rule as isDieHardVertigoUse: readable from outside, and set to false
     * only by resetStatus.
     */
    var isSalesManVertigo: Boolean = false
        private set
    var vertigoPlayerUserId: Int = -1
    /**
     * Holds PlayerUser objects rather than ids; both reset methods empty it in place.
     */
    val cardExchangeSelected = ArrayList<PlayerUser>()
    var isCitizenKaneGuess: Boolean = false
    var faceOffSelectedUserId: Int = -1
    var faceOffPlayerUserId: Int = -1
    var matadorPrevSelectedUserId: Int = -1
    var spiderJobCount: Int = 0
    var masonJobCount: Int = 0
    var isSacrificeDone: Boolean = false
    var finalShooterUserID: Int = -1
    var attarSelectedUserId: Int = -1
    var citizenKaneDoneRole: RoleID = RoleID.NULL
    var citizenKaneKillNight: Int = -1
    var isShotForLover: Boolean = false
    var isSnowballMelt: Boolean = false
    var firstInterrogatorPlayerVote: Int = -1
    var secondInterrogatorPlayerVote: Int = -1


    /**
     * Prepares for a new game. It returns this object's fields to starting values, empties the
     * shared selection lists in place, clears the hacker selections held by the AllUsers
     * singleton, and then nulls the stored instance. Several fields get -1 here instead of their
     * initializer value; for example, currentSpecialDetectiveNegative is 0 at construction but -1
     * after a reset.
     */
    fun resetStatus() {
        // This clears state in the AllUsers singleton, not in this class, so calling resetStatus
        // also changes that object.
        AllUsers.getInstance().selectedHackerList.clear()
        castAwayShotUserId = -1
        isShotForCastAway = false
        castAwayDone = false
        castAwaySelectedUserId = -1
        pabloJobCount = 0
        pabloSelectedUserId = -1
        attarSelectedUserId = -1
        attarJobCount = 0
        spiderFinish = false
        spiderJobCount = 0
        spiderSelectedUsersId.clear()
        jigsawJobCounter = 0
        jigsawSawOwnerUserId = -1
        jigsawSelectedUsersId.clear()
        saintSelectedUserId.clear()
        voodooSelectedWords = ""
        smithJobCount = 0
        strongManJobCount = 0
        strongManSelectedUserId = -1
        smithSelectedUserId = -1
        masonForceSelect = false
        masonJobCount = 0
        russianRouletteCount = 0
        commanderShotSelectedUserId = -1
        fireBack = false
        natashaSelectedUserId = -1
        priestSelectedUsersId.clear()
        natashaJobCount = 0
        priestMaxSelect = 0
        priestJobCount = 0
        commanderStatus = -1
        jackCanExit = false
        masonSelectedUserId = -1
        sacrificeSelectedUserId = -1
        isMasonWrong = false
        shakeHandExitPlayerId = -1
        terroristSelectedUserId = -1
        illusionistPrevSelectedUserId = -1
        illusionistSelectedUserId = -1
        currentSpecialDetectiveNegative = -1
        maxSpecialDetectiveNegative = -1
        finalShooterUserID = -1
        // Drops the companion's reference but not this object, whose fields still hold the reset
        // values. The next getInstance() builds a new Status from the field initializers, so code
        // that kept the old reference and code that fetches again work on different objects from
        // then on.
        current = null
        isPlayerConfirm = false
        isDieHardRequest = false
        nightCount = 0
        isDay = false
        mafiaShotUserID = -1
        doctorLectorSaveUserID = -1
        doctorSaveUsersId.clear()
        professionalShotUserID = -1
        detectiveSelected = -1
        sabaSelectedUserId = -1
        psychologistSelected = -1
        charlatanSelectedUserId = -1
        vertigoSelectedUserId = -1
        isPsychologistVertigoUse = false
        isDieHardVertigoUse = false
        isSalesManVertigo = false
        isNegotiationDone = false
        poisonEffectDays = -1
        vertigoPlayerUserId = -1
        isDieHardNegotiate = false
        additionalMafiaShot = -1
        isShotForLover = false
        warArrow = -1
        exerciseArrow = -1
        investigatorJobCount = -1
        guardJobCount = -1
        natoJobCount = -1
        felonSelectedUserId = -1
        matadorSelectedUserId = -1
        killerSelectedUserId = -1
        commandoSelectedUserId = -1
        guardSelectedUsersId.clear()
        guardianSelectedUsersId.clear()
        specialDetectiveSelectedUserId = -1
        commandoJobCount = -1
        specialDetectiveCount = -1
        finalShooterSelectedUserId = -1
        doctorMaxSave = -1
        guardFirstNightSelect = -1
        guardianMaxSelect = -1
        godfatherNegativeInquiry = -1
        salvationAngelSelected = -1
        coronaMaxSelect = -1
        cardExchangerUserId = -1
        faceOffSelectedUserId = -1
        faceOffPlayerUserId = -1
        lastVenomPlayer = -1
        cardExchangeSelected.clear()
        isSacrificeDone = false
        handCuffSelectedUserId = -1
        constantineSelectedUserId = -1
        constantineJobCount = -1
        citizenKaneJobCount = -1
        citizenKaneSelectedUserId = -1
        isCitizenKaneGuess = false
        citizenKaneDoneRole = RoleID.NULL
        citizenKaneKillNight = -1
        sixSense = false
        coronaSelectedUserId.clear()
        nostradamusSelectedUserId.clear()
        sixSenseSelectedUserId = -1
        sixSenseSelectedRoleId = RoleID.NULL
        canNostradamusDead = false
        nostradamusSelectCount = -1
        matadorPrevSelectedUserId = -1
        queryCounter = 0
        fraudJobCount = -1
        fraudSelectedUserId = -1
        interrogatorSelectedUserId.clear()
        researcherSelectedUserId = -1
        researcherConnectedPlayer = -1
        traderCitizenSelectedUserId = -1
        traderMafiaSelectedUserId = -1
        isTraderDone = false
        interrogatorJobCount = -1
        wreckerJobCount = -1
        wreckerSelectedUserId.clear()
        yakuzaJobCount = -1
        yakuzaSelectedUserId = -1
        jupiterJobCount = -1
        jupiterSelectedUserId = -1
        trade = false
        jackSparrowTalisman = -1
        jackSparrowSelectedList.clear()
        jackSparrowSelectedUserId = -1
        isJackSparrowShow = false
        bomberSelectedUserId = -1
        bomberCode = -1
        bomberJobCount = -1
        zodiacSelectedUserId = -1
        zodiacLetter = ""
        oceanSelectedUserId = -1
        oceanJobCount = -1
        gunmanShooterUserId = -1
        protectorSelectedCode = -1
        sherlockHolmesSelectedUserId = -1
        sherlockHolmesSelectedRoleID = RoleID.NULL
        snowmanSelectedUserId = -1
        snowballOwner = -1
        isSnowballMelt = false
        snowBallMeltingNight = -1
        russianRouletteSelectedUserId = -1
        russianRouletteNumber = -1
        lastVenomSelectedUserId = -1
        sniperJobCount = 0
        sniperSelectedUserId = -1
        voodooSelectedUserId = -1
        voodooJobCount = 0
        note = ""
    }

    /**
     * A plain assignment; the mafiaShotUseID alias property further down sends its setter through
     * this method.
     */
    fun setMafiaShotUseID(mafiaShotUseID: Int) {
        this.mafiaShotUserID = mafiaShotUseID
    }


    /**
     * Of the fields in this group, only fireBack is written by a reset method: resetStatus sets it
     * to false.
     */
    var doctorLectorAllSavesCount: Int = 0
    var doctorLectorSaveItSelfCount: Int = 0
    var charlatanMafiaJobCount: Int = 0
    var charlatanCitizenJobCount: Int = 0
    var fireBack: Boolean = false
    var dieHardJobCount: Int = 0


    companion object {

        /**
         * Has two values only; getJobState picks one from isDay.
         */
        enum class GameState { Day, Night }

        /**
         * The shared object: null before the first getInstance call and after resetStatus, and
         * replaced by renewStatus.
         */
        private var current: Status? = null
        /**
         * A property form of getInstance. Its JVM getter is renamed instanceOf because the default
         * name getInstance would clash with the function below.
         */
        @get:JvmName("instanceOf") val instance: Status get() = getInstance()

        @JvmStatic
        fun getInstance(): Status {
            // Lazy creation. The first call, or the first call after resetStatus, builds a new
            // Status with every field at its initializer value; later calls return that same
            // object.
            if (current == null) {
                current = Status()
            }
            return current!!
        }
    }

    /**
     * An instance method that still replaces the companion's stored object. After
     * status.renewStatus(other), every getInstance() returns other, whichever object the call was
     * made on.
     */
    fun renewStatus(status: Status) {
        current = status
    }


    /**
     * Runs between nights to forget that night's choices: selected ids go back to -1, chosen roles
     * to RoleID.NULL, gun kinds to Gun.NO_GUN, and selection lists are emptied. Job counters,
     * nightCount and isDay are left alone, so counts of how often a role has acted carry over from
     * night to night.
     */
    fun setNightJobClear() {
        castAwayShotUserId = -1
        castAwaySelectedUserId = -1
        pabloSelectedUserId = -1
        attarSelectedUserId = -1
        commandoSelectedUserId = -1
        spiderSelectedUsersId.clear()
        jigsawSawOwnerUserId = -1
        jigsawSelectedUsersId.clear()
        saintSelectedUserId.clear()
        voodooSelectedWords = ""
        strongManSelectedUserId = -1
        smithSelectedUserId = -1
        commanderShotSelectedUserId = -1
        natashaSelectedUserId = -1
        priestSelectedUsersId.clear()
        commanderStatus = -1
        sacrificeSelectedUserId = -1
        vertigoSelectedUserId = -1
        terroristSelectedUserId = -1
        // These two copies must run before illusionistSelectedUserId and matadorSelectedUserId are
        // set to -1 further down. For example, a matador choice of 7 tonight becomes
        // matadorPrevSelectedUserId 7 for the next night, while matadorSelectedUserId becomes -1.
        // Reversing the order would leave both previous values at -1.
        illusionistPrevSelectedUserId = illusionistSelectedUserId
        matadorPrevSelectedUserId = matadorSelectedUserId
        doctorSaveUsersId.clear()
        salesManSelectedUserID = -1
        cleverSelectedUserId = -1
        cleverSelectedRoleId = RoleID.NULL
        detectiveSelected = -1
        doctorLectorSaveUserID = -1
        mafiaShotUserID = -1
        sabaSelectedUserId = -1
        poisonMakerSelectedUserId = -1
        negotiatorUserId = -1
        negotiatorUserRoleId = RoleID.NULL
        isDieHardRequest = false
        professionalShotUserID = -1
        charlatanSelectedUserId = -1
        psychologistSelected = -1
        reporterSelectedUserId = -1
        isMayorCancelVote = false
        mayorSelected = -1
        additionalMafiaShot = -1
        masonSelectedUserId = -1
        isSleepWalkerDone = false
        sleepWalkerDoneRole = RoleID.NULL
        // Gun.NO_GUN is the empty value for the two gun kinds, just as -1 is for the user ids.
        gunmanFirstGunKind = Gun.NO_GUN
        gunmanSecondGunKind = Gun.NO_GUN
        gunmanSelectedFirstUserId = -1
        gunmanSelectedSecondUserId = -1
        investigatorSelectedUserId = -1
        guardSelectedUsersId.clear()
        guardianSelectedUsersId.clear()
        natoSelectedUserId = -1
        natoSelectedRoleId = RoleID.NULL
        thiefFirstSelectedUserId = -1
        thiefSecondSelectedUserId = -1
        killerSelectedUserId = -1
        matadorSelectedUserId = -1
        salvationAngelSelected = -1
        isSpeakingRunning = false
        specialDetectiveSelectedUserId = -1
        finalShooterSelectedUserId = -1
        felonSelectedUserId = -1
        cardExchangeSelected.clear()
        faceOffSelectedUserId = -1
        constantineSelectedUserId = -1
        citizenKaneSelectedUserId = -1
        coronaSelectedUserId.clear()
        nostradamusSelectedUserId.clear()
        sixSenseSelectedUserId = -1
        sixSenseSelectedRoleId = RoleID.NULL
        fraudSelectedUserId = -1
        interrogatorSelectedUserId.clear()
        researcherSelectedUserId = -1
        researcherConnectedPlayer = -1
        traderMafiaSelectedUserId = -1
        traderCitizenSelectedUserId = -1
        wreckerSelectedUserId.clear()
        yakuzaSelectedUserId = -1
        jupiterSelectedUserId = -1
        jackSparrowSelectedUserId = -1
        bomberSelectedUserId = -1
        bomberCode = -1
        zodiacSelectedUserId = -1
        zodiacLetter = ""
        oceanSelectedUserId = -1
        illusionistSelectedUserId = -1
        gunmanShooterUserId = -1
        protectorSelectedCode = -1
        isMasonWrong = false
        sherlockHolmesSelectedUserId = -1
        sherlockHolmesSelectedRoleID = RoleID.NULL
        snowmanSelectedUserId = -1
        russianRouletteSelectedUserId = -1
        russianRouletteNumber = -1
        lastVenomSelectedUserId = -1
        sniperSelectedUserId = -1
        voodooSelectedUserId = -1
    }


    var castAwaySelectedUserId: Int = -1
    var pabloSelectedUserId: Int = -1
    /**
     * Declared var, but both reset methods only call clear() on it, so the list object stays the
     * same unless a caller assigns a new one.
     */
    var spiderSelectedUsersId = ArrayList<Int>()
    var jigsawSelectedUsersId = ArrayList<Int>()
    var saintSelectedUserId = ArrayList<Int>()
    var voodooSelectedWords: String = ""
    var voodooJobCount: Int = 0
    var voodooSelectedUserId: Int = -1
    var spiderFinish: Boolean = false
    var strongManJobCount: Int = 0
    var strongManSelectedUserId: Int = -1
    var jigsawJobCounter: Int = 0
    var smithSelectedUserId: Int = -1
    var russianRouletteCount: Int = 0
    var russianRouletteSelectedUserId: Int = -1
    var russianRouletteNumber: Int = -1
    var natashaSelectedUserId: Int = -1
    val priestSelectedUsersId = ArrayList<Int>()
    var priestMaxSelect: Int = 0
    var priestJobCount: Int = 0
    var masonSelectedUserId: Int = -1
    var sacrificeSelectedUserId: Int = -1
    /**
     * Private; hasTrade and setTrade are its only accessors, and resetStatus sets it back to
     * false.
     */
    private var trade: Boolean = false




    var commanderShotSelectedUserId: Int = -1




    var doctorLectorSaveUserID: Int = -1
    var salesManSelectedUserID: Int = -1
    var psychologistSelected: Int = -1
    var charlatanSelectedUserId: Int = -1
    var vertigoSelectedUserId: Int = -1
    /**
     * Private setter like the other vertigo flags: only resetStatus writes it in this class, to
     * false.
     */
    var isPsychologistVertigoUse: Boolean = false
        private set


    var cleverSelectedRoleId: RoleID = RoleID.NULL
    var cleverSelectedUserId: Int = -1
    var mayorJobCount: Int = 0
    var mayorSelected: Int = -1
    var thiefFirstSelectedUserId = -1
    var thiefSecondSelectedUserId = -1
    var salvationAngelSelected = -1
    var salvationAngelJobCount = -1
    var salesManJobCount = -1
    var specialDetectiveCount = -1
    var investigatorJobCount = -1
    var doctorMaxSave = -1
    var guardJobCount = -1
    var natoJobCount = -1
    var commandoJobCount = -1
    var godfatherNegativeInquiry = -1
    var sabaJobCount = -1
    var sabaSelectedUserId = -1
    var poisonMakerSelectedUserId = -1
    var negotiatorUserId = -1
    var negotiatorUserRoleId = RoleID.NULL
    var warArrow = -1
    var exerciseArrow = -1
    var gunmanFirstGunKind = Gun.NO_GUN
    var gunmanSecondGunKind = Gun.NO_GUN
    var gunmanSelectedFirstUserId = -1
    var gunmanSelectedSecondUserId = -1
    var investigatorSelectedUserId = -1
    val guardSelectedUsersId = ArrayList<Int>()
    var guardFirstNightSelect = -1
    var natoSelectedUserId = -1
    var natoSelectedRoleId = RoleID.NULL
    var killerSelectedUserId = -1
    var felonSelectedUserId = -1
    var matadorSelectedUserId = -1
    var commandoSelectedUserId = -1
    val guardianSelectedUsersId = ArrayList<Int>()
    var guardianMaxSelect = -1
    var specialDetectiveSelectedUserId = -1
    var cardExchangerUserId = -1
    var citizenKaneSelectedUserId = -1
    /**
     * Private; reached only through hasSixSense and setSixSense, and resetStatus sets it back to
     * false.
     */
    private var sixSense = false
    val coronaSelectedUserId = ArrayList<Int>()
    var coronaMaxSelect = -1
    val nostradamusSelectedUserId = ArrayList<Int>()
    var sixSenseSelectedUserId = -1
    var sixSenseSelectedRoleId = RoleID.NULL
    var constantineSelectedUserId = -1
    var fraudJobCount = -1
    var fraudSelectedUserId = -1
    val interrogatorSelectedUserId = ArrayList<Int>()
    var researcherSelectedUserId = -1
    var researcherConnectedPlayer = -1
    var traderMafiaSelectedUserId = -1
    var traderCitizenSelectedUserId = -1
    val wreckerSelectedUserId = ArrayList<Int>()
    var yakuzaSelectedUserId = -1
    var jupiterSelectedUserId = -1
    var jackSparrowSelectedUserId = -1
    var jackSparrowSelectedList = ArrayList<Int>()
    var bomberSelectedUserId = -1
    var bomberCode = -1
    var zodiacSelectedUserId = -1
    var zodiacLetter = ""
    var oceanSelectedUserId = -1
    var illusionistSelectedUserId = -1
    var illusionistPrevSelectedUserId = -1
    var sniperSelectedUserId = -1
    var handCuffSelectedUserId = -1
    var nostradamusSide = -1
    var snowballOwner = -1
    var snowBallMeltingNight = -1
    var professionalJobCount = 0
    var jackSparrowTalisman = -1
    var sherlockHolmesSelectedUserId = -1
    var sherlockHolmesSelectedRoleID = RoleID.NULL
    var snowmanSelectedUserId = -1
    var lastVenomSelectedUserId = -1
    var detectiveJobCount: Int = 0
    var doctorAllSavesCount: Int = 0
    var doctorSaveItSelfCount: Int = 0
    var isJackSparrowShow: Boolean = false
    var isPlayerConfirm: Boolean = false
    var sniperJobCount: Int = 0
    var nightLikeDayNight = -1
    var protectorSelectedCode = -1
    var gunmanShooterUserId = -1
    var cleverJobCount = -1
    var thiefJobCount = -1
    var sleepWalkerJobCount = -1
    var constantineJobCount = -1
    var citizenKaneJobCount = -1
    var nostradamusSelectCount = -1
    var interrogatorJobCount = -1
    var wreckerJobCount = -1
    var jupiterJobCount = -1
    var yakuzaJobCount = -1
    var bomberJobCount = -1
    var oceanJobCount = -1


    /**
     * A Java-style getter and setter pair for the private sixSense flag.
     */
    fun hasSixSense(): Boolean {
        return sixSense
    }

    fun setSixSense(sixSense: Boolean) {
        this.sixSense = sixSense
    }

    /**
     * Shares its name with the private property it returns: Kotlin resolves canNostradamusDead()
     * to this function and the bare name to the field.
     */
    fun canNostradamusDead(): Boolean {
        return canNostradamusDead
    }

    fun setCanNostradamusDead(canNostradamusDead: Boolean) {
        this.canNostradamusDead = canNostradamusDead
    }

    fun hasTrade(): Boolean {
        return trade
    }

    fun setTrade(trade: Boolean) {
        this.trade = trade
    }

    // Set by a day job started at night (the terrorist) so the night screen closes that day job.
    var wantToFinishDayJob: Boolean = false
    /**
     * Neither resetStatus nor setNightJobClear touches this field or wantToFinishDayJob, so both
     * keep their values until set again.
     */
    var wantToFinishDayJobId: DayJobID? = null
    /**
     * Renamed on the JVM to wantToFinishDayJobOf because the wantToFinishDayJob property already
     * generates a setter with this name and signature. It sets only the flag, and the DayJobID
     * overload below records only the id, so a caller that wants both must call both.
     */
    @JvmName("wantToFinishDayJobOf") fun setWantToFinishDayJob(finish: Boolean) { wantToFinishDayJob = finish }
    fun setWantToFinishDayJob(dayJobID: DayJobID) { wantToFinishDayJobId = dayJobID }
    /**
     * Derives the phase from isDay alone: true gives Day and false gives Night. A fresh object
     * reports Night because isDay starts false, and so does one after resetStatus.
     */
    fun getJobState(): GameState = if (isDay) GameState.Day else GameState.Night

    // Callers also use these without the "is" prefix or through the Java setter/getter form.
    @set:JvmName("mafiaShotUseIDSet") var mafiaShotUseID: Int get() = mafiaShotUserID; set(v) { setMafiaShotUseID(v) }
    /**
     * Each alias reads and writes the same backing flag as its is-prefixed property. Its setter
     * gets its own JVM name because the is-property already generates a setter with the default
     * name; for example, isMayorCancelVote yields setMayorCancelVote. Likewise, mafiaShotUseID's
     * default setter would clash with the setMafiaShotUseID() function.
     */
    @set:JvmName("mayorCancelVoteSet") var mayorCancelVote: Boolean get() = isMayorCancelVote; set(v) { isMayorCancelVote = v }
    @set:JvmName("jackSparrowShowSet") var jackSparrowShow: Boolean get() = isJackSparrowShow; set(v) { isJackSparrowShow = v }
    @set:JvmName("masonReportedSet") var masonReported: Boolean get() = isMasonReported; set(v) { isMasonReported = v }
    @set:JvmName("negotiationDoneSet") var negotiationDone: Boolean get() = isNegotiationDone; set(v) { isNegotiationDone = v }
    @set:JvmName("dieHardNegotiateSet") var dieHardNegotiate: Boolean get() = isDieHardNegotiate; set(v) { isDieHardNegotiate = v }
}

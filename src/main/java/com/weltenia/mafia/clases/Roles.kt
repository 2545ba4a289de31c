/*
 * Keeps one chosen role with its product ID, the number of copies picked and its side, plus many
 * per-role counters. Construction sets count to 1, marks the role as bought only when the product
 * ID is empty, and sorts the RoleID into at most one of the citizen, mafia or independent flags.
 * Reading name asks GetString each time. The counters all start at zero, and nothing in this class
 * changes them.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.shared.RoleID

/**
 * As a data class, equals and hashCode use only roleId and productID, so two entries with
 * different counts or counters still compare equal, and copy resets count and every counter to its
 * start value.
 */
data class Roles(val roleId: RoleID ,  val productID:String) {

    // Only plain citizens and plain mafia may be picked more than once
    var count:Int = 0
    get() {
        return field
    } set(v) {
        // Values of 1 or less are stored as given for every role, zero and negatives included;
        // larger values are kept only for CITIZEN and MAFIA, so setting 3 stores 3 on MAFIA but 1
        // on DOCTOR.
        field =
            if (v <= 1)
                v
            else {
                if (roleId == RoleID.CITIZEN || roleId == RoleID.MAFIA)
                    v
                else
                    1
            }
    }

    var isBuy:Boolean = false
    var isIndependent:Boolean = false
    var isCitizen:Boolean = false
    var isMafia:Boolean = false
    /**
     * Renamed for the JVM so these functions do not clash with the getters that the Boolean
     * properties of the same names already generate.
     */
    @JvmName("isIndependentOf") fun isIndependent() = isIndependent
    @JvmName("isCitizenOf") fun isCitizen() = isCitizen
    @JvmName("isMafiaOf") fun isMafia() = isMafia

    init {
        // Goes through the setter, and 1 passes its first branch unchanged for every role.
        count = 1
        isBuy = productID == ""


        // IDs not named in any branch leave all three flags false.
        when(roleId) {
            RoleID.CITIZEN, RoleID.DOCTOR, RoleID.PSYCHOLOGIST, RoleID.DETECTIVE, RoleID.PROFESSIONAL, RoleID.COMMANDER, RoleID.DIE_HARD,
            RoleID.MAYOR, RoleID.SALESMAN, RoleID.SLEEP_WALKER, RoleID.GUNMAN, RoleID.SALVATION_ANGEL, RoleID.GUARD , RoleID.HACKER,RoleID.CLEVER , RoleID.REPORTER ,
            RoleID.SACRIFICE , RoleID.SABA , RoleID.MASON , RoleID.SPECIAL_DETECTIVE , RoleID.GUARDIAN ,
            RoleID.COMMANDO , RoleID.CONSTANTINE , RoleID.CITIZEN_KANE , RoleID.HERO , RoleID.INTERROGATOR , RoleID.RESEARCHER , RoleID.JUPITER, RoleID.PROTECTOR,
            RoleID.OCEAN , RoleID.COWBOY , RoleID.PRIEST , RoleID.SNOWMAN, RoleID.RUSSIAN_ROULETTE , RoleID.TYLER,RoleID.SUICIDE_BOMBER, RoleID.SNIPER, RoleID.SMITH ,
            RoleID.SAINT , RoleID.SPIDER , RoleID.ATTAR -> isCitizen = true

            RoleID.MAFIA ,RoleID.DOCTOR_LECTOR ,RoleID.GODFATHER , RoleID.LOVER , RoleID.CHARLATAN, RoleID.FRAUD , RoleID.BODYGUARD,
            RoleID.NATO,RoleID.INVESTIGATOR,RoleID.THIEF, RoleID.GOOD_MAN ,  RoleID.POISON_MAKER, RoleID.MATADOR , RoleID.TERRORIST,
            RoleID.SPY ,RoleID.WRECKER,RoleID.YAKUZA , RoleID.BOMBER , RoleID.ILLUSIONIST  , RoleID.NATASHA , RoleID.STRONG_MAN ,
            RoleID.VOODOO , RoleID.PABLO ,RoleID.CAST_AWAY -> isMafia = true

            RoleID.KILLER , RoleID.JACK_SPARROW, RoleID.JOKER , RoleID.FELON , RoleID.NOSTRADAMUS , RoleID.CORONA , RoleID.ZODIAC,
            RoleID.SHERLOCK_HOLMES ,RoleID.JIGSAW-> isIndependent = true

            else -> {

            }
        }
    }

    val name: String
    get() {
        // The name is not stored, so it follows whatever GetString returns at each read.
        val s = GetString.getRoleName(roleId)
        return s
    }

    var salesManJobCount:Int = 0
    var detectiveQueryCount:Int = 0
    var silenceCount:Int = 0
    /**
     * trade and sixSense are private and are reached only through the has and set functions at the
     * end of the class.
     */
    private var trade:Boolean = false
    var spiderJobCount:Int = 0
    var masonForceSelect:Boolean = false


    var jupiterJobCount:Int = 0
    var specialDetectiveNegative:Int = 0
    var specialDetectiveCount:Int = 0
    var strongManJobCount:Int = 0
    var exerciseArrow:Int = 0
    var warArrow:Int = 0
    var wreckerJobCount:Int = 0
    var oceanJobCount:Int = 0
    var yakuzaJobCount:Int = 0
    var dieHardQueryCount:Int = 0
    var priestJobCount:Int = 0
    private var sixSense:Boolean = false
    var natashaJobCount:Int = 0
    var nostradamusSelectCount:Int = 0
    var russianRouletteCount:Int = 0
    var poisonEffectDays:Int = 0
    var priestMaxSelect:Int = 0
    var shotCount:Int = 0
    var shieldCount:Int = 0
    var charlatanCitizenJobCount:Int = 0
    var charlatanMafiaJobCount:Int = 0
    var commandoJobCount:Int = 0
    var masonJobCount:Int = 0
    var natoJobCount:Int = 0
    var fraudJobCount = 0
    var spiderMaxSelect:Int = 0
    var thiefJobCount:Int = 0

    var investigatorJobCount:Int = 0
    var maxChooseInNight:Int = 0
    var doctorSaveItSelf:Int = 0
    var doctorSavesOther:Int = 0
    var bomberJobCount:Int = 0
    var mayorJobCount:Int = 0
    var salvationAngelCount  = 0
    var sabaQueryCount = 0
    var guardJobCount = 0
    var cleverJobCount  = 0
    var negativeInquiryCount = 0
    var attarJobCount = 0
    var constantineJobCount = 0
    var smithJobCount = 0

    /**
     * Starts false and is changed only from outside this class.
     */
    var isFireBackEnable = false

    fun hasSixSense():Boolean {
       return sixSense
    }

    fun setSixSense(boolean: Boolean) {
        sixSense=boolean
    }

    fun hasTrade():Boolean {
        return trade
    }

    fun setTrade(boolean: Boolean) {
        trade=boolean
    }

}

/*
 * Copies the option values picked for a role onto a Roles object. provideValue branches on
 * roles.roleId to one helper per role, and that helper picks the target field from the option's
 * index, which starts at 1. Numeric options arrive as strings and go through getNumberFromString.
 * Toggle options arrive as Booleans and are stored as they are. The class keeps no state of its
 * own; the only shared state is the Roles passed in, and several roles write to the same fields
 * (shieldCount, maxChooseInNight, shotCount, count), so which role a field belongs to is known
 * only from roleId.
 */
package com.weltenia.mafia.clases

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.shared.RoleID

/**
 * No fields are held here, so one instance can serve any number of calls and Roles objects; every
 * effect of a call lands on the Roles argument.
 */
class RoleOptionValuesProvider {
    /**
     * Turns an option's display text into the stored integer. The "∞" symbol maps straight to
     * 1000; any other text is read by Gson as a JSON value of type Int, so "3" yields 3 and "12"
     * yields 12. Text that Gson cannot read as an integer makes this call throw rather than fall
     * back to a default, and callers here do not catch it.
     */
    fun getNumberFromString(string: String?): Int{
        // The "unlimited" option is stored as 1000
        return if (string == "∞"){
            1000
        }else{
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the Int type at runtime, so Gson is asked for
            // an Integer and not a generic value.
            val type = object : TypeToken<Int>() {}.type
            val result: Int = gson.fromJson(string,type)
            result
        }
    }
    /**
     * Routes one option change to the helper for the role's id. A role id with no branch below
     * falls into the empty else and leaves roles untouched. Likewise, each helper ignores an index
     * it has no case for. Each helper casts value with `as String` or `as Boolean` depending on
     * the index, so a value of the wrong type for that index ends in a ClassCastException.
     */
    fun provideValue(roles: Roles, index: Int, value: Any) {
        when (roles.roleId) {
            RoleID.CITIZEN -> {
                citizenProvider(roles, index, value)
            }
            RoleID.MAFIA -> {
                mafiaProvider(roles, index, value)
            }
            RoleID.DOCTOR -> {
                doctorProvider(roles, index, value)
            }
            RoleID.DOCTOR_LECTOR -> {
                doctorLectorProvider(roles, index, value)
            }
            RoleID.GODFATHER -> {
                godfatherProvider(roles, index, value)
            }
            RoleID.DETECTIVE -> {
                detectiveProvider(roles, index, value)
            }
            RoleID.PROFESSIONAL -> {
                professionalProvider(roles, index, value)
            }
            RoleID.NOSTRADAMUS -> {
                nostradamusProvider(roles, index, value)
            }
            RoleID.OCEAN -> {
                oceanProvider(roles, index, value)
            }
            RoleID.COMMANDO -> {
                commandoProvider(roles, index, value)
            }
            RoleID.GUNMAN -> {
                gunManProvider(roles, index, value)
            }
            RoleID.JUPITER -> {
                jupiterProvider(roles, index, value)
            }
            RoleID.CONSTANTINE -> {
                constantineProvider(roles, index, value)
            }
            RoleID.DIE_HARD -> {
                dieHardProvider(roles, index, value)
            }
            RoleID.MAYOR -> {
                mayorProvider(roles, index, value)
            }
            RoleID.SALESMAN -> {
                salesManProvider(roles, index, value)
            }
            RoleID.SALVATION_ANGEL -> {
                salvationAngelProvider(roles, index, value)
            }
            RoleID.CLEVER -> {
                cleverProvider(roles, index, value)
            }
            RoleID.PSYCHOLOGIST -> {
                psychologistProvider(roles, index, value)
            }
            RoleID.GUARDIAN -> {
                guardianProvider(roles, index, value)
            }
            RoleID.GUARD -> {
                guardProvider(roles, index, value)
            }
            RoleID.SPECIAL_DETECTIVE -> {
                specialDetectiveProvider(roles, index, value)
            }
            RoleID.SABA -> {
                sabaProvider(roles, index, value)
            }
            RoleID.NATO -> {
                natoProvider(roles, index, value)
            }
            RoleID.BOMBER -> {
                bomberProvider(roles, index, value)
            }
            RoleID.FRAUD -> {
                fraudProvider(roles, index, value)
            }
            RoleID.WRECKER -> {
                wreckerProvider(roles, index, value)
            }
            RoleID.YAKUZA -> {
                yakuzaProvider(roles, index, value)
            }
            RoleID.CHARLATAN -> {
                charlatanProvider(roles, index, value)
            }
            RoleID.POISON_MAKER -> {
                poisonMakerProvider(roles, index, value)
            }
            RoleID.THIEF -> {
                thiefProvider(roles, index, value)
            }
            RoleID.CORONA -> {
                coronaProvider(roles, index, value)
            }
            RoleID.KILLER -> {
                killerProvider(roles, index, value)
            }
            RoleID.JOKER -> {
                jokerProvider(roles, index, value)
            }
            RoleID.INVESTIGATOR -> {
                investigatorProvider(roles, index, value)
            }
            RoleID.PRIEST -> {
                priestProvider(roles, index, value)
            }
            RoleID.NATASHA -> {
                natashaProvider(roles, index, value)
            }
            RoleID.RUSSIAN_ROULETTE -> {
                russianRouletteProvider(roles, index, value)
            }
            RoleID.SNIPER -> {
                sniperProvider(roles, index, value)
            }
            RoleID.MASON -> {
                masonProvider(roles, index, value)
            }
            RoleID.SMITH -> {
                smithProvider(roles, index, value)
            }
            RoleID.STRONG_MAN -> {
                strongManProvider(roles, index, value)
            }
            RoleID.SPIDER -> {
                spiderProvider(roles, index, value)
            }
            RoleID.ATTAR -> {
                attarProvider(roles, index, value)
            }
            else -> {}
        }
    }

    fun attarProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Attar has a single option: index 1 sets its job count, so "∞" stores 1000.
            1 -> {roles.attarJobCount = getNumberFromString(value as String)}
        }
    }

    fun spiderProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Index 1 caps how many players Spider may select, parsed like every numeric option.
            1 -> {roles.spiderMaxSelect = getNumberFromString(value as String)}
        }
    }

    fun strongManProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.strongManJobCount = getNumberFromString(value as String)}
        }
    }

    fun smithProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.smithJobCount = getNumberFromString(value as String)}
        }
    }

    fun masonProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.masonJobCount = getNumberFromString(value as String)}
            // Index 2 is a toggle, so value must be a Boolean here, unlike index 1, which expects
            // the string form of a number.
            2 -> {roles.masonForceSelect = (value as Boolean)}
        }
    }

    fun sniperProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // shotCount is also written by professionalProvider, so the same field holds the
            // sniper's or the professional's shots depending on roleId.
            1 -> {roles.shotCount = getNumberFromString(value as String)}
        }
    }

    fun russianRouletteProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.russianRouletteCount = getNumberFromString(value as String)}
        }
    }

    fun natashaProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.natashaJobCount = getNumberFromString(value as String)}
        }
    }

    fun charlatanProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Charlatan has two separate counts, one per index, and each is parsed on its own;
            // setting index 1 does not change the value stored by index 2.
            1 -> {roles.charlatanMafiaJobCount = getNumberFromString(value as String)}
            2 -> {roles.charlatanCitizenJobCount = getNumberFromString(value as String)}
        }
    }

    fun coronaProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // maxChooseInNight is shared with the guardian, guard and doctor helpers, and
            // shieldCount with killer, joker, professional and godfather; the meaning comes from
            // the role id.
            1 -> {roles.maxChooseInNight = getNumberFromString(value as String)}
            2 -> {roles.shieldCount = getNumberFromString(value as String)}
        }
    }

    fun killerProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Killer's only option is its shield count, stored in the shared shieldCount field.
            1 -> {roles.shieldCount = getNumberFromString(value as String)}
        }
    }

    fun jokerProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Joker writes the same shieldCount field at index 1, exactly as killerProvider does.
            1 -> {roles.shieldCount = getNumberFromString(value as String)}
        }
    }

    fun nostradamusProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.nostradamusSelectCount = getNumberFromString(value as String)}
        }
    }

    fun investigatorProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.investigatorJobCount = getNumberFromString(value as String)}
        }
    }

    fun poisonMakerProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // The number is stored as a count of days, so "∞" gives 1000 days.
            1 -> {roles.poisonEffectDays = getNumberFromString(value as String)}
        }
    }

    fun thiefProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.thiefJobCount = getNumberFromString(value as String)}
        }
    }

    fun fraudProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.fraudJobCount = getNumberFromString(value as String)}
        }
    }

    fun wreckerProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.wreckerJobCount = getNumberFromString(value as String)}
        }
    }

    fun yakuzaProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.yakuzaJobCount = getNumberFromString(value as String)}
        }
    }

    fun natoProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.natoJobCount = getNumberFromString(value as String)}
        }
    }

    fun bomberProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.bomberJobCount = getNumberFromString(value as String)}
        }
    }

    fun sabaProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Saba's index 1 stores a query count, in the same way the detective and die-hard
            // helpers store theirs.
            1 -> {roles.sabaQueryCount = getNumberFromString(value as String)}
        }
    }

    fun psychologistProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // The psychologist's option lands in silenceCount, a field name that does not repeat
            // the role name.
            1 -> {roles.silenceCount = getNumberFromString(value as String)}
        }
    }

    fun guardianProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Guardian has one option, and it maps to the shared maxChooseInNight instead of a
            // guardian-specific field.
            1 -> {roles.maxChooseInNight = getNumberFromString(value as String)}
        }
    }

    fun guardProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {

            // For guard the order of options matters: index 1 is the job count and index 2 is the
            // nightly choice limit.
            1 -> {roles.guardJobCount = getNumberFromString(value as String)}
            2 -> {roles.maxChooseInNight = getNumberFromString(value as String)}
        }
    }

    fun specialDetectiveProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.specialDetectiveCount = getNumberFromString(value as String)}
            // specialDetectiveNegative is read as a number, not as a Boolean toggle, so it must
            // arrive as a numeric string.
            2 -> {roles.specialDetectiveNegative = getNumberFromString(value as String)}
        }
    }

    fun cleverProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.cleverJobCount = getNumberFromString(value as String)}
        }
    }

    fun dieHardProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.dieHardQueryCount = getNumberFromString(value as String)}
        }
    }

    fun mayorProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.mayorJobCount = getNumberFromString(value as String)}
        }
    }

    fun salesManProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.salesManJobCount = getNumberFromString(value as String)}
        }
    }

    fun jupiterProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.jupiterJobCount = getNumberFromString(value as String)}
        }
    }

    fun constantineProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.constantineJobCount = getNumberFromString(value as String)}
        }
    }

    fun commandoProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.commandoJobCount = getNumberFromString(value as String)}
        }
    }

    fun gunManProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Gunman's two arrow counts are numeric strings, while index 3 switches fire-back on
            // or off and expects a Boolean.
            1 -> {roles.warArrow = getNumberFromString(value as String)}
            2 -> {roles.exerciseArrow = getNumberFromString(value as String)}
            3 -> {roles.isFireBackEnable = (value as Boolean)}
        }
    }

    fun oceanProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.oceanJobCount = getNumberFromString(value as String)}
        }
    }

    fun salvationAngelProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.salvationAngelCount = getNumberFromString(value as String)}
        }
    }

    fun priestProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {

            // Index 1 limits how many players the priest may select; index 2 limits how many times
            // the job may be used.
            1 -> {roles.priestMaxSelect = getNumberFromString(value as String)}
            2 -> {roles.priestJobCount = getNumberFromString(value as String)}
        }
    }

    fun professionalProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Professional writes both shared fields: shots at index 1 and shield at index 2.
            1 -> {roles.shotCount = getNumberFromString(value as String)}
            2 -> {roles.shieldCount = getNumberFromString(value as String)}
        }
    }

    fun detectiveProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.detectiveQueryCount = getNumberFromString(value as String)}
        }
    }

    fun godfatherProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Indexes 3 and 4 go through setter methods instead of property assignment, and both
            // expect a Boolean value.
            1 -> {roles.negativeInquiryCount = getNumberFromString(value as String)}
            2 -> {roles.shieldCount = getNumberFromString(value as String)}
            3 -> {roles.setSixSense(value as Boolean)}
            4 -> {roles.setTrade(value as Boolean)}
        }
    }

    fun doctorProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Doctor and doctor lector share the two save counters. Only the doctor has a third
            // option, which limits nightly choices.
            1 -> {roles.doctorSavesOther = getNumberFromString(value as String)}
            2 -> {roles.doctorSaveItSelf = getNumberFromString(value as String)}
            3 -> {roles.maxChooseInNight = getNumberFromString(value as String)}
        }
    }

    fun doctorLectorProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.doctorSavesOther = getNumberFromString(value as String)}
            // The lector helper has no index 3 case, so a third option sent for this role is
            // ignored.
            2 -> {roles.doctorSaveItSelf = getNumberFromString(value as String)}
        }
    }

    fun citizenProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            // Citizen and mafia store their setting in the same count field. Because each Roles
            // carries one roleId, the field reads as the count for whichever of the two roles it
            // holds.
            1 -> {roles.count = getNumberFromString(value as String)}
        }
    }
    fun mafiaProvider(roles: Roles, index: Int, value: Any?) {
        when (index) {
            1 -> {roles.count = getNumberFromString(value as String)}
        }
    }
}

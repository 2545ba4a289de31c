/*
 * Builds the list of settings to show when a role is configured. getOptions reads the role's
 * roleId and hands it to one builder method per id; any id without a builder gets an empty list.
 * Each builder makes new string lists of choices counting up from 1 or 0, sometimes ending in "∞",
 * and picks a default that is one of those entries. It then wraps each setting in a RoleOption.
 * On/off settings pass null for the list and the default, with a Boolean as the fifth argument.
 * The class keeps no state, so each call returns newly built lists that callers may change freely.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.util.CITIZEN
import com.weltenia.mafia.util.MAFIA

/**
 * Has no fields. Every builder is public, so a builder can be called directly as well as through
 * getOptions, and it returns the same result either way.
 */
class RoleSelectOptions {
    /**
     * Chooses the builder with a when over RoleID values. Any roleId not listed falls to the else
     * branch, which returns an empty ArrayList, so the caller gets no settings rather than an
     * error. For example, a role whose roleId is RoleID.SPIDER gets the result of spiderOptions():
     * one entry with choices "1" to "4" and default "2". A new role id needs a branch here, or it
     * silently gets no settings.
     */
    fun getOptions(role: Roles): ArrayList<RoleOption>{
        return when(role.roleId){
            RoleID.MAFIA -> { mafiaRoleOptions() }
            RoleID.DOCTOR -> { doctorRoleOptions() }
            RoleID.GODFATHER-> { godFatherRoleOptions() }
            RoleID.CITIZEN-> { citizenRoleOptions() }
            RoleID.MASON-> { masonOptions() }
            RoleID.SMITH-> { smithOptions() }
            RoleID.STRONG_MAN-> { strongManOptions() }
            RoleID.SPIDER-> { spiderOptions() }
            RoleID.ATTAR-> { attarOptions() }
            RoleID.RUSSIAN_ROULETTE -> { russianRouletteOptions() }
            RoleID.NATASHA -> { natashaRoleOptions() }
            RoleID.PRIEST -> { priestRoleOptions() }
            RoleID.PROFESSIONAL -> { professionalRoleOptions() }
            RoleID.GUNMAN -> { gunmanRoleOptions() }
            RoleID.CHARLATAN -> { charlatanRoleOptions() }
            RoleID.OCEAN -> { oceanRoleOptions() }
            RoleID.COMMANDO -> { commandoRoleOptions() }
            RoleID.JUPITER-> { jupiterRoleOptions() }
            RoleID.DIE_HARD-> { dieHardRoleOptions() }
            RoleID.CLEVER-> { cleverRoleOptions() }
            RoleID.PSYCHOLOGIST-> { psychologistRoleOptions() }
            RoleID.MAYOR-> { mayorRoleOptions() }
            RoleID.THIEF-> { thiefRoleOptions() }
            RoleID.GUARD-> { guardRoleOptions() }
            RoleID.GUARDIAN-> { guardianRoleOptions() }
            RoleID.SPECIAL_DETECTIVE-> { specialDetectiveRoleOptions() }
            RoleID.KILLER-> { killerRoleOptions() }
            RoleID.CORONA-> { coronaRoleOptions() }
            RoleID.JOKER-> { jokerRoleOptions() }
            RoleID.DOCTOR_LECTOR-> { doctorLectorRoleOptions() }
            RoleID.DETECTIVE-> { detectiveRoleOptions() }
            RoleID.SNIPER-> { sniperRoleOptions() }
            RoleID.NOSTRADAMUS-> { nostradamusRoleOptions() }
            RoleID.CONSTANTINE-> { constantineRoleOptions() }
            RoleID.SALESMAN-> { salesmanRoleOptions() }
            RoleID.SALVATION_ANGEL-> { salvationOfAngelRoleOptions() }
            RoleID.SABA-> { sabaRoleOptions() }
            RoleID.NATO-> { natoRoleOptions() }
            RoleID.BOMBER-> { bomberRoleOptions() }
            RoleID.FRAUD-> { fraudRoleOptions() }
            RoleID.WRECKER-> { wreckerRoleOptions() }
            RoleID.YAKUZA-> { yakuzaRoleOptions() }
            RoleID.INVESTIGATOR-> { investigatorRoleOptions() }
            // The else branch returns from the function directly. That ends in the same result as
            // the when yielding the empty list.
            RoleID.POISON_MAKER-> { poisonMakerRoleOptions() }
            else -> return ArrayList()
        }
    }

    /**
     * Has one count setting. The loop adds "10" down to "1", reverse() turns that into "1".."10",
     * and "∞" is appended last, giving 11 entries. The default "1" is the first entry.
     */
    fun attarOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد زهر"
        // Counting down and then reversing gives ascending strings, the same order a counting-up
        // loop would give.
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        // "∞" is appended only after reverse(). Appending it before would move it to the front of
        // the list instead of the end.
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        // In the list-style entries, the fourth and fifth arguments are false. The last argument
        // numbers the entries 1, 2, 3, 4 in the same order as they appear in the returned list.
        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The range stops at 4 and has no "∞". The choices are exactly "1", "2", "3", "4", and the
     * default "2" is the second of them.
     */
    fun spiderOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        for (i in (4) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Uses the same "1".."10" plus "∞" list as attarOptions, but the default is "∞", the last
     * entry at index 10.
     */
    fun strongManOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "∞"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Returns the same label, choices and default as strongManOptions, built as separate lists.
     * Editing one builder therefore leaves the other unchanged.
     */
    fun smithOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "∞"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Returns two entries. The first is the "1".."10", "∞" count list with default "∞". The second
     * is an on/off entry at position 2.
     */
    fun masonOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>

        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        val op2Name = " اجبار به انتخاب در شب معارفه"

        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")

        val op1Mi2Default = "∞"
        val op2Mi2Default = true

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        // On/off entries use the same constructor. They pass null for the list and the default,
        // true in the fourth slot, and the Boolean default (here true) in the fifth slot, where
        // list entries pass false.
        var desBtnOP4Mi1 = RoleOption(op2Name, null, null, true, op2Mi2Default, 2)

        options = arrayListOf(selectableBtnOP2Mi1,desBtnOP4Mi1)
        return options
    }


    /**
     * The choices are "1".."10" then "∞", and the default "2" sits at index 1.
     */
    fun sniperRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد تیر"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Uses the same 11-entry list shape as sniperRoleOptions, with the default "1" at the start.
     */
    fun russianRouletteOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد رولت روسی"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."10" plus "∞", and the default is "2".
     */
    fun natashaRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد سکوت"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }


    /**
     * The choices stop at "4" with no "∞", so this setting cannot be made unlimited. The default
     * "2" is the second of four entries.
     */
    fun poisonMakerRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "زمان اثر سم (روز)"
        for (i in (4) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The range 3 downTo 1, once reversed, gives "1", "2", "3". The default "2" is the middle
     * entry, and there is no "∞".
     */
    fun guardianRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "نگهبانی شب اول"
        for (i in (3) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."3" with no "∞", and the default "1" is the smallest.
     */
    fun salesmanRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد قابلیت"
        for (i in (3) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Gives the same label, the choices "1".."3" and the default "1" as constantineRoleOptions.
     * Each builds its own list.
     */
    fun salvationOfAngelRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد نجات"
        for (i in (3) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."3" with no "∞", and the default is "1".
     */
    fun constantineRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد نجات"
        for (i in (3) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The range 6 downTo 1, once reversed, gives six entries "1".."6". The default "3" is at index
     * 2, and there is no "∞".
     */
    fun nostradamusRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        for (i in (6) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "3"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The label is a fixed prefix joined with the imported CITIZEN constant, so changing that
     * constant changes this label. The range 55 downTo 1 gives 55 entries "1".."55" with no "∞",
     * and the default is "1".
     */
    fun citizenRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد "+CITIZEN
        for (i in (55) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Built like citizenRoleOptions but with the MAFIA constant in the label. It has 55 choices
     * "1".."55" and the default "1".
     */
    fun mafiaRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد "+ MAFIA
        for (i in (55) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The range ends at 0, so once reversed the choices are "0", "1", "2", "3" (four entries). The
     * default "1" is therefore at index 1, not index 0.
     */
    fun jokerRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد زره"
        for (i in (3) downTo 0) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Uses the same "0".."3" choices and default "1" as jokerRoleOptions, built as separate lists.
     */
    fun killerRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد زره"
        for (i in (3) downTo 0) selectMi2.add(i.toString())
        selectMi2.reverse()
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Returns two entries whose lists differ only in where they start. selectMi2 runs from "1" to
     * "3" and selectMi3 from "0" to "3". Both default to "1", and neither gets "∞".
     */
    fun coronaRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "انتخاب شب معارفه"
        val op2Name = "تعداد زره"
        for (i in (3) downTo 1) selectMi2.add(i.toString())
        for (i in (3) downTo 0) selectMi3.add(i.toString())

        // Each list must be reversed on its own; reversing one does not affect the other.
        selectMi2.reverse()
        selectMi3.reverse()

        val op1Mi2Default = "1"
        val op2Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2)
        return options
    }

    /**
     * Returns two count entries with the same choices but distinct list objects. The defaults are
     * "2" for the first and "3" for the second.
     */
    fun specialDetectiveRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "تعداد استعلام"
        val op2Name = "تعداد استعلام منفی"
        // Filling both lists in one loop keeps them equal. After the reverse and the "∞" append,
        // each reads "1".."10", "∞" (11 entries).
        for (i in (10) downTo 1) {
            selectMi2.add(i.toString())
            selectMi3.add(i.toString())
        }
        selectMi2.reverse()
        selectMi3.reverse()
        selectMi2.add("∞")
        selectMi3.add("∞")

        val op1Mi2Default = "2"
        val op2Mi2Default = "3"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2)
        return options
    }

    /**
     * Returns two entries with different ranges. The first is "1".."10" plus "∞" with default "2".
     * The second is "1".."3" without "∞", also with default "2".
     */
    fun guardRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "تعداد مراقبت"
        val op2Name = "مراقبت شب اول"
        for (i in (10) downTo 1) {
            selectMi2.add(i.toString())
        }
        // Each list is reversed right after its own loop. Only selectMi2 gets "∞", so the second
        // entry cannot be made unlimited.
        selectMi2.reverse()
        selectMi2.add("∞")
        for (i in (3) downTo 1) {
            selectMi3.add(i.toString())
        }
        selectMi3.reverse()
        val op1Mi2Default = "2"
        val op2Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2)
        return options
    }

    /**
     * The choices are "1".."10" then "∞", with the default set to "∞".
     */
    fun yakuzaRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد یاکوزایی"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "∞"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."10" plus "∞", and the default is "1".
     */
    fun investigatorRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد بازجویی"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }
    /**
     * The choices are "1".."10" plus "∞", and the default is "∞", the last entry.
     */
    fun wreckerRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد خرابکاری"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "∞"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }


    /**
     * The choices are "1".."10" plus "∞", and the default is "∞".
     */
    fun fraudRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "∞"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }


    /**
     * The choices are "1".."10" plus "∞", and the default is "1".
     */
    fun bomberRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد بمب گذاری"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }




    /**
     * The choices are "1".."10" plus "∞", and the default is "1".
     */
    fun natoRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد ناتویی"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }


    /**
     * The choices are "1".."10" plus "∞", and the default "2" is at index 1.
     */
    fun thiefRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد نقش دزدی"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Has the same label, choices and default "2" as thiefRoleOptions, built as separate lists.
     */
    fun sabaRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد نقش دزدی"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }



    /**
     * The choices are "1".."10" plus "∞", and the default is "1".
     */
    fun mayorRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد مداخله در رای گیری"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }




    /**
     * Has the same label, choices and default "2" as natashaRoleOptions, built as separate lists.
     */
    fun psychologistRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد سکوت"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."10" plus "∞", and the default is "1".
     */
    fun cleverRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد استعلام"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Has the same label and choices as cleverRoleOptions, but its default is "2" rather than "1".
     */
    fun dieHardRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد استعلام"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."10" plus "∞", and the default is "∞".
     */
    fun jupiterRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "∞"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."10" plus "∞", and the default is "1".
     */
    fun commandoRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد شلیک"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * The choices are "1".."10" plus "∞", and the default is "2".
     */
    fun oceanRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد انتخاب"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "2"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }

    /**
     * Returns two count entries filled in one loop, as in specialDetectiveRoleOptions. Each list
     * reads "1".."10", "∞", and both defaults are "1".
     */
    fun charlatanRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "تعداد انتخاب مافیا"
        val op2Name = "تعداد انتخاب شهروند"
        for (i in (10) downTo 1) {
            selectMi2.add(i.toString())
            selectMi3.add(i.toString())
        }
        selectMi2.reverse()
        selectMi3.reverse()
        selectMi2.add("∞")
        selectMi3.add("∞")

        val op1Mi2Default = "1"
        val op2Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2)
        return options
    }

    /**
     * Returns three entries. The first two count lists have the same choices "1".."10", "∞" but
     * defaults "1" and "2". The third is an on/off entry that defaults to true.
     */
    fun gunmanRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "تعداد تفنگ جنگی"
        val op2Name = "تعداد تفنگ مشقی"
        val op3Name = "فایر بک"
        for (i in (10) downTo 1) {
            selectMi2.add(i.toString())
            selectMi3.add(i.toString())
        }
        selectMi2.reverse()
        selectMi3.reverse()
        selectMi2.add("∞")
        selectMi3.add("∞")

        val op1Mi2Default = "1"
        val op2Mi2Default = "2"
        val op3Mi2Default = true

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)
        // An on/off entry: null list and default, true in the fourth slot, the Boolean default in
        // the fifth, and position 3 since it comes third in the result.
        var selectableBtnOP2Mi3 = RoleOption(op3Name, null, null, true, op3Mi2Default, 3)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2,selectableBtnOP2Mi3)
        return options
    }

    /**
     * Returns two entries with different ranges. The first is "1".."10" plus "∞" with default "2".
     * The second uses 4 downTo 0, giving five entries "0".."4" with no "∞", and its default "1" is
     * at index 1.
     */
    fun professionalRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "تعداد تیر"
        val op2Name = "تعداد زره"
        for (i in (10) downTo 1) {
            selectMi2.add(i.toString())
        }
        selectMi2.reverse()
        selectMi2.add("∞")
        for (i in (4) downTo 0) {
            selectMi3.add(i.toString())
        }
        selectMi3.reverse()

        val op1Mi2Default = "2"
        val op2Mi2Default = "1"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2)
        return options
    }

    /**
     * The lists are built in the opposite order to their entries. selectMi3 is filled first, with
     * "1".."10" plus "∞", and serves the second entry. selectMi2, with "1".."4" and no "∞", serves
     * the first entry.
     */
    fun priestRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "تعداد نفرات در هر شب"
        val op2Name = "تعداد دفعات انتخاب"
        for (i in (10) downTo 1) {
            selectMi3.add(i.toString())
        }
        selectMi3.reverse()
        selectMi3.add("∞")
        for (i in (4) downTo 1) {
            selectMi2.add(i.toString())
        }
        selectMi2.reverse()

        val op1Mi2Default = "1"
        val op2Mi2Default = "2"

        // The pairing of lists to entries is set here, not by the order they were built. The first
        // entry gets selectMi2 with default "1", and the second gets selectMi3 with default "2".
        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2)
        return options
    }


    /**
     * The choices are "1".."10" plus "∞", and the default is "∞".
     */
    fun detectiveRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        val op1Name = "تعداد استعلام"
        for (i in (10) downTo 1) selectMi2.add(i.toString())
        selectMi2.reverse()
        selectMi2.add("∞")
        val op1Mi2Default = "∞"

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)

        options = arrayListOf(selectableBtnOP2Mi1)
        return options
    }


    /**
     * Returns four entries in this order: two lists, then two on/off entries. The defaults are
     * plain values declared before the lists are filled, so moving those declarations does not
     * change the result.
     */
    fun godFatherRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>
        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        val op1Name = "تعداد استعلام منفی"
        val op2Name = "تعداد زره"
        val op3Name = "حس ششم"
        val op4Name = "سوداگری"
        val op1Mi2Default = "∞"
        val op2Mi2Default = "1"
        val op3Mi2Default = true
        val op4Mi2Default = false
        // The range 10 downTo 0 includes zero. With the later "∞", the first list reads "0".."10",
        // "∞", which is 12 entries, and its default "∞" is the last one.
        for (i in (10) downTo 0) {
            selectMi2.add(i.toString())
        }
        for (i in (3) downTo 0) {
            selectMi3.add(i.toString())
        }
        selectMi2.reverse()
        selectMi3.reverse()
        // Only selectMi2 gets "∞". selectMi3 stays "0".."3", and its default "1" is at index 1.
        selectMi2.add("∞")

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)
        var desBtnOP4Mi1 = RoleOption(op3Name, null, null, true, op3Mi2Default, 3)
        // The fourth entry is on/off with default false. It is the only on/off entry in this class
        // that starts false.
        var desBtnOP4Mi2 = RoleOption(op4Name, null, null, true, op4Mi2Default, 4)

        options = arrayListOf(selectableBtnOP2Mi1, selectableBtnOP2Mi2, desBtnOP4Mi1,desBtnOP4Mi2)
        return options
    }


    /**
     * Returns two count entries whose lists are filled in one loop. Each reads "1".."10", "∞". The
     * first defaults to "∞" and the second to "1".
     */
    fun doctorLectorRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>

        var selectMi3 = ArrayList<String>()
        var selectMi2 = ArrayList<String>()


        val op1Name = "تعداد نجات کل"
        val op2Name = "تعداد نجات خود"

        val op1Mi2Default = "∞"
        val op2Mi2Default = "1"


        for (i in (10) downTo 1) {
            selectMi2.add(i.toString())
            selectMi3.add(i.toString())
        }
        selectMi2.reverse()
        selectMi3.reverse()

        selectMi2.add("∞")
        selectMi3.add("∞")

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2)
        return options
    }

    /**
     * Returns the same two entries as doctorLectorRoleOptions, plus a third entry whose choices
     * are "1".."3" with default "1".
     */
    fun doctorRoleOptions(): ArrayList<RoleOption>{
        val options : ArrayList<RoleOption>

        var selectMi2 = ArrayList<String>()
        var selectMi3 = ArrayList<String>()
        var selectMi4 = ArrayList<String>()
        val op1Name = "تعداد نجات کل"
        val op2Name = "تعداد نجات خود"
        val op3Name = "نجات شب اول"
        val op1Mi2Default = "∞"
        val op2Mi2Default = "1"
        val op3Mi2Default = "1"

        for (i in (10) downTo 1) {
            selectMi2.add(i.toString())
            selectMi3.add(i.toString())
        }
        selectMi2.reverse()
        selectMi3.reverse()

        // "∞" is added to the first two lists only. selectMi4 is built afterwards and never gets
        // it, so the third entry stays bounded at "3".
        selectMi2.add("∞")
        selectMi3.add("∞")
        for (i in (3) downTo 1) {
            selectMi4.add(i.toString())
        }
        selectMi4.reverse()

        var selectableBtnOP2Mi1 = RoleOption(op1Name, selectMi2, op1Mi2Default, false, false, 1)
        var selectableBtnOP2Mi2 = RoleOption(op2Name, selectMi3, op2Mi2Default, false, false, 2)
        var selectableBtnOP2Mi3 = RoleOption(op3Name, selectMi4, op3Mi2Default, false, false, 3)

        options = arrayListOf(selectableBtnOP2Mi1,selectableBtnOP2Mi2, selectableBtnOP2Mi3)
        return options
    }
}

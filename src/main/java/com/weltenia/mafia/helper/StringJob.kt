/*
 * Provides string helpers for game text: a table that maps the placeholder keys "f1" to "f55" to
 * role names, digit conversion in both directions through FaNum, a mobile-number check, and
 * placeholder replacement. replaceRoleNames reads its table from getHash and rewrites the string
 * one key at a time. The table is built again on every call, so the names come from GetString at
 * that moment.
 */
package com.weltenia.mafia.helper

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.RoleID

/**
 * Each key from "f1" to "f55" is paired with one RoleID, so any "f" plus a number in that range is
 * treated as a role placeholder wherever it appears.
 */
fun getHash(): HashMap<String, String> {
    return hashMapOf<String, String>().apply {
        put("f1", GetString.getRoleName(RoleID.CITIZEN))
        put("f2", GetString.getRoleName(RoleID.PROFESSIONAL))
        put("f3", GetString.getRoleName(RoleID.DETECTIVE))
        put("f4", GetString.getRoleName(RoleID.DOCTOR))
        put("f5", GetString.getRoleName(RoleID.PROTECTOR))
        put("f6", GetString.getRoleName(RoleID.OCEAN))
        put("f7", GetString.getRoleName(RoleID.SALVATION_ANGEL))
        put("f8", GetString.getRoleName(RoleID.HERO))
        put("f9", GetString.getRoleName(RoleID.INTERROGATOR))
        put("f10", GetString.getRoleName(RoleID.RESEARCHER))
        put("f11", GetString.getRoleName(RoleID.COMMANDO))
        put("f12", GetString.getRoleName(RoleID.GUNMAN))
        put("f13", GetString.getRoleName(RoleID.JUPITER))
        put("f14", GetString.getRoleName(RoleID.CITIZEN_KANE))
        put("f15", GetString.getRoleName(RoleID.CONSTANTINE))
        put("f16", GetString.getRoleName(RoleID.SACRIFICE))
        put("f17", GetString.getRoleName(RoleID.DIE_HARD))
        put("f18", GetString.getRoleName(RoleID.MAYOR))
        put("f19", GetString.getRoleName(RoleID.SALESMAN))
        put("f20", GetString.getRoleName(RoleID.REPORTER))
        put("f21", GetString.getRoleName(RoleID.HACKER))
        put("f22", GetString.getRoleName(RoleID.CLEVER))
        put("f23", GetString.getRoleName(RoleID.MASON))
        put("f24", GetString.getRoleName(RoleID.SLEEP_WALKER))
        put("f25", GetString.getRoleName(RoleID.PSYCHOLOGIST))
        put("f26", GetString.getRoleName(RoleID.GUARDIAN))
        put("f27", GetString.getRoleName(RoleID.GUARD))
        put("f28", GetString.getRoleName(RoleID.SPECIAL_DETECTIVE))
        put("f29", GetString.getRoleName(RoleID.SABA))
        put("f30", GetString.getRoleName(RoleID.MAFIA))
        put("f31", GetString.getRoleName(RoleID.GODFATHER))
        put("f32", GetString.getRoleName(RoleID.LOVER))
        put("f33", GetString.getRoleName(RoleID.NATO))
        put("f34", GetString.getRoleName(RoleID.MATADOR))
        put("f35", GetString.getRoleName(RoleID.ILLUSIONIST))
        put("f36", GetString.getRoleName(RoleID.BOMBER))
        put("f37", GetString.getRoleName(RoleID.GOOD_MAN))
        put("f38", GetString.getRoleName(RoleID.FRAUD))
        put("f39", GetString.getRoleName(RoleID.WRECKER))
        put("f40", GetString.getRoleName(RoleID.YAKUZA))
        put("f41", GetString.getRoleName(RoleID.TERRORIST))
        put("f42", GetString.getRoleName(RoleID.CHARLATAN))
        put("f43", GetString.getRoleName(RoleID.DOCTOR_LECTOR))
        put("f44", GetString.getRoleName(RoleID.BODYGUARD))
        put("f45", GetString.getRoleName(RoleID.INVESTIGATOR))
        put("f46", GetString.getRoleName(RoleID.POISON_MAKER))
        put("f47", GetString.getRoleName(RoleID.SPY))
        put("f48", GetString.getRoleName(RoleID.THIEF))
        put("f49", GetString.getRoleName(RoleID.NOSTRADAMUS))
        put("f50", GetString.getRoleName(RoleID.JACK_SPARROW))
        put("f51", GetString.getRoleName(RoleID.ZODIAC))
        put("f52", GetString.getRoleName(RoleID.FELON))
        put("f53", GetString.getRoleName(RoleID.CORONA))
        put("f54", GetString.getRoleName(RoleID.KILLER))
        put("f55", GetString.getRoleName(RoleID.JOKER))
    }
}

/**
 * Without the JvmName, this wrapper and the String extension below would both compile to a static
 * toPersianNumber(String) in the same class, which is a JVM signature clash, so Java callers use
 * toPersianNumberOf.
 */
@JvmName("toPersianNumberOf") fun toPersianNumber(text: String) = text.toPersianNumber()

fun String.toPersianNumber(): String {
    return FaNum.convert(this)//convert to Persian
}

fun String.toEnglishNumber(): String {
    return FaNum.convertEN(this)//convert to English
}

/**
 * The whole string must be "09" followed by exactly nine more digits, eleven characters in all:
 * "09123456789" passes, while "9123456789" and "+989123456789" fail. Java's \d matches only ASCII
 * 0-9, so Persian digits fail unless they go through toEnglishNumber first.
 */
fun String.isPhone(): Boolean {
    val regex = Regex("^09\\d{9}$")
    return regex.matches(this)
}

/**
 * Each key is replaced as plain substring text wherever it occurs. Longer keys are visited first,
 * so "f1" does not take the start of "f10" to "f19".
 */
@JvmName("replaceRoleNamesOf") fun replaceRoleNames(text: String) = text.replaceRoleNames()

fun String.replaceRoleNames(): String {
    var returnValue = this
    // In "f12 f1" the three-character key "f12" is replaced first, and "f1" only matches the lone
    // placeholder afterwards. In ascending order, "f1" would turn "f12" into the citizen name
    // followed by "2". Keys of equal length keep the hash map's iteration order.
    getHash().entries.sortedByDescending { it.key.length }.forEach { item ->
        returnValue = returnValue.replace(item.key, item.value)
    }
    return returnValue
}

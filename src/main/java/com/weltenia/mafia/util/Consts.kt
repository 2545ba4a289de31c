/*
 * Supplies one display name per role, each a top-level value made by passing the matching RoleID
 * constant to GetString.getRoleName, plus three fixed button label strings. On the JVM these
 * top-level vals live in one generated file class. They are all computed together the first time
 * any of them is read, so every getRoleName call here runs at that moment and not on each later
 * access.
 */
package com.weltenia.mafia.util

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.RoleID

/**
 * Each name is read once and then kept for the life of the process. If what getRoleName returns
 * depends on state that can change afterwards, these values still hold the text from the first
 * access. Code that needs the current text must call getRoleName directly instead of reading
 * these.
 */
val CITIZEN = GetString.getRoleName(RoleID.CITIZEN)
val DOCTOR = GetString.getRoleName(RoleID.DOCTOR)
val PSYCHOLOGIST = GetString.getRoleName(RoleID.PSYCHOLOGIST)
val DETECTIVE = GetString.getRoleName(RoleID.DETECTIVE)
val HERO = GetString.getRoleName(RoleID.HERO)
val RESEARCHER = GetString.getRoleName(RoleID.RESEARCHER)
val INTERROGATOR = GetString.getRoleName(RoleID.INTERROGATOR)
val PROFESSIONAL = GetString.getRoleName(RoleID.PROFESSIONAL)
val DIE_HARD = GetString.getRoleName(RoleID.DIE_HARD)
val MAYOR = GetString.getRoleName(RoleID.MAYOR)
val SALESMAN = GetString.getRoleName(RoleID.SALESMAN)
val SLEEP_WALKER = GetString.getRoleName(RoleID.SLEEP_WALKER)
val GUNMAN = GetString.getRoleName(RoleID.GUNMAN)
val SALVATION_ANGEL = GetString.getRoleName(RoleID.SALVATION_ANGEL)
val CONSTANTINE = GetString.getRoleName(RoleID.CONSTANTINE)
val GUARD = GetString.getRoleName(RoleID.GUARD)

val HACKER = GetString.getRoleName(RoleID.HACKER)
val CLEVER = GetString.getRoleName(RoleID.CLEVER)
val CITIZEN_KANE = GetString.getRoleName(RoleID.CITIZEN_KANE)
val REPORTER = GetString.getRoleName(RoleID.REPORTER)
val SACRIFICE = GetString.getRoleName(RoleID.SACRIFICE)
val SABA = GetString.getRoleName(RoleID.SABA)


val MASON = GetString.getRoleName(RoleID.MASON)
val TYLER = GetString.getRoleName(RoleID.TYLER)
val SPECIAL_DETECTIVE = GetString.getRoleName(RoleID.SPECIAL_DETECTIVE)
val GUARDIAN = GetString.getRoleName(RoleID.GUARDIAN)
val COMMANDO = GetString.getRoleName(RoleID.COMMANDO)


val MAFIA = GetString.getRoleName(RoleID.MAFIA)
val DOCTOR_LECTOR = GetString.getRoleName(RoleID.DOCTOR_LECTOR)
val GODFATHER = GetString.getRoleName(RoleID.GODFATHER)
val LOVER = GetString.getRoleName(RoleID.LOVER)
val CHARLATAN = GetString.getRoleName(RoleID.CHARLATAN)
val FRAUD = GetString.getRoleName(RoleID.FRAUD)
val WRECKER = GetString.getRoleName(RoleID.WRECKER)
val BODYGUARD = GetString.getRoleName(RoleID.BODYGUARD)
val NATO = GetString.getRoleName(RoleID.NATO)
val INVESTIGATOR = GetString.getRoleName(RoleID.INVESTIGATOR)
val THIEF = GetString.getRoleName(RoleID.THIEF)
val GOOD_MAN = GetString.getRoleName(RoleID.GOOD_MAN)
val POISON_MAKER = GetString.getRoleName(RoleID.POISON_MAKER)
val MATADOR = GetString.getRoleName(RoleID.MATADOR)
val TERRORIST = GetString.getRoleName(RoleID.TERRORIST)
val SPY = GetString.getRoleName(RoleID.SPY)
val NOSTRADAMUS = GetString.getRoleName(RoleID.NOSTRADAMUS)
val FELON = GetString.getRoleName(RoleID.FELON)
val CORONA = GetString.getRoleName(RoleID.CORONA)
val KILLER = GetString.getRoleName(RoleID.KILLER)


val JOKER = GetString.getRoleName(RoleID.JOKER)
/**
 * Declared private, so unlike its neighbours it cannot be referenced from other files. It is still
 * initialized along with the rest, so its getRoleName call also runs when the file's values are
 * first touched.
 */
private val FACE_OFF = GetString.getRoleName(RoleID.FACE_OFF)
val JUPITER = GetString.getRoleName(RoleID.JUPITER)
val YAKUZA = GetString.getRoleName(RoleID.YAKUZA)
val JACK_SPARROW = GetString.getRoleName(RoleID.JACK_SPARROW)


val BOMBER = GetString.getRoleName(RoleID.BOMBER)
val ZODIAC = GetString.getRoleName(RoleID.ZODIAC)
val PROTECTOR = GetString.getRoleName(RoleID.PROTECTOR)
val OCEAN = GetString.getRoleName(RoleID.OCEAN)
val COMMANDER = GetString.getRoleName(RoleID.COMMANDER)
val COWBOY = GetString.getRoleName(RoleID.COWBOY)
val PRIEST = GetString.getRoleName(RoleID.PRIEST)
val NATASHA = GetString.getRoleName(RoleID.NATASHA)
val ILLUSIONIST = GetString.getRoleName(RoleID.ILLUSIONIST)
val SNOWMAN = GetString.getRoleName(RoleID.SNOWMAN)

val SHERLOCK_HOLMES= GetString.getRoleName(RoleID.SHERLOCK_HOLMES)

val RUSSIAN_ROULETTE= GetString.getRoleName(RoleID.RUSSIAN_ROULETTE)
val SUICIDE_BOMBER= GetString.getRoleName(RoleID.SUICIDE_BOMBER)
val SNIPER= GetString.getRoleName(RoleID.SNIPER)
val SMITH= GetString.getRoleName(RoleID.SMITH)
val STRONG_MAN= GetString.getRoleName(RoleID.STRONG_MAN)
/**
 * Also private to this file, yet still evaluated with all the other role names during
 * initialization.
 */
private val MAFIA_GROUP= GetString.getRoleName(RoleID.MAFIA_GROUP)


val JIGSAW = GetString.getRoleName(RoleID.JIGSAW)
val VOODOO = GetString.getRoleName(RoleID.VOODOO)
val SAINT = GetString.getRoleName(RoleID.SAINT)
val SPIDER = GetString.getRoleName(RoleID.SPIDER)
val ATTAR = GetString.getRoleName(RoleID.ATTAR)



val PABLO = GetString.getRoleName(RoleID.PABLO)





val CAST_AWAY = GetString.getRoleName(RoleID.CAST_AWAY)

// Button labels
val YES = "بله"
/**
 * NOT and FINISH, like YES above, are literal strings rather than results of GetString. They stay
 * the same whatever getRoleName returns and need no lookup when the file is initialized.
 */
val NOT = "خیر"
val FINISH = "پایان"

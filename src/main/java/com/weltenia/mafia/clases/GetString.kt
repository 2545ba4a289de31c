/*
 * Maps game identifiers to fixed Persian display text: ordinal words for numbered days, last-card
 * names, role names, day-step labels and role explanations, plus a minutes:seconds timer
 * formatter. Every function lives in the companion object of an abstract class, so callers use
 * them as GetString.getRoleName(...) and never create an instance. Only getRoleName reads shared
 * state: it checks the stored AllSettings list first, then the application's default names, then a
 * small fixed table. What it returns therefore depends on whether settings are loaded yet. Several
 * labels reuse named constants such as MAYOR or ZODIAC, so changing a constant changes every label
 * built from it.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.MyApplication
import com.weltenia.mafia.helper.replaceRoleNames
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.repository.database.entitties.RoleName
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.*

abstract class GetString {
    // Apart from getRoleName, which reads AllSettings.instance when it is called, these helpers
    // use only their argument.
    companion object{

        /**
         * Returns a leading space followed by the ordinal word, so a caller can append the result
         * straight after another word without adding a separator. Only 0..20 have words. Any other
         * number, negatives included, yields just a single space. For example, 3 gives a space
         * followed by the text on the 3 branch.
         */
        fun getOrdinalNumber(number: Int): String {
            return " " + when (number) {
                // Zero maps to the same word that getRoleName returns for RoleID.INTRODUCING
                // rather than to an ordinal.
                0 -> "معارفه"
                1 -> "اول"
                2 -> "دوم"
                3 -> "سوم"
                4 -> "چهارم"
                5 -> "پنجم"
                6 -> "ششم"
                7 -> "هفتم"
                8 -> "هشتم"
                9 -> "نهم"
                10 -> "دهم"
                11 -> "یازدهم"
                12 -> "دوازدهم"
                13 -> "سیزدهم"
                14 -> "چهاردهم"
                15 -> "پانزدهم"
                16 -> "شانزدهم"
                17 -> "هفدهم"
                18 -> "هیجدهم"
                19 -> "نوزدهم"
                20 -> "بیستم"
                else -> ""
            }
        }

        /**
         * Display name for each last card. Any id without a branch falls to else and gets an empty
         * string.
         */
        fun getLastCardName(lastCardID: LastCard.LastCardId): String {
            return when (lastCardID) {
                LastCard.LastCardId.LUCK -> "بخت و اقبال"
                LastCard.LastCardId.INTELLIGENCE -> "هوش و ذکاوت"
                // The three beautiful-mind cards share one title and are told apart by a second
                // line holding the matching role constant in parentheses, so these results contain
                // a newline.
                LastCard.LastCardId.NOSTRADAMUS_BEAUTIFUL_MIND -> "ذهن زیبا\n($NOSTRADAMUS)"
                LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND -> "ذهن زیبا\n($JACK_SPARROW)"
                LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND -> "ذهن زیبا\n($SHERLOCK_HOLMES)"
                LastCard.LastCardId.RED_CARPET -> "فرش قرمز"
                LastCard.LastCardId.GREEN_MILE -> "مسیر سبز"
                LastCard.LastCardId.INSOMNIA -> "بی خوابی"
                LastCard.LastCardId.FINAL_SHOT -> "شلیک نهایی"
                LastCard.LastCardId.VERTIGO -> "سرگیجه"
                LastCard.LastCardId.THIRTEEN_LIE -> "دروغ سیزده"
                LastCard.LastCardId.EXHUMATION -> "نبش قبر"
                LastCard.LastCardId.GOD_FATHER_PRESENT -> "اعلام حضور"
                LastCard.LastCardId.CENSUS -> "سر شماری"
                LastCard.LastCardId.SECOND_CHANCE -> "فرصت دوباره"
                LastCard.LastCardId.GOODBYE -> "خداحافظی"
                LastCard.LastCardId.DARE_OR_TRUTH -> "جرات یا حقیقت"
                LastCard.LastCardId.CARD_EXCHANGE -> "کارت به کارت"
                LastCard.LastCardId.FACE_OFF -> "تغییر چهره"
                LastCard.LastCardId.SILENCE_OF_THE_LAMBS -> "سکوت بره ها"
                LastCard.LastCardId.SHOW_IDENTITY -> "افشای هویت"
                LastCard.LastCardId.HANDCUFF -> "دستبند"
                LastCard.LastCardId.BLACK_NIGHT -> "شب سیاه"
                LastCard.LastCardId.NIGHT_LIKE_DAY -> "شب مثل روز روشن"
                LastCard.LastCardId.BAD_CHANCE -> "بد شانس"
                LastCard.LastCardId.LAST_VENOM -> "زهر آخر"
                else -> ""
            }
        }

        /**
         * Matches roleID.toString() against the roleId strings of the stored entries. The first
         * match returns at once and skips the fallbacks below. If the settings list holds
         * duplicate entries for one id, the earliest one hides the rest.
         */
        fun getRoleName(roleID: RoleID): String {
            AllSettings.instance.roleName.forEach {
                if (roleID.toString() == it.roleId)
                    return it.roleName
            }

            // Until the stored names are loaded, the app's default names stand in for them; the
            // five ids below have no default name. Any other id returns "".
            MyApplication.getDefaultRoleName().firstOrNull { it.roleId == roleID.toString() }?.let { return it.roleName }
            return when (roleID) {
                RoleID.VERTIGO -> "سرگیجه"
                RoleID.SIX_SENSE -> "حس ششم"
                RoleID.TRADER -> "سوداگری"
                RoleID.INTRODUCING -> "معارفه"
                RoleID.LAST_VENOM -> "زهر آخر"
                else -> ""
            }
        }

        /**
         * Label for each step of the day phase. Some branches return a constant such as MAYOR
         * unchanged, and two build their label by interpolating one. Renaming those constants
         * therefore changes these labels too. Unlisted ids give an empty string.
         */
        fun getDayJobItemName(dayJobID: DayJobID): String {
            return when (dayJobID) {
                DayJobID.SPEAKING -> "صحبت"
                DayJobID.FIRST_VOTE -> "رای گیری دور اول"
                DayJobID.DEFENCE -> "دفاعیه"
                DayJobID.SECOND_VOTE -> "رای گیری دور دوم"
                DayJobID.VOTE_RESULT -> "نتیجه رای گیری"
                DayJobID.DIE_HARD_REQUEST -> "استعلام جان سخت"
                DayJobID.DEAD_REPORT -> "گزارش کشته های شب"
                DayJobID.LAST_NIGHT_REPORT -> "وقایع شب گذشته"
                DayJobID.NIGHT_LIKE_DAY_REPORT -> "گزارش وقایع شب گذشته"
                DayJobID.TERRORIST -> "ترور"
                DayJobID.GROUP_QUERY -> "استعلام گروهی"
                DayJobID.MAYOR -> MAYOR
                DayJobID.PROTECTOR -> PROTECTOR
                DayJobID.SACRIFICE -> SACRIFICE
                DayJobID.SUICIDE_BOMBER -> SUICIDE_BOMBER
                DayJobID.INTERROGATION_SPEAKING -> "بازپرسی"
                DayJobID.BOMB_DEFUSING -> "خنثی سازی بمب"
                DayJobID.SHAKE_HAND -> "دست دادن"
                DayJobID.COWBOY -> COWBOY
                DayJobID.ZODIAC_LETTER -> "نامه $ZODIAC"
                DayJobID.RUSSIAN_ROULETTE_GUN -> "شلیک با اسلحه $RUSSIAN_ROULETTE"
                DayJobID.VOODOO_EXIT -> "خروج با کلمه ممنوعه"
                DayJobID.JIGSAW_EXIT -> "خروج با اره"
                DayJobID.ATTAR_DEFENCE -> ATTAR
                else -> ""
            }
        }

        /**
         * Picks the long explanation text for a role. The text is not returned directly: it passes
         * through replaceRoleNames first.
         */
        fun getRoleExplain(roleId: RoleID): String {
            // Stays empty for any role id that has no branch below. That empty string still goes
            // through replaceRoleNames.
            var roleExplain = ""

            when(roleId) {
                RoleID.CITIZEN -> roleExplain = citizenExplain
                RoleID.DOCTOR -> roleExplain = doctorExplain
                RoleID.PSYCHOLOGIST -> roleExplain = psychologistExplain
                RoleID.DETECTIVE -> roleExplain = detectiveExplain
                RoleID.HERO -> roleExplain = heroExplain
                RoleID.RESEARCHER -> roleExplain = researcherExplain
                RoleID.INTERROGATOR -> roleExplain = interrogatorExplain
                RoleID.PROFESSIONAL -> roleExplain = professionalExplain
                RoleID.DIE_HARD -> roleExplain = dieHardExplain
                RoleID.MAYOR -> roleExplain = mayorExplain
                RoleID.SALESMAN -> roleExplain = salesManExplain
                RoleID.SLEEP_WALKER -> roleExplain = sleepWalkerExplain
                RoleID.GUNMAN -> roleExplain = gunmanExplain
                RoleID.SALVATION_ANGEL -> roleExplain = salvationAngelExplain
                RoleID.CONSTANTINE -> roleExplain = constantineExplain
                RoleID.GUARD -> roleExplain = guardExplain
                RoleID.HACKER -> roleExplain = hackerExplain
                RoleID.CLEVER -> roleExplain = cleverExplain
                RoleID.CITIZEN_KANE -> roleExplain = citizenKaneExplain
                RoleID.REPORTER -> roleExplain = reporterExplain
                RoleID.SACRIFICE -> roleExplain = sacrificeExplain
                RoleID.SABA -> roleExplain = sabaExplain
                RoleID.MASON -> roleExplain = masonExplain
                RoleID.SPECIAL_DETECTIVE -> roleExplain = specialDetectiveExplain
                RoleID.GUARDIAN -> roleExplain = guardianExplain
                RoleID.COMMANDO -> roleExplain = commandoExplain
                RoleID.MAFIA -> roleExplain = mafiaExplain
                RoleID.DOCTOR_LECTOR -> roleExplain = doctorLectorExplain
                RoleID.GODFATHER -> roleExplain = godFatherExplain
                RoleID.LOVER -> roleExplain = loverExplain
                RoleID.CHARLATAN -> roleExplain = charlatanExplain
                RoleID.FRAUD -> roleExplain = fraudExplain
                RoleID.WRECKER -> roleExplain = wreckerExplain
                RoleID.BODYGUARD -> roleExplain = bodyguardExplain
                RoleID.NATO -> roleExplain = natoExplain
                RoleID.INVESTIGATOR -> roleExplain = investigatorExplain
                RoleID.THIEF -> roleExplain = thiefExplain
                RoleID.GOOD_MAN -> roleExplain = negotiatorExplain
                RoleID.POISON_MAKER -> roleExplain = poisonMakerExplain
                RoleID.MATADOR -> roleExplain = matadorExplain
                RoleID.TERRORIST -> roleExplain = terroristExplain
                RoleID.SPY -> roleExplain = spyExplain
                RoleID.NOSTRADAMUS -> roleExplain = nostradamusExplain
                RoleID.FELON -> roleExplain = felonExplain
                RoleID.OCEAN -> roleExplain = oceanExplain
                RoleID.CORONA -> roleExplain = coronaExplain
                RoleID.KILLER -> roleExplain = killerExplain
                RoleID.JOKER -> roleExplain = jokerExplain
                RoleID.YAKUZA -> roleExplain = yakuzaExplain
                RoleID.JUPITER -> roleExplain = jupiterExplain
                RoleID.JACK_SPARROW -> roleExplain = jackSparrowExplain
                RoleID.BOMBER -> roleExplain = bomberExplain
                RoleID.ZODIAC -> roleExplain = zodiacExplain
                RoleID.PROTECTOR -> roleExplain = protectorExplain
                RoleID.ILLUSIONIST -> roleExplain = illusionistExplain
                RoleID.COWBOY -> roleExplain = cowboyExplain
                RoleID.COMMANDER -> roleExplain = commanderExplain
                RoleID.PRIEST -> roleExplain = priestExplain
                RoleID.NATASHA -> roleExplain = natashaExplain
                RoleID.SHERLOCK_HOLMES -> roleExplain = sherlockHolmesExplain
                RoleID.SNOWMAN -> roleExplain = snowmanExplain
                RoleID.RUSSIAN_ROULETTE -> roleExplain = russianRouletteExplain
                RoleID.TYLER -> roleExplain = tylerExplain
                RoleID.SUICIDE_BOMBER -> roleExplain = suicideBomberExplain
                RoleID.SNIPER -> roleExplain = sniperExplain
                RoleID.STRONG_MAN -> roleExplain = strongmanExplain
                RoleID.SMITH -> roleExplain = smithExplain
                RoleID.JIGSAW -> roleExplain = jigsawExplain
                RoleID.SPIDER -> roleExplain = spiderExplain
                RoleID.VOODOO -> roleExplain = voodooExplain
                RoleID.SAINT -> roleExplain = saintExplain
                RoleID.ATTAR -> roleExplain = attarExplain
                RoleID.PABLO -> roleExplain = pabloExplain
                RoleID.CAST_AWAY -> roleExplain = castAwayExplain
                else -> {}
            }

            return replaceRoleNames(roleExplain)
        }

        /**
         * Formats a count of seconds as minutes:seconds and zero-pads each part to at least two
         * digits. Minutes are never folded into hours, so 3725 gives 62 minutes and 5 seconds,
         * returned as 62:05.
         */
        fun timeToString(timerSeconds: Int): String {
            // For example, 125 seconds gives seconds = 5 and minutes = 2, which the padding below
            // turns into 02:05.
            val seconds = timerSeconds % 60
            val minutes = timerSeconds / 60

            // Padding applies only below 10, so seconds from 10 to 59 are used as they are.
            var secondsStr: String = if (seconds < 10)
                "0$seconds"
            else "$seconds"

            // Minutes of 100 or more keep all their digits, so the result can be longer than five
            // characters.
            val minutesStr: String = if (minutes < 10)
                "0$minutes"
            else "$minutes"

            // For example, 59 seconds gives minutes 0 and seconds 59, so the result is 00:59.
            return "$minutesStr:$secondsStr"
        }

    }
}

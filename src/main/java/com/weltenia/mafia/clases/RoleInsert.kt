/*
 * Fills a list the caller supplies with the table of roles, each paired with its product id string
 * or with none. Pictures.getBackground and ProductID.getProductId create a new list and call
 * insert before every lookup, so this table is what those lookups search. The order of the
 * additions matters, because one of those lookups takes the first match for an id and the other
 * takes the last.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.shared.RoleID

object RoleInsert {

    @JvmStatic
    fun insert(allRole: ArrayList<Roles>){
        // Clearing first means a list passed in twice ends up with one copy of the table instead
        // of duplicates, and anything the caller had in it is discarded.
        allRole.clear()
        // Roles added without a product string have no branch in ProductID.getRoleId. Every
        // non-empty string here needs a matching branch there for the reverse lookup to return
        // this role instead of RoleID.NULL.
        allRole.add(Roles(RoleID.CITIZEN, ""))
        allRole.add(Roles(RoleID.PROFESSIONAL, ""))
        allRole.add(Roles(RoleID.SNIPER, "sniper-000622"))
        allRole.add(Roles(RoleID.COMMANDER, "commander-000622"))
        allRole.add(Roles(RoleID.DETECTIVE, ""))
        allRole.add(Roles(RoleID.SNOWMAN, "snowman-000622"))
        allRole.add(Roles(RoleID.DOCTOR, ""))
        allRole.add(Roles(RoleID.PROTECTOR, "protector-000622"))
        allRole.add(Roles(RoleID.OCEAN, "ocean-000622"))
        allRole.add(Roles(RoleID.ATTAR, "attar-000622"))
        allRole.add(Roles(RoleID.SAINT, "saint-000622"))
        allRole.add(Roles(RoleID.SALVATION_ANGEL, "salvation-angel-000622"))
        allRole.add(Roles(RoleID.SMITH, "smith-000622"))
        allRole.add(Roles(RoleID.HERO, "hero-000622"))
        allRole.add(Roles(RoleID.SPIDER, "spider-000622"))
        allRole.add(Roles(RoleID.INTERROGATOR, "interrogator-000622"))
        allRole.add(Roles(RoleID.RESEARCHER, "researcher-000622"))
        allRole.add(Roles(RoleID.COMMANDO, "commando-000622"))
        allRole.add(Roles(RoleID.GUNMAN, "gunman-000622"))
        allRole.add(Roles(RoleID.JUPITER, "jupiter-000622"))
        allRole.add(Roles(RoleID.CITIZEN_KANE, "citizen-kane-000622"))
        allRole.add(Roles(RoleID.CONSTANTINE, "constantine-000622"))
        allRole.add(Roles(RoleID.RUSSIAN_ROULETTE, "russian-roulette-000622"))
        allRole.add(Roles(RoleID.SACRIFICE, "sacrifice-000622"))
        allRole.add(Roles(RoleID.COWBOY, "cowboy-000622"))
        allRole.add(Roles(RoleID.SUICIDE_BOMBER, "suicide-bomber-000622"))
        allRole.add(Roles(RoleID.DIE_HARD, ""))
        allRole.add(Roles(RoleID.MAYOR, ""))
        allRole.add(Roles(RoleID.SALESMAN, ""))
        allRole.add(Roles(RoleID.REPORTER, "reporter-000622"))
        allRole.add(Roles(RoleID.HACKER, "hacker-000622"))
        allRole.add(Roles(RoleID.CLEVER, "clever-000622"))
        allRole.add(Roles(RoleID.MASON, "mason-000622"))
        allRole.add(Roles(RoleID.TYLER, "tyler-000622"))
        allRole.add(Roles(RoleID.SLEEP_WALKER, "sleep-walker-000622"))
        allRole.add(Roles(RoleID.PRIEST, "priest-000622"))
        allRole.add(Roles(RoleID.PSYCHOLOGIST, ""))
        allRole.add(Roles(RoleID.GUARDIAN, "guardian-000622"))
        allRole.add(Roles(RoleID.GUARD, "guard-000622"))
        allRole.add(Roles(RoleID.SPECIAL_DETECTIVE, "special-detective-000622"))
        allRole.add(Roles(RoleID.SABA, "saba-000622"))
        // The table has no entry for MAFIA_GROUP, SIX_SENSE or TRADER, so lookups for those ids
        // find nothing and take the callers' fallbacks.
        allRole.add(Roles(RoleID.MAFIA, ""))
        allRole.add(Roles(RoleID.GODFATHER, ""))
        allRole.add(Roles(RoleID.PABLO, "pablo-000622"))
        allRole.add(Roles(RoleID.CAST_AWAY, "cast-away-000622"))
        allRole.add(Roles(RoleID.LOVER, ""))
        allRole.add(Roles(RoleID.STRONG_MAN, "strong-man-000622"))
        allRole.add(Roles(RoleID.VOODOO, "voodoo-000622"))
        allRole.add(Roles(RoleID.NATO, "nato-000622"))
        // MATADOR here, and GOOD_MAN below, carry product strings named differently from the role.
        // ProductID.getRoleId uses the same strings, so both must change together.
        allRole.add(Roles(RoleID.MATADOR, "hostage-taker-000622"))
        allRole.add(Roles(RoleID.ILLUSIONIST, "illusionist-000622"))
        allRole.add(Roles(RoleID.NATASHA, "natasha-000622"))
        allRole.add(Roles(RoleID.BOMBER, "bomber-000622"))
        allRole.add(Roles(RoleID.GOOD_MAN, "negotiator-000622"))
        allRole.add(Roles(RoleID.FRAUD, "fraud-000622"))
        allRole.add(Roles(RoleID.WRECKER, "wrecker-000622"))
        allRole.add(Roles(RoleID.YAKUZA, "yakuza-000622"))
        allRole.add(Roles(RoleID.TERRORIST, "terrorist-000622"))
        allRole.add(Roles(RoleID.CHARLATAN, ""))
        allRole.add(Roles(RoleID.DOCTOR_LECTOR, ""))
        allRole.add(Roles(RoleID.BODYGUARD, "bodyguard-000622"))
        allRole.add(Roles(RoleID.INVESTIGATOR, "investigator-000622"))
        allRole.add(Roles(RoleID.POISON_MAKER, "poison-maker-000622"))
        allRole.add(Roles(RoleID.SPY, "spy-000622"))
        allRole.add(Roles(RoleID.THIEF, "thief-000622"))
        allRole.add(Roles(RoleID.NOSTRADAMUS, "nostradamus-000622"))
        allRole.add(Roles(RoleID.SHERLOCK_HOLMES, "sherlock-holmes-000622"))
        allRole.add(Roles(RoleID.JACK_SPARROW, "jack-sparrow-000622"))
        allRole.add(Roles(RoleID.ZODIAC, "zodiac-000622"))
        allRole.add(Roles(RoleID.JIGSAW, "jigsaw-000622"))
        allRole.add(Roles(RoleID.FELON, "felon-000622"))
        allRole.add(Roles(RoleID.CORONA, "corona-000622"))
        allRole.add(Roles(RoleID.KILLER, "killer-000622"))
        allRole.add(Roles(RoleID.JOKER, "joker-000622"))
    }
}

/*
 * Converts between role ids and the product id strings attached to roles. getProductId reads the
 * string from the table that RoleInsert.insert builds, while getRoleId uses its own hard-coded
 * string switch. The two directions therefore agree only while both lists carry the same pairs. A
 * role whose table entry has no product string has no reverse mapping, and any string without a
 * branch maps to RoleID.NULL.
 */
package com.weltenia.mafia.clases

import com.weltenia.mafia.shared.RoleID

/**
 * Holds no fields; both methods depend only on their argument and on the table RoleInsert
 * produces.
 */
object ProductID {

    // To get Product ID
    fun getProductId(roleId: RoleID): String {
        // A fresh table is built on each call, so the answer always follows RoleInsert's current
        // list and nothing is kept between calls.
        val allRoles = arrayListOf<Roles>()
        RoleInsert.insert(allRoles)
        // filter scans the whole table and collects every match, but only the first is used.
        // Pictures.getBackground keeps the last match for the same kind of lookup, so the two
        // would differ if an id were ever listed twice.
        val selectedRole = allRoles.filter { it.roleId == roleId }
        // An id missing from the table, such as MAFIA_GROUP, and an id listed with no product
        // string, such as CITIZEN, give the same empty result. For example, SNIPER returns
        // "sniper-000622".
        return if (selectedRole.isNotEmpty()) selectedRole[0].productID else ""
    }

    // To get RoleID
    fun getRoleId(productId: String): RoleID {
        // Starts as RoleID.NULL and keeps that value when no branch matches, so NULL is the answer
        // for any unknown, misspelled or differently cased string.
        var returnValue = RoleID.NULL
        // A when on a String compares with equals, so matching is exact and case-sensitive. Each
        // branch mirrors one entry in RoleInsert: "sniper-000622" returns SNIPER, the reverse of
        // getProductId(SNIPER).
        when (productId) {
            "pablo-000622" -> {
                returnValue = RoleID.PABLO
            }
            "priest-000622" -> {
                returnValue = RoleID.PRIEST
            }
            "hero-000622" -> {
                returnValue = RoleID.HERO
            }

            "sacrifice-000622" -> {
                returnValue = RoleID.SACRIFICE
            }

            "terrorist-000622" -> {
                returnValue = RoleID.TERRORIST
            }

            "strong-man-000622" -> {
                returnValue = RoleID.STRONG_MAN
            }

            "commander-000622" -> {
                returnValue = RoleID.COMMANDER
            }

            "jigsaw-000622" -> {
                returnValue = RoleID.JIGSAW
            }

            "thief-000622" -> {
                returnValue = RoleID.THIEF
            }

            "ocean-000622" -> {
                returnValue = RoleID.OCEAN
            }
            "poison-maker-000622" -> {
                returnValue = RoleID.POISON_MAKER
            }
            "interrogator-000622" -> {
                returnValue = RoleID.INTERROGATOR
            }
            "sherlock-holmes-000622" -> {
                returnValue = RoleID.SHERLOCK_HOLMES
            }
            "sniper-000622" -> {
                returnValue = RoleID.SNIPER
            }
            "russian-roulette-000622" -> {
                returnValue = RoleID.RUSSIAN_ROULETTE
            }
            "hacker-000622" -> {
                returnValue = RoleID.HACKER
            }
            "fraud-000622" -> {
                returnValue = RoleID.FRAUD
            }
            "investigator-000622" -> {
                returnValue = RoleID.INVESTIGATOR
            }
            "gunman-000622" -> {
                returnValue = RoleID.GUNMAN
            }
            "jack-sparrow-000622" -> {
                returnValue = RoleID.JACK_SPARROW
            }
            "nostradamus-000622" -> {
                returnValue = RoleID.NOSTRADAMUS
            }
            "bomber-000622" -> {
                returnValue = RoleID.BOMBER
            }
            "guard-000622" -> {
                returnValue = RoleID.GUARD
            }
            "snowman-000622" -> {
                returnValue = RoleID.SNOWMAN
            }
            "guardian-000622" -> {
                returnValue = RoleID.GUARDIAN
            }
            "mason-000622" -> {
                returnValue = RoleID.MASON
            }
            "illusionist-000622" -> {
                returnValue = RoleID.ILLUSIONIST
            }
            "jupiter-000622" -> {
                returnValue = RoleID.JUPITER
            }
            "cast-away-000622" -> {
                returnValue = RoleID.CAST_AWAY
            }
            "smith-000622" -> {
                returnValue = RoleID.SMITH
            }
            "killer-000622" -> {
                returnValue = RoleID.KILLER
            }
            "citizen-kane-000622" -> {
                returnValue = RoleID.CITIZEN_KANE
            }
            "attar-000622" -> {
                returnValue = RoleID.ATTAR
            }
            "yakuza-000622" -> {
                returnValue = RoleID.YAKUZA
            }
            "hostage-taker-000622" -> {
                // This string is not named after the role: "hostage-taker-000622" belongs to
                // MATADOR, the same pairing RoleInsert uses.
                returnValue = RoleID.MATADOR
            }
            "suicide-bomber-000622" -> {
                returnValue = RoleID.SUICIDE_BOMBER
            }
            "reporter-000622" -> {
                returnValue = RoleID.REPORTER
            }
            "protector-000622" -> {
                returnValue = RoleID.PROTECTOR
            }
            "saba-000622" -> {
                returnValue = RoleID.SABA
            }
            "clever-000622" -> {
                returnValue = RoleID.CLEVER
            }
            "bodyguard-000622" -> {
                returnValue = RoleID.BODYGUARD
            }
            "voodoo-000622" -> {
                returnValue = RoleID.VOODOO
            }
            "joker-000622" -> {
                returnValue = RoleID.JOKER
            }
            "sleep-walker-000622" -> {
                returnValue = RoleID.SLEEP_WALKER
            }
            "special-detective-000622" -> {
                returnValue = RoleID.SPECIAL_DETECTIVE
            }
            "negotiator-000622" -> {
                // Likewise, "negotiator-000622" maps to GOOD_MAN, matching the entry in
                // RoleInsert.
                returnValue = RoleID.GOOD_MAN
            }
            "natasha-000622" -> {
                returnValue = RoleID.NATASHA
            }
            "constantine-000622" -> {
                returnValue = RoleID.CONSTANTINE
            }
            "tyler-000622" -> {
                returnValue = RoleID.TYLER
            }
            "wrecker-000622" -> {
                returnValue = RoleID.WRECKER
            }
            "cowboy-000622" -> {
                returnValue = RoleID.COWBOY
            }
            "spy-000622" -> {
                returnValue = RoleID.SPY
            }
            "zodiac-000622" -> {
                returnValue = RoleID.ZODIAC
            }
            "salvation-angel-000622" -> {
                returnValue = RoleID.SALVATION_ANGEL
            }
            "spider-000622" -> {
                returnValue = RoleID.SPIDER
            }
            "nato-000622" -> {
                returnValue = RoleID.NATO
            }
            "researcher-000622" -> {
                returnValue = RoleID.RESEARCHER
            }
            "felon-000622" -> {
                returnValue = RoleID.FELON
            }
            "saint-000622" -> {
                returnValue = RoleID.SAINT
            }
            "commando-000622" -> {
                returnValue = RoleID.COMMANDO
            }
            "corona-000622" -> {
                returnValue = RoleID.CORONA
            }
        }
        // The when above is used as a statement, so an unmatched string skips straight to this
        // single return.
        return returnValue
    }
}
